/*
 * Receives the set of translation models that ML Kit reports as downloaded. It sets the
 * downloading flag on each language in the adapter's sorted list whose tag matches one of those
 * models, then redraws the whole list once at the end rather than per language.
 */
package app.exam.adapter;

import com.cylerix.translate.model.Language;

import java.util.Set;

public final class LanguageDownloadSuccessListener implements com.google.android.gms.tasks.OnSuccessListener<Object> {
    public LanguageDownloadSuccessListener(LanguageAdapter languageAdapter) {
        this.owner = languageAdapter;
    }

    @Override
    public final void onSuccess(Object obj) {
        LanguageAdapter languageAdapter = this.owner;
        Set<com.google.mlkit.nl.translate.TranslateRemoteModel> set = (Set) obj;

        for (Language language : languageAdapter.sortedLanguages) {
            // Tags that ML Kit cannot map give null and are skipped. The comparison ignores case,
            // and the inner break stops at the first matching model.
            String iso2 = com.google.mlkit.nl.translate.TranslateLanguage.fromLanguageTag(language.getIso2());
            if (iso2 != null) {
                for (com.google.mlkit.nl.translate.TranslateRemoteModel model : set) {
                    String str = model.getLanguage();
                    if (str != null && str.equalsIgnoreCase(iso2)) {
                        language.downloading = true;
                        break;
                    }
                }
            }
        }
        languageAdapter.notifyDataSetChanged();
    }

    public final LanguageAdapter owner;
}
