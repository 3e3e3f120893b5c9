package ui;

import air.StrelkaSD.WebViewActivity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import belmelia.ActionTask;

/**
 * Kind 0, the web page's links: web addresses open in the page itself, any other (phone, mail,
 * store links) in the app that handles it, or a toast when none does.
 */
public final class WebViewClientHandler extends WebViewClient {
    public final int kind;
    public final WebViewActivity activity;

    public WebViewClientHandler(int kind, WebViewActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            new Handler(Looper.getMainLooper()).post(new ActionTask(activity, 0));
        }
        return true;
    }
}
