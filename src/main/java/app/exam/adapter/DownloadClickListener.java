/*
 * Starts a trained-data download for one language when its download button is tapped. It shows a
 * short "downloading" toast in the adapter's context, then hands the language and a
 * LanguageDownloadListener, bound to the same adapter and language, to
 * TranslateUtils.downloadTrainedData.
 */
package app.exam.adapter;

import app.util.TranslateUtils;

import android.view.View;
import android.widget.Toast;

import com.cylerix.translate.R;
import com.cylerix.translate.model.Language;

public final class DownloadClickListener implements View.OnClickListener {
    public DownloadClickListener(LanguageAdapter languageAdapter, Language language) {
        this.owner = languageAdapter;
        this.language = language;
    }

    @Override
    public final void onClick(View view) {
        LanguageAdapter languageAdapter = this.owner;
        Language language = this.language;
        Toast.makeText(languageAdapter.context, R.string.downloading, Toast.LENGTH_SHORT).show();
        TranslateUtils.downloadTrainedData(language, new LanguageDownloadListener(languageAdapter, language));
    }

    public final LanguageAdapter owner;
    public final Language language;
}
