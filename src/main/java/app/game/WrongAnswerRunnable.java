/*
 * Runs a second after a wrong answer, puts the tapped button back to its normal look and allows
 * answer taps again.
 */
package app.game;

import com.cylerix.translate.R;

public final class WrongAnswerRunnable implements Runnable {
  public final AnswerClickListener answer;

  public WrongAnswerRunnable(AnswerClickListener answer) {
    this.answer = answer;
  }

  @Override public final void run() {
    answer.game.busy = false;
    answer.button.setBackgroundResource(R.drawable.bg_game_button_normal);
    answer.button.setTextColor(answer.game.activity.getResources().getColor(R.color.text2));
  }
}
