// Stand-in for Yandex Mobile Ads' AdRequestError (com.yandex.android:mobileads), which can't be had here.
package com.yandex.mobile.ads.common;

/** Why an ad failed to load. The stand-in loader never fails, so none is made. */
public final class AdRequestError {
    private AdRequestError() {
    }
}
