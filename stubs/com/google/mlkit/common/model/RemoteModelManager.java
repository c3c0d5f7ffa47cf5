// Stand-in for ML Kit (com.google.mlkit:common, not served here): downloads and lists remote
// models. There is no model server here: no model is ever downloaded, so the downloaded set is
// empty and every download fails.
package com.google.mlkit.common.model;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.MlKitException;

import java.util.Collections;
import java.util.Set;

public class RemoteModelManager {
    private static final RemoteModelManager INSTANCE = new RemoteModelManager();

    private RemoteModelManager() {
    }

    public static RemoteModelManager getInstance() {
        return INSTANCE;
    }

    public <T extends RemoteModel> Task<Set<T>> getDownloadedModels(Class<T> modelType) {
        return Tasks.forResult(Collections.<T>emptySet());
    }

    public Task<Void> download(RemoteModel model, DownloadConditions conditions) {
        // The conditions are ignored, and the task has already failed when it is returned, while
        // the SDK's task ends only after a download attempt.
        return Tasks.forException(new MlKitException(
                "No model server is available to download " + model.getModelName(), MlKitException.UNAVAILABLE));
    }
}
