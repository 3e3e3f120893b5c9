/*
 * Runs the screen that offers the pro upgrade and checks whether the user already has it. onCreate
 * binds the views and hands the four clickable views to AboutClickListener variants 0–3. Each
 * onResume closes the screen if settings already report pro; otherwise, when an auth token exists,
 * it shows a blocking spinner and asks the server for user info. fetchStoreTargetUrl and
 * fetchAlternativePaymentFlag each read one named value from the server's client constants, either
 * from ApiClient's fresh cached copy or through a JSON-RPC getClientConstants POST. Either way the
 * value, or a default, goes to an AboutBillingListener.
 */
package air.StrelkaSD;

import app.ui.AboutBillingListener;
import app.ui.AboutClickListener;
import app.ui.ActivityRunnable;
import ui.DialogButtonListener;
import ui.ResultHolder;
import app.ui.SystemTime;
import app.ui.TaggedCallback;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.API.ApiClient;
import air.StrelkaSD.API.ConstantFlagCallback;
import air.StrelkaSD.API.StoreTargetCallback;
import air.StrelkaSD.Settings.AppSettings;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import com.android.billingclient.api.BillingClient;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import files.FileUtil;

import geo.GeoUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import androidx.core.content.ContextCompat;

public class AboutProActivity extends AppCompatActivity {

    public Button closeButton;
    public Button downloadButton;
    public TextView restoreRadarbaseText;
    public TextView restorePurchaseText;
    /**
     * Kept across activity recreation under the key "isWaitingForPurchase" by the two
     * instance-state methods below. onResume reads it only when there is no auth token.
     */
    public boolean waitingForPurchase;
    /**
     * Null means no spinner is showing. fetchNewUserData creates a dialog only while this is null,
     * and dismissProgressDialog sets it back to null.
     */
    public ProgressDialog progressDialog = null;
    /**
     * Dismissed in onStop if set.
     */
    public AlertDialog activeDialog;
    public BillingClient billingHelper;

    public final AppSettings settings = AppSettings.getInstance();
    public final ApiClient apiClient = ApiClient.INSTANCE;
    public final ResultHolder resultHolder = new ResultHolder(0);

    /**
     * Posting through runOnUiThread lets this be called from a network callback thread.
     */
    public final void showProfileError() {
        runOnUiThread(new ActivityRunnable(this, 2));
    }

    /**
     * When the activity is finishing or destroyed, nothing is dismissed and the field keeps its
     * dialog.
     */
    public final void dismissProgressDialog() {
        if (progressDialog != null) {
            if (!isFinishing() && !isDestroyed()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    }

    /** TaggedCallback's name for dismissProgressDialog. */
    public final void updateViews() {
        dismissProgressDialog();
    }

    /**
     * загружаем профиль
     */
    private void fetchNewUserData() {

        // If a spinner is already showing, or the activity is going away, no second dialog is
        // made, but the request below is still sent. For example, two quick onResume calls give
        // one dialog and two requests.
        if (progressDialog == null && !isFinishing() && !isDestroyed()) {

            progressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyleRadarBase);
            progressDialog.setMessage(getString(R.string.profile_getting_profile_data));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            // The back key cannot close the spinner, so the Cancel button (DialogButtonListener
            // mode 0) is the only way the user can close it.
            progressDialog.setCancelable(false);

            progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, getString(R.string.btn_cancel),
                    new DialogButtonListener(this, 0));

            progressDialog.show();
        }

        // Tag 0 tells the shared TaggedCallback type which response this is.
        TaggedCallback callbackRadarbaseData = new TaggedCallback(0, this);
        // The test-mode flag is passed along with the app id and token, so it selects the server
        // variant for this request.
        apiClient.getUserInfoByToken(callbackRadarbaseData, settings.getAppId(), settings.getAuthToken(),
                settings.isTestMode());
    }

    /**
     * The store took no payment (it offers no purchase the app can verify): the offer is ready for
     * the next tap. Pro comes only with the server's user info (onResume).
     */
    public final void showWaitingState() {
        runOnUiThread(new ActivityRunnable(this, 0));
    }

    /**
     * Posts nothing once the activity is finishing or destroyed, so no UI work is queued for a
     * dead screen.
     */
    public final void getBillingInfo() {
        if (!isFinishing() && !isDestroyed()) {
            runOnUiThread(new ActivityRunnable(this, 3));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_pro);

        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimarySubDark));
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimarySubDark));

        closeButton = (Button) findViewById(R.id.btn_close);
        downloadButton = (Button) findViewById(R.id.btn_download);
        restoreRadarbaseText = (TextView) findViewById(R.id.restore_radarbase_purchase);
        restorePurchaseText = (TextView) findViewById(R.id.restore_purchase);

        // Starts the screen in the same state that showWaitingState restores (runnable mode 0).
        runOnUiThread(new ActivityRunnable(this, 0));

        // Listener codes: 0 close, 1 download, 2 restore purchase, 3 restore radarbase purchase.
        closeButton.setOnClickListener(new AboutClickListener(this, 0));
        downloadButton.setOnClickListener(new AboutClickListener(this, 1));
        restorePurchaseText.setOnClickListener(new AboutClickListener(this, 2));
        restoreRadarbaseText.setOnClickListener(new AboutClickListener(this, 3));
    }

    @Override
    public final void onResume() {

        // A user who is already pro never sees this screen again; it finishes on every resume.
        if (settings.isPro()) {
            finish();
        } else {

            // An empty token means not signed in. getAuthToken must not return null, because
            // equals is called on its result.
            if (!settings.getAuthToken().equals("")) {
                fetchNewUserData();
            } else if (waitingForPurchase) {
                runOnUiThread(new ActivityRunnable(this, 0));
            }
        }
        super.onResume();
    }

    /**
     * Posts runnable mode 1 first, then resolves the store target. A cached hit calls
     * onStoreTargetUrl right away on the calling thread. A network fetch calls it from OkHttp's
     * enqueue callback, which runs on a background thread.
     */
    public final void fetchStoreTargetUrl() {
        runOnUiThread(new ActivityRunnable(this, 1));
        AboutBillingListener billingListener = new AboutBillingListener(this);
        String userId = settings.getAppId();
        String token = settings.getAuthToken();
        boolean alternativeServer = settings.isTestMode();
        String key = "googleplay_build_radarbase_store_target_url_hudspeed";
        // Used whenever the constant is missing from the constants, whether cached or fetched.
        String defaultTarget = "apps";
        // cached client constants are reused for five minutes
        if (apiClient.clientConstants != null
                && SystemTime.now() - apiClient.clientConstantsTime < 300000L) {
            // getConstant is asked for a "String"; a null answer falls back to "apps".
            String target = (String) apiClient.getConstant(key, "String");
            billingListener.onStoreTargetUrl(target != null ? target : defaultTarget);
        } else {
            JsonObject requestJson = new JsonObject();
            requestJson.addProperty("jsonrpc", "2.0");
            // The id is a random whole number from 0 to 1000. Nothing here checks it against the
            // reply.
            requestJson.addProperty("id", Math.round(Math.random() * 1000.0));
            requestJson.addProperty("method", "getClientConstants");
            Gson serializer = new Gson();
            String json = serializer.toJson(requestJson);
            OkHttpClient client = new OkHttpClient();
            RequestBody body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), json);
            Request.Builder builder = new Request.Builder();
            builder.url(FileUtil.getApiUrl(alternativeServer));
            // The headers are computed from the same serialized json string that is sent as the
            // body, so both must come from one string.
            builder.headers(Headers.of(GeoUtils.buildHeaders(json, userId, token, alternativeServer)));
            builder.method("POST", body);
            Request httpRequest = builder.build();
            Call call = client.newCall(httpRequest);
            // Every field is set before enqueue, because the callback may run on another thread as
            // soon as it is queued.
            StoreTargetCallback callback = new StoreTargetCallback();
            callback.client = apiClient;
            callback.listener = billingListener;
            callback.defaultValue = defaultTarget;
            callback.serializer = serializer;
            callback.key = key;
            call.enqueue(callback);
        }
    }


    /**
     * Same lookup pattern as fetchStoreTargetUrl, but for a Boolean constant, and no runnable is
     * posted first.
     */
    public final void fetchAlternativePaymentFlag() {
        AboutBillingListener billingListener = new AboutBillingListener(this);
        String userId = settings.getAppId();
        String token = settings.getAuthToken();
        boolean alternativeServer = settings.isTestMode();
        String key = "googleplay_build_ru_alternative_payment_dialog_hudspeed";
        // A missing or null constant counts as true, so the alternative payment dialog defaults to
        // on.
        boolean defaultFlag = true;
        // cached client constants are reused for five minutes
        if (apiClient.clientConstants != null
                && SystemTime.now() - apiClient.clientConstantsTime < 300000L) {
            Boolean flag = (Boolean) apiClient.getConstant(key, "Boolean");
            billingListener.onAlternativePaymentFlag(flag != null ? flag.booleanValue() : defaultFlag);
        } else {
            JsonObject requestJson = new JsonObject();
            requestJson.addProperty("jsonrpc", "2.0");
            requestJson.addProperty("id", Math.round(Math.random() * 1000.0));
            requestJson.addProperty("method", "getClientConstants");
            Gson serializer = new Gson();
            String json = serializer.toJson(requestJson);
            OkHttpClient client = new OkHttpClient();
            RequestBody body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), json);
            Request.Builder builder = new Request.Builder();
            builder.url(FileUtil.getApiUrl(alternativeServer));
            builder.headers(Headers.of(GeoUtils.buildHeaders(json, userId, token, alternativeServer)));
            builder.method("POST", body);
            Request httpRequest = builder.build();
            Call call = client.newCall(httpRequest);
            ConstantFlagCallback callback = new ConstantFlagCallback();
            callback.client = apiClient;
            callback.listener = billingListener;
            callback.defaultValue = defaultFlag;
            callback.serializer = serializer;
            callback.key = key;
            call.enqueue(callback);
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the flag saved in onSaveInstanceState; a missing key reads as false.
        waitingForPurchase = savedInstanceState.getBoolean("isWaitingForPurchase");
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isWaitingForPurchase", waitingForPurchase);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        // Both dialogs are closed when the screen stops; progressDialog keeps its reference here.
        if (activeDialog != null) activeDialog.dismiss();
        if (progressDialog != null) progressDialog.dismiss();
        super.onStop();
    }
}
