// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here):
// an ad request. Nothing is sent anywhere; every load fails with ERROR_CODE_NETWORK_ERROR.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    AdRequest() {
    }

    /**
     * Only addTestDevice and build exist; the real Builder also takes keywords, content URLs and
     * network extras, none of which reach this request.
     */
    public static class Builder {
        /** Test devices only matter to an ad server, and there is none here. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
