// Stand-in for Google Mobile Ads' AdRequest (the ads SDK is not served here). The stand-in serves
// placeholder ads, so the request carries nothing they depend on.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    public static class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
