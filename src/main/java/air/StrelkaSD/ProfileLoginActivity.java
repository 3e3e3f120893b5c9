package air.StrelkaSD;

import app.ui.ProfileUiTask;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.API.ApiCallback;
import air.StrelkaSD.API.ApiClient;
import air.StrelkaSD.ApiCallbacks.ActionHandler;
import air.StrelkaSD.Settings.AppSettings;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import files.FileUtil;

import geo.GeoUtils;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The account screen with its sign-in form (login and password), opened to sign in (from the
 * account screen, and from the Pro offer to restore a purchase made on the website). The server's
 * answer goes to an ActionHandler: the user and the token are stored, or the error is shown.
 */
public class ProfileLoginActivity extends ProfileActivity {

    /** Signed in, the screen closes and returns to the one that opened it. */
    public static boolean closeOnSuccess = true;

    public final AppSettings prefs = settings;
    public View loginForm;
    public EditText loginText;
    public EditText passwordText;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginForm = findViewById(R.id.profile_login_form);
        loginText = findViewById(R.id.profile_login);
        passwordText = findViewById(R.id.profile_password);
        progressBar = findViewById(R.id.profile_progress);
        loginForm.setVisibility(View.VISIBLE);
    }

    /** Sends the form's login and password to the server (JSON-RPC login). */
    @Override
    public void signIn() {
        signInButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        boolean test = settings.isTestMode();
        JsonObject params = new JsonObject();
        params.add("appInfo", ApiClient.buildAppInfo());
        params.addProperty("login", loginText.getText().toString().trim());
        params.addProperty("password", passwordText.getText().toString());
        JsonObject json = new JsonObject();
        json.addProperty("jsonrpc", "2.0");
        json.addProperty("id", Math.round(Math.random() * 1000));
        json.addProperty("method", "login");
        json.add("params", params);
        Gson gson = new Gson();
        String body = gson.toJson(json);
        Request request = new Request.Builder().url(FileUtil.getApiUrl(test))
                .headers(Headers.of(GeoUtils.buildHeaders(body, settings.getAppId(), "", test)))
                .post(RequestBody.create(MediaType.get("application/json; charset=utf-8"), body)).build();
        new OkHttpClient().newCall(request).enqueue(new ApiCallback(new ActionHandler(this, this, 2), gson, 1));
    }

    /** The request is over: the form is usable again and shows the stored user. */
    public final void hideProgress() {
        runOnUiThread(new ProfileUiTask(this, 1));
    }
}
