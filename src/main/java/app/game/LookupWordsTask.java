/*
 * Looks up dictionary entries for a list of category words off the UI thread and hands them to a
 * PairItGame. onPreExecute shows the progress bar and reads the settings preferences.
 * doInBackground fetches an English-to-target LearnWord for each word into a map keyed by the
 * word's text. onPostExecute refills the game's map, hides the bar, binds the words and starts a
 * word sync task for the results. The game is held only through a WeakReference, so each UI step
 * skips its work once the game is gone.
 */
package app.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import app.util.TranslateUtils;
import com.cylerix.translate.database.model.CategoryWord;
import com.cylerix.translate.parcelable.LearnWord;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class LookupWordsTask extends AsyncTask {
    public LookupWordsTask( WeakReference weakReference, ArrayList arrayList) {
        this.viewRef = weakReference;
        this.words = arrayList;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        PairItGame pairItGame = (PairItGame) viewRef.get();
        if (pairItGame != null) {
            ProgressBar progressBar = pairItGame.binding.progressBar;
            Intrinsics.checkNotNullExpressionValue(progressBar, "pig.binding.progressBar");
            progressBar.setVisibility(View.VISIBLE);
            // prefs is set only here, so if the game is already gone before execution, the later
            // steps run without a target language.
            this.prefs = pairItGame.activity.getSharedPreferences("settingsPref", Context.MODE_PRIVATE);
        }
    }

    @Override
    public Object doInBackground(Object[] voidArr) {
        Object[] voidArr2 = voidArr;
        Intrinsics.checkNotNullParameter(voidArr2, "params");
        HashMap hashMap = new HashMap();
        String str = null;
        if (prefs != null) {
            Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");
            // The target language falls back to the device's language when no "targetLang" is
            // stored.
            str = prefs.getString("targetLang", locale.getLanguage());
        }

        for (CategoryWord categoryWord : (ArrayList<CategoryWord>) words) {
            try {
                String word = categoryWord.getWord();
                // Words are fetched one by one from English. A word whose lookup throws is logged
                // and left out, and duplicate word texts keep a single entry, so the map can hold
                // fewer entries than the list.
                LearnWord findOrFetchWord = TranslateUtils.findOrFetchWord(categoryWord.getWord(), "en", str);
                Intrinsics.checkNotNullExpressionValue(findOrFetchWord, "DictionaryUtils.lookupDi\u2026w.word, \"en\", targetLang)");
                hashMap.put(word, findOrFetchWord);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return hashMap;
    }

    @Override
    public void onPostExecute(Object obj) {
        HashMap hashMap = (HashMap)obj;
        Intrinsics.checkNotNullParameter(hashMap, "result");
        super.onPostExecute(hashMap);
        PairItGame pairItGame = (PairItGame) this.viewRef.get();
        if (pairItGame != null) {
            // The game's map is cleared and refilled rather than replaced, so the game keeps the
            // same map object.
            pairItGame.learnWordsByText.clear();
            pairItGame.learnWordsByText.putAll(hashMap);
            ProgressBar progressBar = pairItGame.binding.progressBar;
            Intrinsics.checkNotNullExpressionValue(progressBar, "pig.binding.progressBar");
            progressBar.setVisibility(View.GONE);
            try {
                // The map is filled before bindWords runs with the original word list.
                pairItGame.bindWords(this.words);
                String str = null;
                if (this.prefs != null) {
                    Locale locale = Locale.getDefault();
                    Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");
                    str = this.prefs.getString("targetLang", locale.getLanguage());
                }
                WeakReference weakReference = new WeakReference(pairItGame);
                Iterator it = hashMap.values().iterator();
                ArrayList arrayList = new ArrayList();
                while (it.hasNext()) {
                    arrayList.add((LearnWord)it.next());
                }
                // A null target language, which occurs when prefs was never read, throws here and
                // takes the catch path.
                Intrinsics.checkNotNull(str);
                // The sync gets a new weak reference to the game, the looked-up words, the target
                // language and the count 5.
                TranslateUtils.startWordSyncTask(weakReference, arrayList, str, 5);
            } catch (Throwable th) {
                // Any failure while binding or starting the sync is logged and closes the game's
                // activity.
                th.printStackTrace();
                pairItGame.activity.finish();
            }
        }
    }

    public final WeakReference viewRef;
    public final ArrayList words;
    public SharedPreferences prefs;
}
