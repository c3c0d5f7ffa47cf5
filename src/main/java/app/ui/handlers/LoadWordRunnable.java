/*
 * Runnable that parses a JSON string into a LearnWord with Gson, then shows it on the UI thread
 * through MeaningLoader, or closes the MeaningActivity when parsing yields null.
 */
package app.ui.handlers;

import com.cylerix.translate.parcelable.LearnWord;
import com.cylerix.translate.ui.MeaningActivity;

import java.util.Objects;

public final class LoadWordRunnable implements Runnable {
    
    public final String json;
    public final MeaningActivity activity;

    public LoadWordRunnable(MeaningActivity activity, String json) {
        this.activity = activity;
        this.json = json;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MeaningActivity activity = this.activity;
        String json = this.json;
        Objects.requireNonNull(activity);
        // Gson returns null for a null or empty JSON string, which leads to finish below.
        LearnWord word = new com.google.gson.Gson().fromJson(json, LearnWord.class);
        if (word != null) {
            // Display work is posted to the main thread because this run may execute on a
            // background thread.
            activity.runOnUiThread(new MeaningLoader(activity, word));
        } else {
            activity.finish();
        }
    }
}
