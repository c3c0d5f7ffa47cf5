/*
 * Syncs learned words in the background. It reads the time of the last upload from preferences,
 * passes it to TranslateUtils.syncLearnWords and then stores the current time as the new mark.
 */
package app.ui.handlers;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.cylerix.translate.ui.MainActivity;

import app.util.TranslateUtils;

public class UploadWordsTask extends AsyncTask<Void, Void, Boolean> {

    public final SharedPreferences preferences;

    public UploadWordsTask(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public Boolean doInBackground(Void[] unused) {
        // 0 is passed when no upload time has been saved yet.
        long modifiedTime = this.preferences.getLong("uploadedWordModifiedTime", 0L);
        Boolean result;
        try {
            boolean uploaded = TranslateUtils.syncLearnWords(modifiedTime);
            // The time is saved whatever syncLearnWords returned, even false; only an exception
            // leaves the old mark in place.
            this.preferences
                    .edit()
                    .putLong("uploadedWordModifiedTime", System.currentTimeMillis())
                    .apply();
            result = uploaded;
        } catch (Exception ex) {
            ex.printStackTrace();
            result = Boolean.FALSE;
        }
        return result;
    }

    @Override
    public void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        String tag = MainActivity.TAG;
        String message = "uploadWordAsync, result=" + result;
    }
}
