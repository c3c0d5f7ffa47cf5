package app.game;

import app.util.TranslateUtils;

import android.media.MediaPlayer;

import java.lang.ref.WeakReference;

/**
 * Runs a LessonAdvanceTask's follow-up when playback ends. Step 0 finishes the activity, 1 starts
 * a sync task, and 2 celebrates.
 */
public final class LessonCompletionListener implements MediaPlayer.OnCompletionListener {
    public final int step;
    public final Object task;

    @Override
    public void onCompletion(MediaPlayer player) {
        WeakReference fragRef;
        switch (step) {
            case 0:
                LessonAdvanceTask finishTask = (LessonAdvanceTask) task;
                WordGame game = finishTask.fragment;
                game.activity.finish();
                return;
            case 1:
                LessonAdvanceTask nextTask = (LessonAdvanceTask) task;
                fragRef = new WeakReference(nextTask.fragment);
                TranslateUtils.startSyncTask(fragRef, ((LessonAdvanceTask) task).fragment.binding.progressBar);
                return;
            case 2:
                ((LessonAdvanceTask) task).fragment.celebrate();
                return;
        }
        // Any other step throws NullPointerException.
        throw null;
    }

    public LessonCompletionListener(int step, Object task) {
        this.step = step;
        this.task = task;
    }

}
