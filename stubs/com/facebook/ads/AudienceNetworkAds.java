// Stand-in for the Facebook Audience Network SDK (com.facebook.android:audience-network-sdk, not
// served here): SDK start-up. There is no ad network to reach, so there is nothing to start.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    /**
     * The body is empty, so nothing starts, whereas the real Audience Network SDK begins its
     * initialization here.
     */
    public static void initialize(Context context) {
    }
}
