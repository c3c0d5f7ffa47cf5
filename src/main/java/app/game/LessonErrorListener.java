/*
 * Playback-error counterpart of LessonCompletionListener with the same step-to-action mapping, so
 * a failed pronunciation still advances the lesson. Returning true marks the error handled, which
 * keeps MediaPlayer from also calling its completion listener.
 */
package app.game;

import app.util.TranslateUtils;

import android.media.MediaPlayer;

import java.lang.ref.WeakReference;

public final class LessonErrorListener implements MediaPlayer.OnErrorListener {
    public final int step;
    public final LessonAdvanceTask task;

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        switch (step) {
            case 0:
                task.fragment.activity.finish();
                return true;
            case 1:
                TranslateUtils.startSyncTask(new WeakReference<>(task.fragment), task.fragment.binding.progressBar);
                return true;
            case 2:
                task.fragment.celebrate();
                return true;
        }
        throw null;
    }

    public LessonErrorListener(int step, LessonAdvanceTask task) {
        this.step = step;
        this.task = task;
    }
}
