// Stand-in for Yandex Mobile Ads' RewardedAdLoadListener (com.yandex.android:mobileads), which can't be had here.
package com.yandex.mobile.ads.rewarded;

import com.yandex.mobile.ads.common.AdRequestError;

/** Hears how RewardedAdLoader.loadAd went. */
public interface RewardedAdLoadListener {
    void onAdLoaded(RewardedAd rewardedAd);

    void onAdFailedToLoad(AdRequestError adRequestError);
}
