/*
 * Translates a piece of text for the text-processing service and shows it in the overlay. Before
 * the work it attaches the overlay, reads the source and target languages from settings and starts
 * language identification. The background step translates online. Back on the main thread, a
 * failure switches to on-device translation through ProcessTextCallback, and a success is shown
 * directly.
 */
package app.translate.service;

import app.download.TextTranslator;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.cylerix.translate.service.ProcessTextService;

import java.lang.ref.WeakReference;

public class TranslateTextTask extends AsyncTask<Void, Void, String> {
    /**
     * Held weakly, so the task does not keep the service alive; each main-thread step does nothing
     * once it is gone.
     */
    public final WeakReference serviceRef;
    public final String text;
    public String sourceLang;
    public String targetLang;
    /**
     * Set by the background step and read in onPostExecute to choose the on-device fallback.
     */
    public Exception error;

    public TranslateTextTask(WeakReference serviceRef, String text) {
        this.serviceRef = serviceRef;
        this.text = text;
    }

    @Override
    public String doInBackground(Void... voids) {
        try {
            return TextTranslator.translate(text, sourceLang, targetLang);
        } catch (Exception e) {
            e.printStackTrace();
            this.error = e;
            return null;
        }
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        ProcessTextService service = (ProcessTextService)serviceRef.get();
        if (service != null) {
            if (error != null) {
                TextTranslator.translateOnDevice(text, sourceLang, targetLang, new ProcessTextCallback(this, service));
            } else {
                service.removeOverlayView();
                if (TextUtils.isEmpty(result)) {
                    // A null or empty translation falls back to showing the original text.
                    result = text;
                }
                service.overlayController.showResult(sourceLang, targetLang, text, result, false);
                service.overlayController.updateOverlayPosition();
            }
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        ProcessTextService service = (ProcessTextService)serviceRef.get();
        if (service != null) {
            try {
                if (service.overlayView != null) {
                    // A view with no parent is not yet attached to the window, so it is added; an
                    // attached one only gets its layout updated. Failures are logged and the task
                    // goes on.
                    if (service.overlayView.getParent() == null) {
                        service.windowManager.addView(service.overlayView, service.layoutParams);
                    } else {
                        service.windowManager.updateViewLayout(service.overlayView, service.layoutParams);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            SharedPreferences prefs = service.getSharedPreferences("settingsPref", Context.MODE_PRIVATE);
            this.sourceLang = prefs.getString("sourceLang", "en");
            this.targetLang = app.util.LanguageUtils.getPrefLang(prefs, "targetLang");
            com.google.mlkit.nl.languageid.LanguageIdentifier languageIdentifier = app.util.TranslateUtils.createLanguageIdentifier();
            languageIdentifier.identifyLanguage(text).addOnSuccessListener(new LanguageDetectListener(this, service)).addOnFailureListener(Throwable::printStackTrace);
        }
    }
}
