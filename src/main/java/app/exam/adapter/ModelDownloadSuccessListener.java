/*
 * Runs after the downloaded-model query made on a language tap. If a model for the tapped language
 * is already on the device, it only sets the language's downloading flag. Otherwise it shows a
 * toast, sets the flag, asks the stored RemoteModelManager to download the model and redraws the
 * adapter. A failure callback on that download task clears the flag again and redraws.
 */
package app.exam.adapter;

import com.google.android.gms.tasks.Task;

import android.widget.Toast;

import com.cylerix.translate.R;
import com.cylerix.translate.model.Language;

import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

public final class ModelDownloadSuccessListener implements com.google.android.gms.tasks.OnSuccessListener<Object> {
    public ModelDownloadSuccessListener(LanguageAdapter languageAdapter, Language language, com.google.mlkit.common.model.RemoteModelManager modelManager) {
        this.owner = languageAdapter;
        this.language = language;
        this.modelManager = modelManager;
    }

    @Override
    public final void onSuccess(Object obj) {
        LanguageAdapter languageAdapter = this.owner;
        Language language = this.language;
        com.google.mlkit.common.model.RemoteModelManager manager = this.modelManager;
        Set set = (Set) obj;
        Objects.requireNonNull(languageAdapter);
        // A null result means ML Kit has no translation model for this tag; then neither the
        // search nor the download below runs.
        String iso2 = com.google.mlkit.nl.translate.TranslateLanguage.fromLanguageTag(language.getIso2());
        boolean found = false;
        if (iso2 != null) {
            Iterator it = set.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                com.google.mlkit.nl.translate.TranslateRemoteModel model = (com.google.mlkit.nl.translate.TranslateRemoteModel) it.next();
                String str = model.getLanguage();
                if (str != null && str.equalsIgnoreCase(iso2)) {
                    language.downloading = true;
                    found = true;
                    break;
                }
            }
        }
        // The download branch needs a mappable tag and no matching model in the set. A set that
        // already holds the model ends here with no redraw.
        if (iso2 != null && !found) {
            Toast.makeText(languageAdapter.context, R.string.downloading, Toast.LENGTH_SHORT).show();
            language.downloading = true;
            com.google.mlkit.nl.translate.TranslateRemoteModel remoteModel = new com.google.mlkit.nl.translate.TranslateRemoteModel.Builder(iso2).build();
            // Default conditions add no extra requirement, such as Wi-Fi, to the download.
            com.google.mlkit.common.model.DownloadConditions conditions = new com.google.mlkit.common.model.DownloadConditions.Builder().build();
            Objects.requireNonNull(manager);
            // A failed download is logged and clears the downloading mark.
            Task<Void> task = manager.download(remoteModel, conditions);
            task.addOnSuccessListener(NoOpResultListener.INSTANCE).addOnFailureListener(e -> {
                e.printStackTrace();
                language.downloading = false;
                languageAdapter.notifyDataSetChanged();
            });
            // Redraws at once, so the row shows its downloading state before the task completes.
            languageAdapter.notifyDataSetChanged();
        }
    }


    public final LanguageAdapter owner;
    public final Language language;
    public final com.google.mlkit.common.model.RemoteModelManager modelManager;
}
