// Stand-in for Yandex Mobile Ads' Reward (the ads SDK is not served here): the app only learns that a
// reward was earned.
package com.yandex.mobile.ads.rewarded;

public interface Reward {
}
