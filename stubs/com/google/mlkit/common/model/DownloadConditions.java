// Stand-in for ML Kit (com.google.mlkit:common, not served here): when a model download may run.
// No download can run here (there is no model server), so the conditions are not kept.
package com.google.mlkit.common.model;

public class DownloadConditions {
    DownloadConditions() {
    }

    public static class Builder {
        public Builder requireWifi() {
            return this;
        }

        public DownloadConditions build() {
            return new DownloadConditions();
        }
    }
}
