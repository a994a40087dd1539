// Stand-in for Yandex Mobile Ads' NativeAd (the ads SDK is not served here): a placeholder ad that
// NativeBannerView shows as "Ad".
package com.yandex.mobile.ads.nativeads;

public interface NativeAd {
}
