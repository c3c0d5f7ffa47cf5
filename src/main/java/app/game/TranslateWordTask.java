/*
 * onPreExecute reads the word at the game's currentIndex and the settings preferences on the UI
 * thread, and doInBackground finds or fetches its translation with the stored language.
 * onPostExecute passes the result to the game's onWordAnswered and then starts a sync of that
 * single word through TranslateUtils. When there is no translation, the activity is finished only
 * for games set to finish on completion. An exception while handling the result always finishes
 * it.
 */
package app.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.cylerix.translate.database.model.CategoryWord;
import com.cylerix.translate.parcelable.LearnWord;

import app.util.TranslateUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Translates the game's current word from English into the saved target language. A spinner shows
 * meanwhile, and taskRunning stays true until the task ends.
 */
public final class TranslateWordTask extends AsyncTask<Void, Void, LearnWord> {
    public final WeakReference<WordGame> activityRef;
    public final ProgressBar progressBar;
    public CategoryWord currentWord;
    public SharedPreferences preferences;

    public TranslateWordTask(WeakReference<WordGame> activityRef, ProgressBar progressBar) {
        super();
        this.activityRef = activityRef;
        this.progressBar = progressBar;
    }

    @Override
    public LearnWord doInBackground(Void... params) {
        // Falls back to the device language when no target is stored. It is null only if
        // onPreExecute found no game, and in that case currentWord is also null, so no lookup is
        // made.
        String targetLang = preferences != null ? this.preferences.getString("targetLang", Locale.getDefault().getLanguage()) : null;
        LearnWord translatedWord = null;

        try {
            if (currentWord != null) {
                translatedWord = TranslateUtils.findOrFetchWord(currentWord.getWord(), "en", targetLang);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return translatedWord;
    }

    @Override
    public void onPostExecute(LearnWord result) {
        super.onPostExecute(result);
        WordGame game = this.activityRef.get();
        if (game != null) {
            progressBar.setVisibility(View.GONE);

            try {
                if (result != null) {
                    // The game's hook runs before the sync starts, so a hook that throws skips the
                    // sync and finishes the activity through the catch.
                    game.onWordAnswered(currentWord, result);

                    ArrayList<LearnWord> words = new ArrayList();
                    words.add(result);
                    String targetLang = preferences != null ? this.preferences.getString("targetLang", Locale.getDefault().getLanguage()) : null;
                    TranslateUtils.startWordSyncTask(new WeakReference(game), words, targetLang, 2);
                } else if (game.finishOnComplete) {
                    game.activity.finish();
                }
            } catch (Throwable e) {
                e.printStackTrace();
                game.activity.finish();
            }
        }

        // Cleared whether or not the game is still alive, so the flag set in onPreExecute is reset
        // after every completed run.
        TranslateUtils.taskRunning = false;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        TranslateUtils.taskRunning = true;
        WordGame game = activityRef.get();
        if (null != game) {
            progressBar.setVisibility(View.VISIBLE);
            // The word is read before the background work starts, so a later change of
            // currentIndex does not change which word is translated.
            currentWord = game.words.get(game.currentIndex);
            preferences = game.activity.getSharedPreferences("settingsPref", Context.MODE_PRIVATE);
        }

    }
}
