package callbacks;

import air.StrelkaSD.API.UserInfoCallback;
import air.StrelkaSD.Settings.AppSettings;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import model.UserInfo;

/**
 * A callback whose job is chosen by kind. Kind 2 (target: MainActivity) takes the server's user
 * info when the main screen is created. Kind 4 (target: TripActivity) is the trip map's
 * info-window adapter.
 */
public final class PurchaseCallback implements GoogleMap.InfoWindowAdapter, UserInfoCallback {
    public final int kind;
    public final Object target;

    public PurchaseCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Null keeps the map's own window frame around getInfoContents.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    /**
     * The marker's title in bold above its snippet, whose line breaks are kept (the map's own
     * window shows a snippet on one line).
     */
    @Override
    public View getInfoContents(Marker marker) {
        Context context = (Context) target;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setTypeface(null, Typeface.BOLD);
        title.setText(marker.getTitle());
        TextView snippet = new TextView(context);
        snippet.setText(marker.getSnippet());
        layout.addView(title);
        layout.addView(snippet);
        return layout;
    }

    /**
     * A signed-in user is stored with its Pro licence and subscription, so the licence checks
     * read what the server says; a signed-out answer forgets the user. An error keeps what is
     * stored.
     */
    @Override
    public void onUserInfo(UserInfo userInfo) {
        AppSettings settings = AppSettings.getInstance();
        if (userInfo.success) {
            settings.setUserName(userInfo.userName);
            settings.setUserId(userInfo.userId);
            settings.setProStatus(userInfo.proType, userInfo.proExpiry);
            settings.setSubscription(userInfo.subscriptionType, userInfo.subscriptionExpiry);
        } else {
            settings.clearUser();
        }
    }

    @Override
    public void onError(int code) {
    }
}
