package ui;

import air.StrelkaSD.API.UserInfoCallback;
import air.StrelkaSD.MainActivity;

import callbacks.PurchaseCallback;

import model.UserInfo;

/**
 * The server's answer before a Pro user's database update: the user info is stored as on every
 * start, then a user whose Pro licence holds gets the update at once and anyone else the
 * reward screen (skippable unless the update was asked for by hand).
 */
public final class QuickLoginCallback implements UserInfoCallback, Runnable {
    public final MainActivity activity;
    public final boolean userRequested;

    public QuickLoginCallback(MainActivity activity, boolean userRequested) {
        this.activity = activity;
        this.userRequested = userRequested;
    }

    @Override
    public void onUserInfo(UserInfo userInfo) {
        new PurchaseCallback(2, activity).onUserInfo(userInfo);
        activity.runOnUiThread(this);
    }

    @Override
    public void onError(int code) {
        activity.runOnUiThread(this);
    }

    @Override
    public void run() {
        if (activity.settings.isPro()) {
            activity.dataBase.updateDataBase(activity.settings.getRegion(), activity.settings.isTestMode());
        } else {
            activity.dismissDataBaseDialog();
            activity.openRewardUpdateScreen(!userRequested);
        }
    }
}
