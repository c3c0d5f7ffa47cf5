package app.game;

import android.media.MediaPlayer;

import app.util.TranslateUtils;

import java.lang.ref.WeakReference;

/**
 * Keeps the game moving when playback fails. branch must be 0 to 2.
 */
public final class ErrorListener implements MediaPlayer.OnErrorListener {
  // 0: finish the activity, 1: load the next word, 2: the last word was answered.
  public final int branch;
  public final AdvanceRunnable owner;

  public ErrorListener(int branch, AdvanceRunnable owner) {
    this.branch = branch;
    this.owner = owner;
  }

  @Override public final boolean onError(MediaPlayer mp, int what, int extra) {
    switch (branch) {
      case 0:
        owner.answer.game.activity.finish();
        // Returning true marks the error handled, so MediaPlayer does not also call the completion
        // listener.
        return true;
      case 1:
        TranslateUtils.startSyncTask(new WeakReference<>(owner.answer.game), owner.answer.game.binding.progressBar);
        return true;
      case 2:
        owner.answer.game.celebrate();
        return true;
      default:
        throw null;
    }
  }
}
