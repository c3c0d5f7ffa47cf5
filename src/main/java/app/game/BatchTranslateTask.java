/*
 * Runs in the background over a list of category words. For each word it finds or fetches the
 * translation from English into targetLang and, when one is found, downloads its pronunciation
 * files. Each word has its own try, so a failure on one is printed and the loop goes on to the
 * next; nothing is reported back to the UI.
 */
package app.game;

import app.download.ContentDownloader;
import app.util.TranslateUtils;

import android.os.AsyncTask;

import com.cylerix.translate.database.model.CategoryWord;
import com.cylerix.translate.parcelable.LearnWord;

import java.util.ArrayList;
import java.util.Iterator;

public final class BatchTranslateTask extends AsyncTask<Void, Void, Void> {

    public final ArrayList<CategoryWord> words;
    public final String targetLang;

    public BatchTranslateTask(ArrayList<CategoryWord> words, String targetLang) {
        super();
        this.words = words;
        this.targetLang = targetLang;
    }

    @Override
    public Void doInBackground(Void... params) {
        Iterator<CategoryWord> iterator = words.iterator();

        while (iterator.hasNext()) {
            CategoryWord word = iterator.next();
            try {
                LearnWord translatedWord = TranslateUtils.findOrFetchWord(word.getWord(), "en", targetLang);
                if (translatedWord != null) {
                    ContentDownloader.getPronunciationFiles(translatedWord, false);
                }

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return null;
    }
}
