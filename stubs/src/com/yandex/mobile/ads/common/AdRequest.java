// Stand-in for Yandex Mobile Ads' AdRequest (the ads SDK is not served here): a banner request; the
// stand-in's placeholder ads need nothing from it.
package com.yandex.mobile.ads.common;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
