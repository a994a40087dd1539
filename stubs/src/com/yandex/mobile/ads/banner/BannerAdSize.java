// Stand-in for Yandex Mobile Ads' BannerAdSize (the ads SDK is not served here): a banner's width and
// height in dp.
package com.yandex.mobile.ads.banner;

import android.content.Context;

public class BannerAdSize {
    private final int height;

    private BannerAdSize(int height) {
        this.height = height;
    }

    public static BannerAdSize inlineSize(Context context, int width, int maxHeight) {
        return new BannerAdSize(maxHeight);
    }

    public static BannerAdSize fixedSize(Context context, int width, int height) {
        return new BannerAdSize(height);
    }

    int getHeight() {
        return height;
    }
}
