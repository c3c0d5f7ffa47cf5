/*
 * Makes sure the local words database, and when version metadata could be fetched the category
 * words database, are present, readable and current. Remote metadata is read once, and each file's
 * version is compared with the one saved in the "dataPref" preferences. A local file that yields
 * no random row or fails to query is deleted, and a missing, empty or older file is downloaded
 * again. The words database path, or null, goes to the task's own listener and to the shared
 * static listeners on the main thread.
 */
package app.data.loader;

import app.download.ContentDownloader;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import androidx.room.Room;

import com.cylerix.translate.App;
import com.cylerix.translate.database.AppDatabase;
import com.cylerix.translate.database.CategoryWordDatabase;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WordDbPreloadTask
        extends AsyncTask<Void, Boolean, String>
{
    public SharedPreferences prefs;
    /**
     * Shared by every instance of this task: these listeners get onFinished on every run, but
     * onStarted only when the running task has its own listener.
     */
    public static ArrayList<WordDbListener> listeners = new ArrayList<>();
    public WordDbListener listener;

    public WordDbPreloadTask(WordDbListener listener)
    {
        this.listener = listener;
        this.prefs = App.instance.getSharedPreferences("dataPref", Context.MODE_PRIVATE);
    }

    /**
     * Returns the absolute path of a non-empty words database, or null; the outcome for the
     * category database does not change the return value.
     */
    @Override
    public String doInBackground(Void... voids)
    {
        String wordsDbPath = null;
        boolean categoryDbNeedsUpdate = false;
        JSONArray infoArray = null;
        try {
            // -1 when nothing was saved yet, so any published version of 0 or more counts as
            // newer.
            int localWordVersion = this.prefs.getInt("wordDbVersion", -1);
            boolean wordDbNeedsUpdate = false;
            try {
                // If this fails, infoArray stays null and the category pass below is skipped, but
                // a missing or empty words file is still downloaded.
                String info = ContentDownloader.fetchFileMeta();
                infoArray = new JSONArray(info);
                for (int i = 0; i < infoArray.length(); ++i) {
                    JSONObject object = infoArray.getJSONObject(i);
                    String keyFile = object.getString("file");
                    int version = object.getInt("version");
                    if ("words.dat".equalsIgnoreCase(keyFile)) {
                        if (version > localWordVersion) {
                            wordDbNeedsUpdate = true;
                            localWordVersion = version;
                        }
                        // Only the first entry for this file counts. Example: stored 2 and remote
                        // 3 set the flag and carry 3 forward to be saved; remote 2 changes
                        // nothing.
                        break;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            File wordsDbFile = App.instance.getDatabasePath("words.sqlite");
            // Delete a database file that exists but cannot be read
            if (wordsDbFile.exists() && wordsDbFile.length() > 0) {
                try {
                    // An empty table counts as unusable too, so the file is removed and fetched
                    // again below.
                    if (AppDatabase.getInstance().getWordDao().getRandom() == null) {
                        wordsDbFile.delete();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    wordsDbFile.delete();
                }
            }
            if (!wordsDbFile.exists() || wordsDbFile.length() < 1 || wordDbNeedsUpdate) {
                this.publishProgress(new Boolean[]{true});
                boolean updateSuccess = ContentDownloader.updateWordsDatabase();
                if (updateSuccess) {
                    // Saved only on success, so a failed download is retried next run; after a
                    // failed metadata fetch the stored value is written back unchanged.
                    prefs.edit().putInt("wordDbVersion", localWordVersion).apply();
                }
            }
            if (wordsDbFile.exists() && wordsDbFile.length() > 0) {
                wordsDbPath = wordsDbFile.getAbsolutePath();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (infoArray != null) {
            try {
                // Same check as for words, with its own preference key.
                int localCategoryVersion = this.prefs.getInt("categoryWordDbVersion", -1);
                try {
                    for (int i = 0; i < infoArray.length(); ++i) {
                        JSONObject object = infoArray.getJSONObject(i);
                        String keyFile = object.getString("file");
                        int version = object.getInt("version");
                        if ("category_words.dat".equalsIgnoreCase(keyFile)) {
                            if (version > localCategoryVersion) {
                                categoryDbNeedsUpdate = true;
                                localCategoryVersion = version;
                            }
                            break;
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                File catDbFile = App.instance.getDatabasePath("category_word.db");
                if (catDbFile.exists() && catDbFile.length() > 0) {
                    try {
                        // Built lazily if nothing created it yet, and kept in the shared static
                        // field.
                        if (CategoryWordDatabase.instance == null) {
                            CategoryWordDatabase.instance = Room.databaseBuilder(App.instance, CategoryWordDatabase.class,
                                    "category_word.db").build();
                        }
                        if (CategoryWordDatabase.instance.getCategoryWordDao().findRandomWord() == null) {
                            catDbFile.delete();
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        catDbFile.delete();
                    }
                }
                if (!catDbFile.exists() || catDbFile.length() < 1 || categoryDbNeedsUpdate) {
                    // No progress is published for this download, and its result is not reported
                    // to listeners.
                    boolean catUpdateSuccess = ContentDownloader.updateCategoryWordDatabase();
                    if (catUpdateSuccess) {
                        this.prefs.edit().putInt("categoryWordDbVersion", localCategoryVersion).apply();
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return wordsDbPath;
    }

    @Override
    public void onPostExecute(String result)
    {
        super.onPostExecute(result);
        if (this.listener != null) {
            this.listener.onFinished(result);
        }
        for (WordDbListener l : listeners) {
            l.onFinished(result);
        }
    }

    @Override
    public void onPreExecute()
    {
        super.onPreExecute();
        // The static listeners are told of the start only inside this check.
        if (this.listener != null) {
            this.listener.onStarted();
            for (WordDbListener l : listeners) {
                l.onStarted();
            }
        }
    }

    @Override
    public void onProgressUpdate(Boolean[] values)
    {
        super.onProgressUpdate(values);
        // Only the instance listener hears progress, and only for a true first value.
        if (this.listener != null && values != null && values.length > 0 && values[0]) {
            this.listener.onProgress();
        }
    }

    /**
     * Callbacks used by both loader tasks; each is called from AsyncTask's main-thread steps.
     */
    public static interface WordDbListener
    {
        void onStarted();
        void onProgress();
        void onFinished(String dbPath);
    }


}
