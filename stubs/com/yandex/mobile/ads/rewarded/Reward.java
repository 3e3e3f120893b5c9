// Stand-in for Yandex Mobile Ads' Reward (com.yandex.android:mobileads), which can't be had here.
package com.yandex.mobile.ads.rewarded;

/** The reward a user earns by watching a rewarded ad to its end. */
public final class Reward {
    Reward() {
    }
}
