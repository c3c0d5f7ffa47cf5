/*
 * Follows one language's model download and redraws the adapter at each step: onComplete marks the
 * language as downloading, and onResult clears that mark. getView reads the flag, so the download
 * icon is hidden while the download runs and shown again afterwards.
 */
package app.exam.adapter;

import app.translate.listener.TranslationCallback;

import com.cylerix.translate.model.Language;

public class LanguageDownloadListener implements TranslationCallback {

    public final LanguageAdapter adapter;

    public final Language language;

    public LanguageDownloadListener(LanguageAdapter adapter, Language language) {
        this.adapter = adapter;
        this.language = language;
    }

    @Override
    public void onComplete() {
        this.language.downloading = true;
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onResult(String result) {
        this.language.downloading = false;
        this.adapter.notifyDataSetChanged();
    }
}
