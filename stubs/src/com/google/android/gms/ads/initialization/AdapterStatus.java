// Stand-in for Google Mobile Ads' AdapterStatus (the ads SDK is not served here).
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
    String getDescription();

    int getLatency();
}
