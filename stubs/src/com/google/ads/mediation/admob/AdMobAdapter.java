// Stand-in for the Google Mobile Ads AdMob mediation adapter (not served here): only the class that
// keys network extras in AdRequest.Builder.addNetworkExtrasBundle.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
