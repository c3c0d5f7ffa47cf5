/*
 * Receives the result of the on-device translation fallback and writes it into the overlay, hiding
 * the progress bar on both success and error.
 */
package app.billing2;

import app.download.TextTranslator;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

public class TranslationResultCallback implements TextTranslator.TranslateCallback {
    public final TranslateOverlay owner;

    public TranslationResultCallback(AsyncTask<Void, Void, String> task, TranslateOverlay parent) {
        owner = parent;
    }

    @Override
    public void onStart(String text) {
    }

    @Override
    public void onError(Exception error) {
        // On error, the translated field keeps whatever text it showed before.
        owner.views.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onResult(String res, boolean offline) {
        // Newlines become spaces to match the online path, so "a\nb" becomes "a b".
        if (!TextUtils.isEmpty(res)) res = res.replaceAll("\\n", " ");
        owner.views.progressBar.setVisibility(View.GONE);
        owner.views.translatedText.setText(res);
        // Every result arriving through this callback makes the offline label visible.
        owner.views.offlineText.setVisibility(View.VISIBLE);
    }
}
