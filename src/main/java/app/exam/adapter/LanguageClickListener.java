/*
 * Handles a tap on a language row. It moves the adapter's single selection to this language and
 * starts a trained-data download when the model is absent and the adapter is not in target mode.
 * It then asks ML Kit for the downloaded translation models, so that ModelDownloadSuccessListener
 * can start a download if this language's model is missing. Finally it reports the choice to the
 * adapter's listener.
 */
package app.exam.adapter;

import app.util.TranslateUtils;

import android.view.View;
import android.widget.Toast;

import com.cylerix.translate.R;
import com.cylerix.translate.model.Language;

public final class LanguageClickListener implements View.OnClickListener {
    public LanguageClickListener(LanguageAdapter languageAdapter, Language language) {
        this.owner = languageAdapter;
        this.language = language;
    }

    @Override
    public void onClick(View view) {
        LanguageAdapter languageAdapter = this.owner;
        Language language = this.language;
        Language selectedLanguage = languageAdapter.selectedLanguage;
        // Only one Language carries selected=true. The previous one is cleared, and the list is
        // redrawn, only when the selection actually changes; tapping the selected row again
        // redraws nothing.
        if (language != selectedLanguage) {
            if (selectedLanguage != null) {
                selectedLanguage.selected = false;
            }
            language.selected = true;
            languageAdapter.selectedLanguage = language;
            languageAdapter.notifyDataSetChanged();
        }
        // Target-mode lists skip the trained-data download here, but the ML Kit model check below
        // still runs for them.
        if (!language.isModelDownloaded() && !languageAdapter.targetMode) {
            Toast.makeText(languageAdapter.context, R.string.downloading, Toast.LENGTH_SHORT).show();
            TranslateUtils.downloadTrainedData(language, new LanguageDownloadListener(languageAdapter, language));
        }
        com.google.mlkit.common.model.RemoteModelManager modelManager = com.google.mlkit.common.model.RemoteModelManager.getInstance();
        modelManager.getDownloadedModels(com.google.mlkit.nl.translate.TranslateRemoteModel.class).addOnSuccessListener(new ModelDownloadSuccessListener(languageAdapter, language, modelManager)).addOnFailureListener(Throwable::printStackTrace);

        // The listener is optional; when it is null, the selection is kept in the adapter without
        // a callback.
        LanguageAdapter.LanguageSelectListener languageSelectListener = languageAdapter.listener;
        if (languageSelectListener != null) {
            languageSelectListener.onLanguageSelected(language);
        }
    }

    public final LanguageAdapter owner;
    public final Language language;
}
