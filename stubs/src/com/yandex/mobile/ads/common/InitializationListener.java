// Stand-in for Yandex Mobile Ads' InitializationListener (the ads SDK is not served here).
package com.yandex.mobile.ads.common;

public interface InitializationListener {
    void onInitializationCompleted();
}
