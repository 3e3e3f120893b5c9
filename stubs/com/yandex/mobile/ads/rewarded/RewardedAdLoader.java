// Stand-in for Yandex Mobile Ads' RewardedAdLoader (com.yandex.android:mobileads), which can't be had here.
package com.yandex.mobile.ads.rewarded;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdRequestConfiguration;

/** Loads rewarded ads. There is no ad network here: every load succeeds, on the main thread. */
public final class RewardedAdLoader {
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private RewardedAdLoadListener listener;

    public RewardedAdLoader(Context context) {
    }

    public void setAdLoadListener(RewardedAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequestConfiguration configuration) {
        mainThread.post(() -> listener.onAdLoaded(new RewardedAd()));
    }
}
