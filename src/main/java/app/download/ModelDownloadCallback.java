/*
 * Handles a DownloadTask's outcome for one language's model and reports it to a
 * TranslationCallback. On success, the content at the Uri is copied into the language's model
 * file. The downloaded original is deleted when the Uri resolves to a file path, and the listener
 * then receives the model file's absolute path. A null Uri or a failed copy reports null, while a
 * cancellation calls onComplete instead of onResult. With a null listener, results are dropped.
 */
package app.download;

import android.net.Uri;
import android.text.TextUtils;

import com.cylerix.translate.App;
import com.cylerix.translate.model.Language;

import java.io.File;
import java.io.IOException;

import app.translate.listener.TranslationCallback;
import app.util.TranslateUtils;

public class ModelDownloadCallback implements DownloadTask.DownloadCallback {

    public final TranslationCallback listener;
    public final Language language;

    public ModelDownloadCallback(TranslationCallback listener, final Language language) {
        this.listener = listener;
        this.language = language;
    }

    @Override
    public void onCancel() {
        if (listener != null) {
            listener.onComplete();
        }
    }

    @Override
    public void onDownloadResult(String url, Uri uri, int progress) {
        try {
            if (uri != null) {
                // The model file is looked up again when reporting, so the reported path is the
                // copy target.
                File sourceFile = this.language.getDownloadedModelFile();
                TranslateUtils.copyUriToFile(uri, sourceFile.getAbsolutePath());

                // The downloaded source file is no longer needed once copied
                try {
                    String path = TranslateUtils.getFilePathFromUri(App.instance, uri);
                    if (!TextUtils.isEmpty(path)) {
                        new File(path).delete();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.onResult(this.language.getDownloadedModelFile().getAbsolutePath());
                }
            } else {
                if (listener != null) {
                    listener.onResult(null);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onResult(null);
            }
        }
    }
}
