/*
 * Background job that downloads one pronunciation's audio file and then posts playFile to the
 * adapter's handler, so playback starts on that handler's thread. Any failure, in the download or
 * elsewhere, is only printed and nothing plays.
 */
package app.exam.adapter;

import app.download.ContentDownloader;

import java.io.File;
import java.util.Objects;

public final class PronunciationLoadTask implements Runnable {

    public final WordPagerAdapter adapter;

    public final String filename;

    public PronunciationLoadTask(WordPagerAdapter adapter, String filename) {
        this.adapter = adapter;
        this.filename = filename;
    }

    @Override
    public final void run() {
        WordPagerAdapter pagerAdapter = adapter;
        String filename = this.filename;
        Objects.requireNonNull(pagerAdapter);
        try {
            File file = ContentDownloader.downloadAudio(filename);
            pagerAdapter.handler.post(() -> pagerAdapter.playFile(file));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
