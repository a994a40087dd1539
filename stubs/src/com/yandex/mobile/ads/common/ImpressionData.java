// Stand-in for Yandex Mobile Ads' ImpressionData (the ads SDK is not served here). The stand-in
// records no impressions.
package com.yandex.mobile.ads.common;

public interface ImpressionData {
}
