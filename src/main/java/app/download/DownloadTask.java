package app.download;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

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
        this.context = context.getApplicationContext();
        this.url = url;
        this.fileName = fileName;
        this.callback = callback;
        this.handler = new Handler(context.getMainLooper());
    }

    public void start() {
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
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        File file = new File(dir, new File(fileName).getName());
        Uri uri = null;
        int progress = 0;
        try {
            Request request = new Request.Builder().url(url).build();
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("Download failed: HTTP " + response.code());
                }
                long total = body.contentLength();
                long done = 0;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        if (total > 0) {
                            progress = (int) (done * 100 / total);
                        }
                    }
                }
                progress = 100;
                uri = Uri.fromFile(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
        }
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
