// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here):
// the reward of a watched rewarded ad. None is ever earned here; the project reads nothing from it.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
