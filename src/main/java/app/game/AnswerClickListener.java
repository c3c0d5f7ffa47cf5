/*
 * Handles a tap on one answer button. It marks the button with the matched or wrong background,
 * then after a one-second delay hands off to a runnable that either advances the game or restores
 * the button.
 */
package app.game;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.cylerix.translate.R;
import com.cylerix.translate.database.model.CategoryWord;
import com.cylerix.translate.parcelable.LearnWord;

import java.util.Objects;

public final class AnswerClickListener implements View.OnClickListener {
  public final GuessItGame game;
  public final TextView button;
  public final CategoryWord word;
  public final CategoryWord target;
  public final LearnWord learnWord;

  public AnswerClickListener(GuessItGame game, CategoryWord word, CategoryWord target, TextView button,
      LearnWord learnWord) {
    this.game = game;
    this.word = word;
    this.target = target;
    this.button = button;
    this.learnWord = learnWord;
  }

  @Override public final void onClick(View v) {
    // While busy is set, taps on every button are ignored until the posted runnable clears it, so
    // only one answer is judged at a time.
    if (game.busy) {
      return;
    }
    game.busy = true;
    // target is the word being shown, and Objects.equals also handles null.
    if (Objects.equals(word, target)) {
      button.setBackgroundResource(R.drawable.bg_game_button_matched);
      button.setTextColor(Color.WHITE);
      game.handler.postDelayed(new AdvanceRunnable(this), 1000L);
    } else {
      button.setBackgroundResource(R.drawable.bg_game_button_wrong);
      button.setTextColor(Color.WHITE);
      game.handler.postDelayed(new WrongAnswerRunnable(this), 1000L);
    }
  }
}
