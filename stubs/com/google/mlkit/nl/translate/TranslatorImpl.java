// Stand-in for ML Kit on-device translation (com.google.mlkit:translate, not served here): the
// Translator that Translation.getClient hands out. Its models come from Google's model servers,
// which cannot be reached here: the model download fails, and translate() fails because no model
// of the pair is on the device (RemoteModelManager lists none).
package com.google.mlkit.nl.translate;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.common.model.DownloadConditions;

public final class TranslatorImpl implements Translator {
    private final TranslatorOptions options;

    TranslatorImpl(TranslatorOptions options) {
        this.options = options;
    }

    @Override
    public Task<Void> downloadModelIfNeeded(DownloadConditions conditions) {
        // The conditions are ignored, and the task has already failed when it is returned, while
        // ML Kit's task ends only after the download is tried.
        return Tasks.forException(new MlKitException("No model server is available to download the "
                + pair() + " translation models", MlKitException.UNAVAILABLE));
    }

    @Override
    public Task<String> translate(String text) {
        return Tasks.forException(new MlKitException("The " + pair() + " translation models are not downloaded",
                MlKitException.UNAVAILABLE));
    }

    private String pair() {
        return options.getSourceLanguage() + "-" + options.getTargetLanguage();
    }
}
