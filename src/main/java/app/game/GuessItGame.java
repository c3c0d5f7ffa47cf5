/*
 * Drives a guess-the-word round for each word. The constructor resumes at a saved index and starts
 * a sync task. onWordAnswered fills the screen for the shown word with its progress, joined
 * translations, photo and up to five shuffled answer buttons. Each button gets an
 * AnswerClickListener, which shares the busy flag, currentIndex and media player with the
 * runnables that advance the game.
 */
package app.game;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.download.ContentDownloader;
import app.ui.binding.GameGuessItBinding;
import app.util.TranslateUtils;

import com.bumptech.glide.Glide;
import com.cylerix.translate.database.model.CategoryWord;
import com.cylerix.translate.parcelable.FullDefinition;
import com.cylerix.translate.parcelable.LearnWord;
import com.cylerix.translate.parcelable.WordMeaning;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

public final class GuessItGame extends WordGame {
  public final GameGuessItBinding binding;

  /**
   * AnswerClickListener sets this and ignores taps while it is set.
   */
  public boolean busy;

  public GuessItGame(Activity activity, ArrayList<CategoryWord> words, boolean finishOnComplete) {
    super(activity, words, finishOnComplete);
    binding = GameGuessItBinding.inflate(LayoutInflater.from(activity));
    ProgressBar progressBar = binding.determinateBar;
    progressBar.setProgress(0);
    progressBar.setMax(100);
    if (finishOnComplete) {
      progressBar.setVisibility(View.INVISIBLE);
    }

    if (!words.isEmpty()) {
      // Resume from the position saved for this category.
      int position = preferences.getInt("gig_" + words.get(0).getCategoryId(), -1);
      // A saved position outside the list falls back to 0, for example -1 when none is saved, or 7
      // when there are only 5 words.
      currentIndex = position < 0 ? 0 : position;
      if (currentIndex >= words.size()) {
        currentIndex = 0;
      }
      TranslateUtils.startSyncTask(new WeakReference<>(this), binding.progressBar);
    }
  }

  @Override public void onWordAnswered(CategoryWord showWord, LearnWord learnWord) {
    // Gives the percentage of words reached, counting the current one, so index 2 of 10 words
    // gives 3 * 100 / 10 = 30.
    binding.determinateBar.setProgress((int) ((float) ((currentIndex + 1) * 100) / words.size()));

    String translate = "";
    for (FullDefinition def : learnWord.definitions) {
      for (WordMeaning mean : def.meanings) {
        // Joins the target of every meaning in every definition with "; ", giving for example "a;
        // b".
        if (translate.length() == 0) {
          translate = mean.target;
        } else {
          translate += "; " + mean.target;
        }
      }
    }

    binding.transText.setText(translate);
    binding.transLayout.setOnClickListener(v -> {
      releasePlayer();
      mediaPlayer = TranslateUtils.playPronunciation(learnWord, null, null);
    });

    final String photo = showWord.getPhoto();
    if (photo == null || photo.length() <= 0) {
      binding.image.setVisibility(View.GONE);
    } else {
      binding.image.setVisibility(View.VISIBLE);
      // Full links load as they are. Other values are resolved through ContentDownloader, and the
      // image hides when that returns null.
      if (photo.startsWith("http")) {
        Glide.with(activity).load(photo).into(binding.image);
      } else {
        final String link = ContentDownloader.getImageUrl(photo);
        if (link == null) {
          binding.image.setVisibility(View.GONE);
        } else {
          Glide.with(activity).load(link).into(binding.image);
        }
      }
    }

    final Random random = new Random();
    final ArrayList<CategoryWord> answerWords = new ArrayList<>();
    answerWords.add(showWord);

    // With five or fewer words, the whole list becomes the choices. Otherwise random words are
    // drawn, with the HashMap marking those already taken, until five distinct ones are chosen.
    if (words.size() <= 5) {
      answerWords.clear();
      answerWords.addAll(words);
    } else {
      final int wordsSize = words.size();
      final HashMap<CategoryWord, Boolean> added = new HashMap<>();
      added.put(showWord, true);
      while (answerWords.size() < 5) {
        int idx = random.nextInt(wordsSize);
        CategoryWord w = words.get(idx);
        if (!Boolean.TRUE.equals(added.get(w))) {
          answerWords.add(w);
          added.put(w, true);
        }
      }
    }

    Collections.shuffle(answerWords);

    final TextView[] answerViews = new TextView[] {
        binding.text1, binding.text2, binding.text3, binding.text4, binding.text5
    };

    // Only the first n of the five views are set, so with fewer words the rest keep their earlier
    // text and listener.
    for (int i = 0, n = answerWords.size(); i < n; i++) {
      CategoryWord word = answerWords.get(i);
      TextView button = answerViews[i];
      button.setText(word.getWord());
      button.setOnClickListener(new AnswerClickListener(this, word, showWord, button, learnWord));
    }
  }
}
