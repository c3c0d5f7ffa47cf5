/*
 * Holds the state the word games share: the activity, its word list, the settings preferences, a
 * main-looper handler and an optional media player. currentIndex starts at -1 and is advanced by
 * subclasses such as PairItGame; TranslateWordTask reads the word at it and SaveWordsTask pages
 * from it. onWordAnswered is an empty hook that TranslateWordTask calls with each translation.
 * finishOnComplete decides whether running out of words closes the activity directly instead of
 * celebrating.
 */
package app.game;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Handler;

import com.cylerix.translate.database.model.CategoryWord;
import com.cylerix.translate.parcelable.LearnWord;

import app.util.TranslateUtils;

import java.util.ArrayList;

import nl.dionsegijn.konfetti.KonfettiView;

public abstract class WordGame {
    public final Activity activity;
    public final ArrayList<CategoryWord> words;
    public final boolean finishOnComplete;
    public final SharedPreferences preferences;
    public final Handler handler;

    public MediaPlayer mediaPlayer;
    public int currentIndex;
    public boolean celebrating;

    public WordGame(Activity activity, ArrayList<CategoryWord> words, boolean finishOnComplete) {
        this.activity = activity;
        this.words = words;
        this.finishOnComplete = finishOnComplete;

        SharedPreferences sharedPreferences = activity.getSharedPreferences("settingsPref", Context.MODE_PRIVATE);

        preferences = sharedPreferences;
        currentIndex = -1;

        handler = new Handler(activity.getMainLooper());
    }

    public void onWordAnswered(CategoryWord categoryWord, LearnWord learnWord) {
    }

    /**
     * mediaPlayer is cleared only after a successful release; if release throws, the error is
     * printed and the field still holds the old player.
     */
    public final void releasePlayer() {
        try {
            MediaPlayer player = mediaPlayer;
            if (player != null) {
                player.release();
                mediaPlayer = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public final void celebrate() {
        // The celebration is shown only once
        if (celebrating) return;
        celebrating = true;

        // celebrating is never reset, so any later call on the same game does nothing, even after
        // the dialog has closed.
        TranslateUtils.showCongratulationDialog(activity, new nl.dionsegijn.konfetti.listeners.OnParticleSystemUpdateListener() {
            @Override
            public void onParticleSystemStarted(KonfettiView view, nl.dionsegijn.konfetti.ParticleSystem system, int ind) {
            }

            @Override
            public void onParticleSystemEnded(KonfettiView view, nl.dionsegijn.konfetti.ParticleSystem system, int ind) {
                // The activity closes only once the confetti has run to its end.
                activity.finish();
            }
        });
    }
}
