package app.exam.adapter;

import com.cylerix.translate.model.Language;

import java.util.Set;

/**
 * Marks every language in sortedLanguages whose mapped code matches a model in the set, then
 * refreshes the list once.
 */
public final class LanguageDownloadSuccessListener implements a.f.b.c.l.g_2 {
    public LanguageDownloadSuccessListener(LanguageAdapter languageAdapter) {
        this.owner = languageAdapter;
    }

    @Override
    public final void b(Object obj) {
        LanguageAdapter languageAdapter = this.owner;
        Set<a.f.f.b.b.b_2> set = (Set) obj;

        for (Language language : languageAdapter.sortedLanguages) {
            String iso2 = a.f.f.b.b.a_2.a(language.getIso2());
            // Languages whose mapped code is null are skipped. Flags are only set here, never
            // cleared.
            if (iso2 != null) {
                for (a.f.f.b.b.b_2 model : set) {
                    String str = model.e;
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
