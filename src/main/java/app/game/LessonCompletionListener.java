/*
 * Playback-completion callback for LessonAdvanceTask: step picks the follow-up, with 0 finishing
 * the activity, 1 starting the sync task and 2 calling celebrate; any other step value ends in a
 * NullPointerException from throw null.
 */
package app.game;

import app.util.TranslateUtils;

import android.media.MediaPlayer;

import java.lang.ref.WeakReference;

public final class LessonCompletionListener implements MediaPlayer.OnCompletionListener {
    public final int step;
    public final LessonAdvanceTask task;

    @Override
    public void onCompletion(MediaPlayer player) {
        switch (step) {
            case 0:
                task.fragment.activity.finish();
                return;
            case 1:
                TranslateUtils.startSyncTask(new WeakReference<>(task.fragment), task.fragment.binding.progressBar);
                return;
            case 2:
                task.fragment.celebrate();
                return;
        }
        throw null;
    }

    public LessonCompletionListener(int step, LessonAdvanceTask task) {
        this.step = step;
        this.task = task;
    }

}
