// Stand-in for Yandex Mobile Ads' AdRequestError (the ads SDK is not served here). The stand-in's
// loads always succeed, so it never reports one.
package com.yandex.mobile.ads.common;

public class AdRequestError {
}
