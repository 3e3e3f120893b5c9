// Stand-in for Yandex Mobile Ads' ImpressionData (com.yandex.android:mobileads), which can't be had here.
package com.yandex.mobile.ads.common;

/** What an ad network reports of an impression. There is no network here, so none is made. */
public final class ImpressionData {
    private ImpressionData() {
    }
}
