/*
 * Runnable that moves a lesson forward: it releases the previous player and plays the word's
 * pronunciation. It then runs one of three follow-ups, chosen by a step number given to both media
 * listeners. The follow-up runs directly when no player was created, or from the listeners when
 * playback ends or fails. Step 0 finishes the activity, step 1 starts the sync task with a weak
 * reference to the fragment and its progress bar, and step 2 calls celebrate.
 */
package app.game;

import app.util.TranslateUtils;
import app.util.LanguageUtils;

import com.cylerix.translate.parcelable.LearnWord;

import java.lang.ref.WeakReference;

public final class LessonAdvanceTask implements Runnable {
    public final LessonFragment fragment;
    public final LearnWord word;

    public LessonAdvanceTask(LessonFragment fragment, LearnWord word) {
        this.fragment = fragment;
        this.word = word;
    }

    @Override
    public final void run() {
        WordGame game = this.fragment;
        if (game.finishOnComplete) {
            game.releasePlayer();
            this.fragment.mediaPlayer = TranslateUtils.playPronunciation(word, new LessonCompletionListener(0, this), new LessonErrorListener(0, this));

            // A null player means no audio started, so the follow-up runs at once instead of from
            // a listener.
            if (fragment.mediaPlayer == null) {
                fragment.activity.finish();
            }

            return;
        } else if (game.currentIndex < game.words.size() - 1) {
            this.fragment.currentIndex++;
            this.fragment.releasePlayer();
            this.fragment.mediaPlayer = TranslateUtils.playPronunciation(word, new LessonCompletionListener(1, this),
                    new LessonErrorListener(1, this));
            if (this.fragment.mediaPlayer == null) {
                WeakReference fragRef = new WeakReference<>(this.fragment);
                TranslateUtils.startSyncTask(fragRef, this.fragment.binding.progressBar);
            }
        } else {
            // Last word reached: reset the index and drop the stored entry for this category
            game = this.fragment;
            game.currentIndex = -1;
            game.preferences.edit().remove(LanguageUtils.newBuilder("tig_").append(game.words.get(0).getCategoryId()).toString()).apply();
            this.fragment.releasePlayer();
            this.fragment.mediaPlayer = TranslateUtils.playPronunciation(word, new LessonCompletionListener(2, this),
                    new LessonErrorListener(2, this));
            if (this.fragment.mediaPlayer == null) {
                fragment.celebrate();
            }
        }

    }
}
