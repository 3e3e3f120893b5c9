// Stand-in for Yandex Mobile Ads' AdError (com.yandex.android:mobileads), which can't be had here.
package com.yandex.mobile.ads.common;

/** Why a loaded ad failed to show. The stand-in ad always shows, so none is made. */
public final class AdError {
    private AdError() {
    }
}
