/*
 * Decodes the image behind a content Uri on a background thread and then, back on the UI thread,
 * sends the bitmap into text recognition for the saved source and target languages. onPreExecute
 * runs first: it shows the progress bar and stores the activity's ContentResolver in the resolver
 * field. doInBackground then reads that field. If the activity was already gone at that point, the
 * field stays null and no bitmap is loaded. onPostExecute either starts recognition or, when no
 * bitmap came back, hides the progress bar again.
 */
package app.ui.handlers;

import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;

import com.cylerix.translate.App;
import com.cylerix.translate.ui.TranslateActivity;

import app.download.OcrResultHandler;
import app.download.TextTranslator;
import app.util.TranslateUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Loads the picked image off the UI thread and hands it on to text recognition.
 */
public class BitmapLoadTask extends AsyncTask<Void, Void, Bitmap> {
    /**
     * Set only in onPreExecute; null means the activity was collected or finishing when the task
     * started.
     */
    public ContentResolver resolver;
    /**
     * Held weakly so the task does not keep a closed activity reachable while the image loads.
     */
    public final WeakReference<TranslateActivity> activityRef;
    public final Uri uri;

    public BitmapLoadTask(WeakReference<TranslateActivity> activityRef, Uri uri) {
        this.activityRef = activityRef;
        this.uri = uri;
    }

    @Override
    public Bitmap doInBackground(Void[] voids) {
        if (resolver == null) {
            return null;
        }
        try {
            // An IOException, such as an unreadable Uri, is logged and becomes a null result,
            // which onPostExecute treats as a failed load.
            return MediaStore.Images.Media.getBitmap(resolver, uri);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        TranslateActivity activity = activityRef.get();
        // When the activity was collected or is finishing, nothing is touched, not even the
        // progress bar.
        if (activity != null && !activity.isFinishing()) {
            if (bitmap != null) {
                // The activity itself serves as the TranslateCallback and is passed on weakly.
                WeakReference<TextTranslator.TranslateCallback> ref = new WeakReference<>(activity);
                SharedPreferences pref = App.instance.getSharedPreferences("settingsPref", 0);
                String sourceLang = pref.getString("sourceLang", "en");
                String targetLang = app.util.LanguageUtils.getPrefLang(pref, "targetLang");
                // Source languages that supportsTextRecognition accepts go straight to
                // recognizeText with an OcrResultHandler. Any other source goes through
                // ensureModelThenRecognize first.
                if (TranslateUtils.supportsTextRecognition(sourceLang)) {
                    TextTranslator.recognizeText(
                            bitmap,
                            true,
                            new OcrResultHandler(sourceLang, targetLang, ref, bitmap)
                    );
                } else {
                    TextTranslator.ensureModelThenRecognize(bitmap, sourceLang, targetLang, ref);
                }
            } else {
                activity.binding.progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        TranslateActivity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            activity.binding.progressBar.setVisibility(View.VISIBLE);
            resolver = activity.getContentResolver();
        }
    }
}
