package air.StrelkaSD.API;

/**
 * The listener of ApiClient.getUserInfoByToken. onResult reports an error found before any
 * request is sent (-1 for an empty token); it is the same as onError.
 */
public interface UserInfoCallback extends UserInfoListener {

    default void onResult(int code) {
        onError(code);
    }
}
