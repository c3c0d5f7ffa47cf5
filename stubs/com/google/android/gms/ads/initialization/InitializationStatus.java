// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here):
// the start-up result. The project reads nothing from it, and there are no adapters here.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
