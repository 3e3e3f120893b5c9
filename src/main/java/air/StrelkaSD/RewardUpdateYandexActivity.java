package air.StrelkaSD;

import app.ui.TaggedCallback;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.API.TaskRunnable;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdLoader;

/**
 * The gate before a camera database update for users without Pro: a rewarded ad. Watched to its
 * end, it returns "result"="RESULT_CODE_REWARD_EARNED" (TaggedCallback.onRewarded), on which
 * MainActivity updates. Extras: "isDataBaseOutDated" picks the message, "isSkipAllowed" shows the
 * skip button, which returns no result.
 */
public class RewardUpdateYandexActivity extends AppCompatActivity implements View.OnClickListener {

    public Button showAdButton;
    public Button skipButton;
    public ProgressBar progressBar;
    public RewardedAdLoader rewardedAdLoader;
    /** The loaded ad, null until one has loaded. */
    public RewardedAd rewardedAd;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_update);

        ((TextView) findViewById(R.id.reward_message)).setText(getIntent().getBooleanExtra("isDataBaseOutDated", false)
                ? R.string.reward_database_outdated : R.string.reward_database_update);
        showAdButton = findViewById(R.id.btn_show_ad);
        skipButton = findViewById(R.id.btn_skip);
        progressBar = findViewById(R.id.reward_progress);
        skipButton.setVisibility(getIntent().getBooleanExtra("isSkipAllowed", false) ? View.VISIBLE : View.GONE);
        showAdButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);

        loadAd();
    }

    /** Loads a fresh ad (TaskRunnable kind 2); the button waits until it has loaded. */
    public final void loadAd() {
        rewardedAd = null;
        new TaskRunnable(2, this).run();
    }

    public final void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public final void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /** The button shows the loaded ad, or loads one again after a failed load. */
    @Override
    public final void onClick(View view) {
        if (view == skipButton) {
            finish();
        } else if (rewardedAd != null) {
            showAdButton.setEnabled(false);
            rewardedAd.setAdEventListener(new TaggedCallback(3, this));
            rewardedAd.show(this);
        } else {
            loadAd();
        }
    }

    public static void showErrorDialog(RewardUpdateYandexActivity activity, String title, String message, String buttonText) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setNegativeButton(buttonText, null).show();
    }
}
