package app.exam.directions;

import android.app.Activity;
import android.content.Intent;

import com.cylerix.translate.ui.ExamActivity;

public final class ExamAdCallback extends com.google.android.gms.ads.FullScreenContentCallback {
  public final ExamFragment fragment;

  public ExamAdCallback(ExamFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onAdDismissedFullScreenContent() {
    this.fragment.interstitialAd = null;
    // Open the exam that was chosen before the ad was shown.
    if (this.fragment.remoteFile != null) {
      // remoteFile was set by the exam click that showed this ad, and it also survives recreation
      // through saved state.
      Intent intent = new Intent(this.fragment.getActivity(), ExamActivity.class);
      intent.putExtra("examMetadata", this.fragment.remoteFile);
      Activity activity = this.fragment.getActivity();
      activity.startActivity(intent);
    }

    // This ad was dropped above, so load the next one.
    this.fragment.loadInterstitialAd();
  }

  @Override
  public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
    this.fragment.interstitialAd = null;
    // The chosen exam opens as after a dismissed ad, and the next ad is loaded.
    onAdDismissedFullScreenContent();
  }

  @Override
  public void onAdShowedFullScreenContent() {
  }
}
