/*
 * Runs a second after a correct answer and moves the game on. It plays the learned word's
 * pronunciation, and the completion or error listener then takes the branch chosen here: finish
 * the activity, load the next word, or celebrate the last one. When no player is returned, no
 * listener can fire, so the same step runs at once.
 */
package app.game;

import app.util.TranslateUtils;

import com.cylerix.translate.R;

import java.lang.ref.WeakReference;

public final class AdvanceRunnable implements Runnable {
  public final AnswerClickListener answer;

  public AdvanceRunnable(AnswerClickListener answer) {
    this.answer = answer;
  }

  @Override public final void run() {
    // In this mode the activity closes after the sound, and busy stays set, so no further answer
    // taps are taken.
    if (answer.game.finishOnComplete) {
      answer.game.releasePlayer();
      answer.game.mediaPlayer = TranslateUtils.playPronunciation(
          answer.learnWord,
          new CompletionListener(0, this),
          new ErrorListener(0, this)
      );
      if (answer.game.mediaPlayer == null) {
        answer.game.activity.finish();
      }
    } else {
      answer.game.busy = false;
      if (answer.game.currentIndex < (answer.game.words.size() - 1)) {
        answer.game.currentIndex++;

        answer.button.setBackgroundResource(R.drawable.bg_game_button_normal);
        answer.button.setTextColor(answer.game.activity.getResources().getColor(R.color.text2));
        answer.game.releasePlayer();
        answer.game.mediaPlayer = TranslateUtils.playPronunciation(
            answer.learnWord,
            new CompletionListener(1, this),
            new ErrorListener(1, this)
        );
        if (answer.game.mediaPlayer == null) {
          TranslateUtils.startSyncTask(new WeakReference<>(answer.game), answer.game.binding.progressBar);
        }
      } else {
        // This is past the last word. Removing the saved key makes the constructor read -1, so the
        // next game starts at index 0.
        answer.game.currentIndex = -1;
        answer.game.preferences
            .edit()
            .remove("gig_" + answer.game.words.get(0).getCategoryId())
            .apply();
        answer.game.releasePlayer();
        answer.game.mediaPlayer = TranslateUtils.playPronunciation(
            answer.learnWord,
            new CompletionListener(2, this),
            new ErrorListener(2, this)
        );
		GuessItGame game=answer.game;
        if (game.mediaPlayer == null) {
			game.celebrate();
        }
      }
    }
  }
}
