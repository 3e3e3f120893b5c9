// Stand-in for Yandex Mobile Ads' RewardedAd (com.yandex.android:mobileads), which can't be had here.
package com.yandex.mobile.ads.rewarded;

import android.app.Activity;

/** A loaded rewarded ad. There is no ad to play here: showing it runs its events at once. */
public final class RewardedAd {
    private RewardedAdEventListener listener;

    RewardedAd() {
    }

    public void setAdEventListener(RewardedAdEventListener listener) {
        this.listener = listener;
    }

    /** The ad is shown, watched to its end (the reward is earned) and closed, in that order. */
    public void show(Activity activity) {
        listener.onAdShown();
        listener.onRewarded(new Reward());
        listener.onAdDismissed();
    }
}
