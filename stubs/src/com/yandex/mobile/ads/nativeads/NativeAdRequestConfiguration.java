// Stand-in for Yandex Mobile Ads' NativeAdRequestConfiguration (the ads SDK is not served here); the
// stand-in's placeholder ads need nothing from it.
package com.yandex.mobile.ads.nativeads;

public class NativeAdRequestConfiguration {

    public static class Builder {
        public Builder(String adUnitId) {
        }

        public Builder setShouldLoadImagesAutomatically(boolean load) {
            return this;
        }

        public NativeAdRequestConfiguration build() {
            return new NativeAdRequestConfiguration();
        }
    }
}
