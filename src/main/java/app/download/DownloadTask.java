/*
 * start checks the inputs on the caller's thread and hands the work to a new thread that runs
 * download. download saves the URL to a file and posts the outcome back through the main-looper
 * handler. Every path ends in exactly one callback call, and that call is skipped when callback is
 * null.
 */
package app.download;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import java.io.File;

/**
 * Downloads one URL into a file of the app's Downloads folder on a background thread. The
 * callback is told on the main thread: onCancel when there is nothing to download, otherwise
 * onDownloadResult with the file's Uri, or with a null Uri when the download failed.
 */
public class DownloadTask {
    public final Context context;
    public final String url;
    public final String fileName;
    public final DownloadCallback callback;
    public final Handler handler;

    public DownloadTask(Context context, String url, String title, String description, String fileName, DownloadCallback callback) {
        // Only the application context is kept, so the background thread does not hold on to the
        // Context that was passed in.
        this.context = context.getApplicationContext();
        this.url = url;
        this.fileName = fileName;
        this.callback = callback;
        // Built from the main looper, so callbacks run on the main thread whichever thread called
        // start.
        this.handler = new Handler(context.getMainLooper());
    }

    public void start() {
        // Both checks run before any thread starts. onCancel is posted rather than called, so it
        // never runs inside start itself.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(fileName)) {
            handler.post(() -> {
                if (callback != null) {
                    callback.onCancel();
                }
            });
            return;
        }
        new Thread(this::download).start();
    }

    public void download() {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir returns null when shared storage is unavailable, and the cache
        // directory is used instead.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        // Only the last path segment of fileName is kept: "db/words.zip" is saved as "words.zip"
        // directly inside dir.
        File file = new File(dir, new File(fileName).getName());
        Uri uri = null;
        // 0 reports a failure and 100 a success; no value in between is ever sent.
        int progress = 0;
        try {
            ContentDownloader.downloadFile(url, file.getPath());
            uri = Uri.fromFile(file);
            progress = 100;
        } catch (Exception e) {
            e.printStackTrace();
            // A partly written file is removed, so a failed download does not leave a truncated
            // file behind.
            file.delete();
        }
        // Copied into final locals so that the posted lambda can capture them.
        final Uri result = uri;
        final int finalProgress = progress;
        handler.post(() -> {
            if (callback != null) {
                callback.onDownloadResult(url, result, finalProgress);
            }
        });
    }

    public interface DownloadCallback {
        void onCancel();

        void onDownloadResult(String url, Uri uri, int progress);
    }
}
