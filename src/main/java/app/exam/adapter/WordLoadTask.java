/*
 * Loads a random word for one pager page on a background thread and binds it on the adapter's
 * handler. The word's name is the part of a file's name before its first dot, and it must exist in
 * the word database. A saved LearnWord wins outright; otherwise a locally built word is bound
 * first, then a remote fetch with a translation fallback replaces it. Every result is put in
 * wordCache under the page position, and any failure dismisses the lock screen.
 */
package app.exam.adapter;

import app.db.dao.LearnWordHelper;
import app.game.LockScreenContext;
import app.ui.binding.FragmentWordBinding;

import android.content.Context;

import com.cylerix.translate.database.AppDatabase;
import com.cylerix.translate.database.model.Word;
import com.cylerix.translate.parcelable.FullDefinition;
import com.cylerix.translate.parcelable.LearnWord;
import com.cylerix.translate.parcelable.WordMeaning;

import java.io.File;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

public final class WordLoadTask implements Runnable {

    public final WordPagerAdapter adapter;

    /**
     * Must not be empty: nextInt(0) throws IllegalArgumentException, which is caught and ends with
     * the lock screen dismissed.
     */
    public final File[] files;

    public final int position;

    public final FragmentWordBinding callback;

    public final String packFile;

    public WordLoadTask(WordPagerAdapter adapter, File[] files, int position, FragmentWordBinding callback, String packFile) {
        this.adapter = adapter;
        this.files = files;
        this.position = position;
        this.callback = callback;
        this.packFile = packFile;
    }

    @Override
    public final void run() {
        // Stays true unless the translation fallback was needed; only words from the primary fetch
        // are saved to the database.
        boolean fromPrimarySource = true;
        WordPagerAdapter pagerAdapter = adapter;
        File[] wordFiles = files;
        int position = this.position;
        FragmentWordBinding callback = this.callback;
        String packFile = this.packFile;
        Objects.requireNonNull(pagerAdapter);
        try {
            // Splitting on a literal dot turns "apple.json" into "apple", and "a.b.c" into "a".
            String[] nameParts = wordFiles[new Random().nextInt(wordFiles.length)].getName().split("\\.");
            Word dbWord = AppDatabase.getInstance().getWordDao().findByName(nameParts[0].trim());
            // The word is not in the database: the failure notifier is posted so the lock screen
            // is dismissed on the handler's thread.
            if (dbWord == null) {
                pagerAdapter.handler.post(new LoadFailureNotifier(pagerAdapter));
                return;
            }
            // The target language comes from settings and falls back to the device locale's
            // language, for example "fr".
            String targetLang = pagerAdapter.context.getSharedPreferences("settingsPref", Context.MODE_PRIVATE).getString("targetLang", Locale.getDefault().getLanguage());
            LearnWord savedWord = LearnWordHelper.findWord(dbWord.name, "en", targetLang);
            // A word saved earlier for this language pair is bound at once, with no network work.
            if (savedWord != null) {
                // Locked because MeaningClickListener reads the same cache from another thread.
                synchronized (pagerAdapter.wordCache) {
                    pagerAdapter.wordCache.put(position, savedWord);
                }
                pagerAdapter.handler.post(() -> pagerAdapter.bindWordViews(callback, savedWord, packFile));
                return;
            }
            LearnWord localWord = app.util.TranslateUtils.buildLocalWord(dbWord);
            // A local word with at least one definition is shown right away as a first result; the
            // task goes on, so the page may be bound twice.
            if (localWord != null && localWord.definitions.size() > 0) {
                synchronized (pagerAdapter.wordCache) {
                    pagerAdapter.wordCache.put(position, localWord);
                }
                pagerAdapter.handler.post(() -> pagerAdapter.bindWordViews(callback, localWord, packFile));
            }
            // When the primary fetch returns null, the plain translation is used, and
            // fromPrimarySource turns false so it is not saved.
            LearnWord remoteWord = app.util.TranslateUtils.fetchRemoteWord("en", targetLang, dbWord.name);
            if (remoteWord == null) {
                remoteWord = app.util.TranslateUtils.translateWord("en", targetLang, dbWord.name);
                fromPrimarySource = false;
            }
            if (remoteWord != null && fromPrimarySource) {
                app.util.TranslateUtils.stampModifiedTime(remoteWord);
                LearnWordHelper.saveWithDefinitions(remoteWord);
            }
            // Neither source gave a word; any local word bound earlier stays in the cache.
            if (remoteWord == null) {
                ((LockScreenContext) pagerAdapter).lockScreen.dismiss();
                return;
            }
            // Stops at the first meaning of any definition that has at least one example.
            Iterator<FullDefinition> definitionIterator = remoteWord.definitions.iterator();
            boolean hasExamples = false;
            while (definitionIterator.hasNext()) {
                Iterator<WordMeaning> meaningIterator = definitionIterator.next().meanings.iterator();
                while (true) {
                    if (meaningIterator.hasNext()) {
                        if (meaningIterator.next().examples.size() > 0) {
                            hasExamples = true;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                if (hasExamples) {
                    break;
                }
            }
            // Without examples, borrow them from the locally built word
            if (!hasExamples && localWord != null) {
                // Local examples are added, one local meaning after another, to the first remote
                // meaning until it has any; for example, if local meaning one has none and meaning
                // two has two, that remote meaning gets those two and every loop stops. If no
                // local meaning has examples, nothing is added.
                boolean merged = false;
                for (FullDefinition fullDefinition : remoteWord.definitions) {
                    Iterator<WordMeaning> targetMeanings = fullDefinition.meanings.iterator();
                    while (targetMeanings.hasNext()) {
                        WordMeaning meaning = targetMeanings.next();
                        Iterator<FullDefinition> localDefinitions = localWord.definitions.iterator();
                        while (true) {
                            if (localDefinitions.hasNext()) {
                                Iterator<WordMeaning> localMeanings = localDefinitions.next().meanings.iterator();
                                while (true) {
                                    if (localMeanings.hasNext()) {
                                        WordMeaning localMeaning = localMeanings.next();
                                        meaning.examples.addAll(localMeaning.examples);
                                        if (meaning.examples.size() > 0) {
                                            merged = true;
                                            break;
                                        }
                                    } else {
                                        break;
                                    }
                                }
                                if (merged) {
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                        if (merged) {
                            break;
                        }
                    }
                    if (merged) {
                        break;
                    }
                }
            }
            // The remote word replaces any local word cached earlier for this position.
            synchronized (pagerAdapter.wordCache) {
                pagerAdapter.wordCache.put(position, remoteWord);
            }
            // Final copy for the lambda, since remoteWord is reassigned above.
            LearnWord loadedWord = remoteWord;
            pagerAdapter.handler.post(() -> pagerAdapter.bindWordViews(callback, loadedWord, packFile));
        } catch (Exception e) {
            e.printStackTrace();
            ((LockScreenContext) pagerAdapter).lockScreen.dismiss();
        }
    }
}
