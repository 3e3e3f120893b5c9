package app.ui;

import air.StrelkaSD.HelpActivity;
import air.StrelkaSD.ApiCallbacks.ApiResponseHandler;

import android.content.DialogInterface;

/**
 * Help screen dialog buttons, chosen by kind: 0 opens the object map of the radar site (signed in
 * when a token is stored), where a database error is reported.
 */
public final class ClickHandler implements DialogInterface.OnClickListener {
    public final int kind;
    public final HelpActivity activity;

    public ClickHandler(int kind, HelpActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.api.getQuickLoginToken(new ApiResponseHandler(activity, "map/actual/", activity, 7), activity.settings.getAppId(),
                activity.settings.getAuthToken(), activity.settings.isTestMode());
    }
}
