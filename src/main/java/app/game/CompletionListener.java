package app.game;

import android.media.MediaPlayer;

import app.util.TranslateUtils;

import java.lang.ref.WeakReference;

/**
 * Continues the game after the pronunciation ends.
 */
public final class CompletionListener implements MediaPlayer.OnCompletionListener {
  // 0: finish the activity, 1: load the next word, 2: the last word was answered.
  public final int branch;
  public final AdvanceRunnable owner;

  public CompletionListener(int branch, AdvanceRunnable owner) {
    this.branch = branch;
    this.owner = owner;
  }

  @Override public final void onCompletion(MediaPlayer mp) {
    switch (branch) {
      case 0:
        owner.answer.game.activity.finish();
        break;
      case 1:
        TranslateUtils.startSyncTask(new WeakReference<>(owner.answer.game), owner.answer.game.binding.progressBar);
        break;
      case 2:
        owner.answer.game.celebrate();
        break;
      default:
        // Throwing null raises NullPointerException for an unknown branch.
        throw null;
    }
  }
}
