// Stand-in for Google Mobile Ads' RewardItem (the ads SDK is not served here): the app only learns
// that a reward was earned.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
