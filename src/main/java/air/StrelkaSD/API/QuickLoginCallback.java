package air.StrelkaSD.API;

/**
 * The listener of ApiClient.getQuickLoginToken. onResult reports an error found before any
 * request is sent (-2 for an empty token); it is the same as showLoginError.
 */
public interface QuickLoginCallback extends ResponseListener {

    default void onResult(int code) {
        showLoginError(code);
    }
}
