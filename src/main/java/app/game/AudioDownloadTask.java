/*
 * Runnable that downloads a pronunciation file by path through ContentDownloader and hands the
 * resulting File to the owner's playFile on the UI thread. run() blocks for the whole download, so
 * it belongs on a worker thread, and only playback is posted back through the owner's activity.
 */
package app.game;

import app.download.ContentDownloader;

import android.app.Activity;

import java.io.File;

/**
 * Загружает файл произношения и передаёт его на воспроизведение в UI-потоке
 */
public final class AudioDownloadTask implements Runnable {
    /**
     * Класс-объект
     */
    public final WordCardBuilder owner;
    /**
     * Имя файла произношения
     */
    public final String path;

    public AudioDownloadTask(WordCardBuilder owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void run() {
        try {
            // The download blocks the current thread. If it fails, the error is printed and
            // nothing is played.
            final File resultFile = ContentDownloader.downloadAudio(path);
            // owner.activity is read only after the download finishes, so an activity that is null
            // by then means playback is skipped.
            final Activity activity = owner.activity;

            // Without an activity the file is still downloaded but not played.
            if (activity != null) {
                activity.runOnUiThread(() -> owner.playFile(resultFile));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
