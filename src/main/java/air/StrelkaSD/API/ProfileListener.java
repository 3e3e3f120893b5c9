package air.StrelkaSD.API;

import model.UserInfo;

/**
 * Receives a signed-in user's account to store (ActionHandler.applyState).
 */
public interface ProfileListener {

    void applyState(UserInfo userInfo);
}
