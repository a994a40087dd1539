// Stand-in for Yandex Mobile Ads' AdRequestConfiguration (the ads SDK is not served here): a
// full-screen ad request for an ad unit; the stand-in's placeholder ads need nothing from it.
package com.yandex.mobile.ads.common;

public class AdRequestConfiguration {

    public static class Builder {
        public Builder(String adUnitId) {
        }

        public AdRequestConfiguration build() {
            return new AdRequestConfiguration();
        }
    }
}
