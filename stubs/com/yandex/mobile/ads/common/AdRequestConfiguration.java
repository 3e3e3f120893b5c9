// Stand-in for Yandex Mobile Ads' AdRequestConfiguration (com.yandex.android:mobileads), which can't be had here.
package com.yandex.mobile.ads.common;

/** What to load: an ad for one ad unit. */
public final class AdRequestConfiguration {
    private final String adUnitId;

    private AdRequestConfiguration(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static final class Builder {
        private final String adUnitId;

        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public AdRequestConfiguration build() {
            return new AdRequestConfiguration(adUnitId);
        }
    }
}
