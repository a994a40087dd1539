// Stand-in for Google Mobile Ads' RequestConfiguration (the ads SDK is not served here). Placeholder
// ads are the same for every audience, so the settings are accepted and not kept.
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {

    public Builder toBuilder() {
        return new Builder();
    }

    public static class Builder {
        public Builder setTestDeviceIds(List<String> ids) {
            return this;
        }

        public Builder setMaxAdContentRating(String rating) {
            return this;
        }

        public Builder setTagForChildDirectedTreatment(int tag) {
            return this;
        }

        public Builder setTagForUnderAgeOfConsent(int tag) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
