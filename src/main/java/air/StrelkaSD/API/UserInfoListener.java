package air.StrelkaSD.API;

import model.UserInfo;

/**
 * Receives the answer of a getSessionUser request (ApiCallback): the user, or an error code
 * (-1 for a transport failure or a reply without a result, else the server's code).
 */
public interface UserInfoListener {

    void onUserInfo(UserInfo userInfo);

    void onError(int code);
}
