/*
 * Plain holder for the exercise screen's views, filled only through its constructor. audioLayout
 * is a nested AudioPlayerBinding, so the audio player's child views are reached through it. Every
 * argument is stored unchecked.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Views of fragment_excercise, looked up by ExerciseFragment. The root is itself the ScrollView, so
 * root and scrollView hold the same view.
 */
public final class ExerciseBinding {
  public final ScrollView root;

  public final AudioPlayerBinding audioLayout;

  public final Button backButton;

  public final TextView guide;

  public final Button nextButton;

  public final LinearLayout questionLayout;

  public final ScrollView scrollView;

  public final LinearLayout textPhotoLayout;

  /**
   * backButton and nextButton share a type, as do root and scrollView, so swapping either pair
   * still compiles.
   */
  public ExerciseBinding(ScrollView root, AudioPlayerBinding audioLayout, Button backButton,
      TextView guide, Button nextButton, LinearLayout questionLayout, ScrollView scrollView,
      LinearLayout textPhotoLayout) {
    this.root = root;
    this.audioLayout = audioLayout;
    this.backButton = backButton;
    this.guide = guide;
    this.nextButton = nextButton;
    this.questionLayout = questionLayout;
    this.scrollView = scrollView;
    this.textPhotoLayout = textPhotoLayout;
  }
}
