// Stand-in for Yandex Mobile Ads' AdError, a failure to show an ad (the ads SDK is not served here).
// The stand-in's ads always show, so it never reports one.
package com.yandex.mobile.ads.common;

public class AdError {
}
