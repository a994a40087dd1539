// Stand-in for Google Mobile Ads' NativeAd (the ads SDK is not served here): a placeholder ad whose
// headline is "Ad".
package com.google.android.gms.ads.nativead;

public class NativeAd {

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public String getHeadline() {
        return "Ad";
    }

    public String getBody() {
        return "Placeholder ad";
    }

    public String getCallToAction() {
        return "Open";
    }

    public void destroy() {
    }
}
