package app.ui.binding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Question screen views. audio, options and quiz are nested bindings, so their child views are
 * reached through those objects.
 */
public final class QuestionScreenBinding {
  public final ScrollView scroll;

  public final TextView titleView;

  public final AudioPlayerBinding audio;

  public final TextView subtitleView;

  public final LinearLayout answerLayout;

  public final TextView explanationView;

  public final ImageReloadBinding options;

  public final TextView hintView;

  public final QuizBinding quiz;

  public final Button submitButton;

  public final TextView scoreView;

  public QuestionScreenBinding(ScrollView scroll, TextView titleView, AudioPlayerBinding audio,
      TextView subtitleView, LinearLayout answerLayout, TextView explanationView,
      ImageReloadBinding options, TextView hintView, QuizBinding quiz, Button submitButton,
      TextView scoreView) {
    this.scroll = scroll;
    this.titleView = titleView;
    this.audio = audio;
    this.subtitleView = subtitleView;
    this.answerLayout = answerLayout;
    this.explanationView = explanationView;
    this.options = options;
    this.hintView = hintView;
    this.quiz = quiz;
    this.submitButton = submitButton;
    this.scoreView = scoreView;
  }

}
