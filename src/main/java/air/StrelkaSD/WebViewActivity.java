/*
 * Shows a web page whose title, URL and wideViewPort flag come from the launching intent or, after
 * recreation, from saved state. Only when wideViewPort is true does the page get zoom support,
 * JavaScript, DOM storage, geolocation and custom clients, and only then is the options menu
 * inflated. The zoom menu items change zoomPercent in steps of 25 around 100 and apply it with
 * setInitialScale. Back presses move through the page history before the activity closes.
 */
package air.StrelkaSD;

import ui.WebChromeHandler;
import ui.WebViewClientHandler;

import air.StrelkaHUDFREE.R;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import belmelia.ActionTask;

import compat.IntentLauncher;

import helpers.MapHelper;

import java.util.Objects;

import androidx.core.internal.view.SupportMenu;

/**
 * Веб-вью
 */
public class WebViewActivity extends AppCompatActivity
{
    public String title;
    public String url;
    /**
     * Set to -1 on start and on zoom reset; no other use appears in this class.
     */
    public int zoomSeed;
    /**
     * Current scale in percent; 100 is the default that disables the zoom-out and reset items.
     */
    public int zoomPercent;
    public WebView webView;
    public ProgressBar progressBar;
    public boolean wideViewPort;
    /**
     * Assigned only in onCreateOptionsMenu when wideViewPort is true; the zoom branches rely on
     * them.
     */
    public MenuItem zoomOutItem, zoomResetTextItem, zoomResetIconItem;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        getWindow().setStatusBarColor(IntentLauncher.getColor(this, R.color.colorPrimaryLight));
        getWindow().setNavigationBarColor(IntentLauncher.getColor(this, R.color.colorPrimarySubDark));
        zoomPercent = 100;
        zoomSeed = -1;
        Bundle webviewState = null;
        // Saved state wins over intent extras, so title, URL and mode survive recreation even if
        // the intent differs.
        if (savedInstanceState != null)
        {
            title = savedInstanceState.getString("title");
            url = savedInstanceState.getString("url");
            wideViewPort = savedInstanceState.getBoolean("wideViewPort");
            webviewState = savedInstanceState.getBundle("webViewState");
        }
        else
        {
            title = getIntent().getStringExtra("title");
            url = getIntent().getStringExtra("url");
            //Использовать false по умолчанию
            wideViewPort = getIntent().getBooleanExtra("wideViewPort", false);
        }
        // A null title leaves the bar without text.
        Objects.requireNonNull(getSupportActionBar()).setTitle(title);
        // Включение кнопки «домой» в тулбаре
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Кнопка «домой» в виде крестика
        actionBar.setHomeAsUpIndicator(R.drawable.ic_close_24);
        webView = findViewById(R.id.web_view);
        ProgressBar progressBar = findViewById(R.id.webview_progress_bar);
        this.progressBar = progressBar;
        progressBar.setVisibility(View.GONE);
        if (wideViewPort)
        {
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setGeolocationEnabled(true);
            // The geolocation database is placed in the app's internal files directory.
            webView.getSettings().setGeolocationDatabasePath(getFilesDir().getPath());
            webView.setWebChromeClient(new WebChromeHandler(this));
            webView.setWebViewClient(new WebViewClientHandler(0, this));
        }
        if (webviewState != null)
        {
            // Restoring page state replaces the initial load. Scale 100 matches zoomPercent, which
            // onCreate resets to 100.
            webView.restoreState(webviewState);
            webView.setInitialScale(100);
        }
        else
        {
            webView.loadUrl(url);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            finish();
            return true;
        }
        else if (item.getItemId() == R.id.action_open_in_browser)
        {
            // Opens the URL the activity was started with, not the page currently shown.
            MapHelper.openUrl(this, url);
            return true;
        }
        else if (item.getItemId() == R.id.action_zoom_in)
        {
            // For example, 100 becomes 125, which enables the zoom-out and reset items. There is
            // no upper bound.
            zoomPercent += 25;
            webView.setInitialScale(zoomPercent);
            zoomOutItem.setEnabled(true);
            zoomResetTextItem.setEnabled(true);
            return true;
        }
        else if (item.getItemId() == R.id.action_zoom_out)
        {
            // This method has no lower bound on the zoom. The zoom-out and reset items are enabled
            // only above the default 100.
            zoomPercent -= 25;
            webView.setInitialScale(zoomPercent);
            // Stepping down from 125 to 100 disables both items again.
            zoomOutItem.setEnabled(zoomPercent > 100);
            zoomResetTextItem.setEnabled(zoomPercent > 100);
            return true;
        }
        else if (item.getItemId() == R.id.action_zoom_reset_icon || item.getItemId() == R.id.action_zoom_reset_text)
        {
            zoomPercent = 100;
            zoomSeed = -1;
            webView.setInitialScale(zoomPercent);
            // The reset icon item is hidden in onCreateOptionsMenu, so the text item is the
            // visible reset control.
            zoomOutItem.setEnabled(false);
            zoomResetTextItem.setEnabled(false);
            return true;
        }
        else if (item.getItemId() == R.id.action_reload)
        {
            String currentUrl = webView.getUrl();
            // getUrl() returns null before any page has loaded, so the starting URL is used then.
            if (currentUrl != null)
            {
                webView.loadUrl(currentUrl);
            }
            else
            {
                webView.loadUrl(url);
            }
            return true;
        }
        else if (item.getItemId() == R.id.action_share)
        {
            try
            {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Shares the starting URL, not the current page.
                sendIntent.putExtra(Intent.EXTRA_TEXT, url);
                sendIntent.setType("text/plain");
                Intent shareIntent = Intent.createChooser(sendIntent, getString(R.string.webview_share));
                startActivity(shareIntent);
            }
            catch (Exception e)
            {
                Handler mainThreadHandler = new Handler(Looper.getMainLooper());
                // Any failure while building or starting the share chooser is handled by posting
                // an ActionTask to the main looper.
                mainThreadHandler.post(new ActionTask(this, 1));
            }
            return true;
        }
        else
        {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        // With wideViewPort false no items are inflated, yet true is still returned.
        if (wideViewPort)
        {
            getMenuInflater().inflate(R.menu.web_menu, menu);
            if (menu instanceof SupportMenu)
            {
                ((SupportMenu) menu).setGroupDividerEnabled(true);
            }
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            {
                // Menu.setGroupDividerEnabled exists only from API 28, hence the version check for
                // menus that are not SupportMenu.
                menu.setGroupDividerEnabled(true);
            }
            zoomOutItem = menu.findItem(R.id.action_zoom_out);
            zoomResetIconItem = menu.findItem(R.id.action_zoom_reset_icon);
            zoomResetTextItem = menu.findItem(R.id.action_zoom_reset_text);
            // Не используем кнопку сброса зума
            zoomResetIconItem.setVisible(false);
            zoomResetTextItem.setEnabled(false);
            zoomOutItem.setEnabled(false);
        }
        return true;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        // The superclass state is saved first, and the page history bundle is then stored under
        // the key onCreate reads.
        super.onSaveInstanceState(outState);
        Bundle webviewState = new Bundle();
        webView.saveState(webviewState);
        outState.putString("title", title);
        outState.putString("url", url);
        outState.putBoolean("wideViewPort", wideViewPort);
        outState.putBundle("webViewState", webviewState);
    }

    @Override
    public final void onBackPressed()
    {
        // Steps back through the page history first, and closes the activity only when there is no
        // earlier page.
        if (webView.canGoBack())
        {
            webView.goBack();
        }
        else
        {
            super.onBackPressed();
        }
    }
}
