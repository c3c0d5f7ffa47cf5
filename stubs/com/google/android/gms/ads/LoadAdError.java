// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here):
// the error handed to onAdFailedToLoad. There is no ad server here, so every load ends with one.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    static final String DOMAIN = "com.google.android.gms.ads";

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** The error every load reports: no ad server can be reached from this build. */
    static LoadAdError noServer() {
        // Every load here fails with this one network-error code, whatever the SDK itself would
        // have reported.
        return new LoadAdError(AdRequest.ERROR_CODE_NETWORK_ERROR, "No ad server is available.", DOMAIN);
    }
}
