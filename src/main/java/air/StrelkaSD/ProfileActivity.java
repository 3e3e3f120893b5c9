package air.StrelkaSD;

import app.ui.DialogClickListener;
import app.ui.ProfileDialogRunnable;
import app.ui.ProfileRunnable;
import app.ui.ProfileScrollRunnable;
import app.ui.TaggedCallback;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.API.ApiClient;
import air.StrelkaSD.DataBase.DataBaseTask;
import air.StrelkaSD.Settings.AppSettings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;

/**
 * The account screen: the stored user (name, e-mail, licence) and the server's figures for them,
 * refreshed from the server on every resume; log out. Signed out, it offers the sign-in screen.
 */
public class ProfileActivity extends AppCompatActivity implements View.OnClickListener, DialogInterface.OnClickListener {

    /** True while the screen is in front; the server's answer refreshes it only then. */
    public static boolean isActive;

    public final AppSettings settings = AppSettings.getInstance();
    public final ApiClient apiClient = ApiClient.INSTANCE;
    /** The server's user info ("result" of getSessionUser), null until it has come. */
    public JsonObject userData;
    public AlertDialog dialog;

    public View userView;
    public View signInView;
    public TextView nameText;
    public TextView detailsText;
    public TextView statsText;
    public Button refreshButton;
    public Button logoutButton;
    public Button signInButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        userView = findViewById(R.id.profile_user);
        signInView = findViewById(R.id.profile_sign_in);
        nameText = findViewById(R.id.profile_name);
        detailsText = findViewById(R.id.profile_details);
        statsText = findViewById(R.id.profile_stats);
        refreshButton = findViewById(R.id.btn_profile_refresh);
        logoutButton = findViewById(R.id.btn_profile_logout);
        signInButton = findViewById(R.id.btn_profile_sign_in);
        refreshButton.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        signInButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
        new ProfileRunnable(this, 0).run();
    }

    @Override
    public void onPause() {
        isActive = false;
        super.onPause();
    }

    @Override
    public void onStop() {
        if (dialog != null) dialog.dismiss();
        super.onStop();
    }

    /** Asks the server for the signed-in user; without a token the answer is an error at once. */
    public final void refreshProfile() {
        apiClient.getUserInfoByToken(new TaggedCallback(2, this), settings.getAppId(), settings.getAuthToken(), settings.isTestMode());
    }

    /** Shows the stored user, or the sign-in offer when signed out. */
    public static void updateViews(ProfileActivity activity) {
        AppSettings settings = activity.settings;
        boolean loggedIn = settings.isLoggedIn();
        activity.userView.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        activity.signInView.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        activity.nameText.setText(settings.userName);
        activity.detailsText.setText(activity.getString(R.string.profile_details, settings.email, settings.isPro() ? "PRO" : "LITE"));
    }

    /** Shows the server's figures for the user. */
    public final void refreshViews() {
        statsText.setText(getString(R.string.profile_stats, userData.get("points").getAsInt(), userData.get("rating").getAsInt(),
                userData.getAsJsonObject("data").get("objectsAdded").getAsInt(), userData.getAsJsonObject("data").get("votes").getAsInt()));
    }

    /** After the server's answer: the user it stored is shown, from the top of the screen. */
    public static void onUserDataLoaded(ProfileActivity activity) {
        updateViews(activity);
        new ProfileScrollRunnable(activity, 0).run();
    }

    /** A message dialog, on the UI thread (sign-in errors). */
    public final void showMessage(Context context, String message, String dismissText) {
        runOnUiThread(new ProfileDialogRunnable(this, context, message, dismissText));
    }

    /** Opens the sign-in screen. */
    public void signIn() {
        startActivity(new Intent(this, ProfileLoginActivity.class));
    }

    @Override
    public void onClick(View view) {
        if (view == refreshButton) {
            new ProfileRunnable(this, 0).run();
        } else if (view == logoutButton) {
            dialog = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyleRadarBase)
                    .setMessage(R.string.profile_logout_question)
                    .setPositiveButton(R.string.profile_logout, this)
                    .setNegativeButton(R.string.btn_cancel, new DialogClickListener(0, this))
                    .show();
        } else {
            signIn();
        }
    }

    /** Log out confirmed: the user and the token are forgotten, and the app starts over. */
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        settings.authToken = "";
        settings.clearUser();
        new DataBaseTask(this, 3, this).run();
    }
}
