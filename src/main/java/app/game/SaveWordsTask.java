/*
 * Downloads pronunciation files for a list of words in the background. Then, back on the UI
 * thread, it picks the next page of the game's words and hands it to a BatchTranslateTask to
 * translate and prefetch. The game is held weakly, so a collected game gets no follow-up batch.
 * The page is read from the game's state when the downloads finish, not when the task was created.
 */
package app.game;

import app.download.ContentDownloader;

import android.os.AsyncTask;

import com.cylerix.translate.parcelable.LearnWord;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public final class SaveWordsTask extends AsyncTask<Void, Void, Void> {

    public final ArrayList<LearnWord> words;
    public final WeakReference<WordGame> activityRef;
    public final int pageSize;
    public final String targetLang;

    public SaveWordsTask(ArrayList<LearnWord> words, WeakReference<WordGame> activityRef, int pageSize, String targetLang) {
        super();
        this.words = words;
        this.activityRef = activityRef;
        this.pageSize = pageSize;
        this.targetLang = targetLang;
    }

    @Override
    public Void doInBackground(Void... params) {
        Iterator<LearnWord> iterator = words.iterator();

        while (iterator.hasNext()) {
            LearnWord word = iterator.next();
            // There is no per-word try here, unlike in BatchTranslateTask, so an exception from
            // one word ends the whole loop.
            ContentDownloader.getPronunciationFiles(word, false);
        }
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute((Void) result);
        WordGame act = activityRef.get();
        if (act != null) {
            int from = act.currentIndex;
            ArrayList allWords = act.words;
            int size = allWords.size();
            ArrayList nextWords = new ArrayList();

            // Takes up to pageSize words starting at currentIndex. For example, from 8 with size
            // 10 and pageSize 5, only indexes 8 and 9 are taken. A finished game has currentIndex
            // -1, and that index is skipped.
            for(int i = 0; i < pageSize; ++i) {
                int index = from + i;
                if (index >= 0 && index < size) {
                    nextWords.add(allWords.get(index));
                }
            }

            String lang = targetLang;
            (new BatchTranslateTask(nextWords, lang)).execute(new Void[]{});
        }

    }
}
