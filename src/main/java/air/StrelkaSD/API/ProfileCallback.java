package air.StrelkaSD.API;

import model.UserInfo;

/**
 * The listener of ApiClient.getUserInfoByToken (AboutProActivity, ProfileActivity): the user
 * arrives in onStateChanged.
 */
public interface ProfileCallback extends UserInfoCallback {

    void onStateChanged(UserInfo userInfo);

    @Override
    default void onUserInfo(UserInfo userInfo) {
        onStateChanged(userInfo);
    }
}
