package app.ui;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.RewardUpdateYandexActivity;

import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.rewarded.RewardedAd;

/**
 * Hears the reward screen's ad load (TaskRunnable kind 2): a loaded ad waits for the button, a
 * failed load says so and lets the button try again.
 */
public final class RewardedAdLoadListener implements com.yandex.mobile.ads.rewarded.RewardedAdLoadListener {
    public final RewardUpdateYandexActivity activity;

    public RewardedAdLoadListener(RewardUpdateYandexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(RewardedAd rewardedAd) {
        activity.rewardedAd = rewardedAd;
        activity.hideProgress();
        activity.showAdButton.setText(R.string.btn_show_ad_and_update);
        activity.showAdButton.setEnabled(true);
    }

    @Override
    public void onAdFailedToLoad(AdRequestError adRequestError) {
        activity.hideProgress();
        RewardUpdateYandexActivity.showErrorDialog(activity, activity.getString(R.string.database_download_error_title), activity.getString(R.string.database_download_error_message), activity.getString(R.string.btn_close));
        activity.showAdButton.setText(R.string.btn_show_ad_and_update);
        activity.showAdButton.setEnabled(true);
    }
}
