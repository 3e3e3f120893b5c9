package ui;

import air.StrelkaSD.WebViewActivity;

import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The web page's loading bar follows the page's progress; a page asking for the location gets it
 * (the app holds the location permission), without remembering the answer.
 */
public final class WebChromeHandler extends WebChromeClient {
    public final WebViewActivity activity;

    public WebChromeHandler(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
        activity.progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        callback.invoke(origin, true, false);
    }
}
