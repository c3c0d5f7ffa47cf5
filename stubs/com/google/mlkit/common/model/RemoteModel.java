// Stand-in for ML Kit (com.google.mlkit:common, not served here): a model that is downloaded
// from Google's model servers (none can be reached here).
package com.google.mlkit.common.model;

public abstract class RemoteModel {
    private final String modelName;

    protected RemoteModel(String modelName) {
        this.modelName = modelName;
    }

    public String getModelName() {
        return modelName;
    }
}
