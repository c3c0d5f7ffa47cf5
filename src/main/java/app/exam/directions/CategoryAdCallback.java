/*
 * Takes over after the interstitial shown by CategoryWordFragment. When the ad closes, it starts
 * the game whose mode and words the fragment left in gameType and words. It clears that pending
 * state so the game starts once, then loads the next ad.
 */
package app.exam.directions;

import com.cylerix.translate.database.model.CategoryWord;

import java.util.ArrayList;

public final class CategoryAdCallback extends com.google.android.gms.ads.FullScreenContentCallback {
  public final CategoryWordFragment fragment;

  public CategoryAdCallback(CategoryWordFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onAdDismissedFullScreenContent() {
    this.fragment.interstitialAd = null;
    ArrayList<CategoryWord> pending = this.fragment.words;
    if (pending != null) {
      // Start the game that was waiting for the ad to close.
      if (pending.size() > 0) {
        // The list is copied first because the pending list is cleared on the next lines, and only
        // the copy reaches startGame.
        ArrayList<CategoryWord> list = new ArrayList<>(this.fragment.words);
        ArrayList<CategoryWord> words = this.fragment.words;
        words.clear();
        CategoryWordFragment owner = this.fragment;
        owner.words = null;
        owner.startGame(owner.gameType, list);
      }
    }

    this.fragment.loadInterstitialAd();
  }

  @Override
  public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
    String tag = this.fragment.tag;
    String message = "onRewardedAdFailedToLoad, errorCode=" + adError;
    this.fragment.interstitialAd = null;
  }

  @Override
  public void onAdShowedFullScreenContent() {
    String tag = this.fragment.tag;
  }
}
