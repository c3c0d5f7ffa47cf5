/*
 * Builds test data for word screens: for each of thirteen words in two categories it writes a
 * category row, a dictionary row and a learn.db word whose meaning is "m-" plus the word. create()
 * runs build() on a separate thread and waits for it, build() first drops cached database
 * instances so the app reopens this test's files, and waitFor polls a condition while idling the
 * main looper.
 */
package com.cylerix.translate;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.room.Room;

import app.db.dao.LearnWordHelper;

import com.cylerix.translate.database.AppDatabase;
import com.cylerix.translate.database.CategoryWordDatabase;
import com.cylerix.translate.database.LearnWordDatabase;
import com.cylerix.translate.parcelable.FullDefinition;
import com.cylerix.translate.parcelable.LearnWord;
import com.cylerix.translate.parcelable.WordMeaning;

import java.util.function.BooleanSupplier;

/** Test data made from our own words: category_word.db, words.sqlite and their meanings in learn.db. */
final class WordData {
    /**
     * Category index 0 in build(), stored as "animals".
     */
    static final String[] ANIMALS = {"cat", "dog", "owl", "fox", "bee", "cow", "ant"};
    /**
     * Category index 1 in build(), stored as "fruit".
     */
    static final String[] FRUIT = {"fig", "kiwi", "lime", "pear", "plum", "date"};
    /** Words without a picture; the others have one (at an address that serves nothing). */
    static final java.util.List<String> NO_PHOTO = java.util.Arrays.asList("cat", "dog", "owl", "fox", "bee", "fig");

    /** The meaning shown for a word: "m-" plus the word, so a test can tell which word is asked. */
    static String meaning(String word) {
        // For "cat" this gives "m-cat".
        return "m-" + word;
    }

    static String wordOf(CharSequence meaning) {
        // Drops the two-character prefix: "m-cat" gives "cat"; a text shorter than two characters
        // throws.
        return meaning.toString().substring(2);
    }

    /** Builds the three databases through the app's own Room classes; statics from earlier tests are dropped. */
    static void create() throws InterruptedException {
        // join() returns only after build() has finished, so the data is complete when create()
        // returns.
        Thread thread = new Thread(WordData::build);
        thread.start();
        thread.join();
    }

    /** Drops the app's cached database instances, which point into one test's files. */
    static void forget() {
        // Nulling the cached instances makes the app open the databases again instead of reusing
        // handles to another test's files.
        CategoryWordDatabase.instance = null;
        AppDatabase.instance = null;
        LearnWordDatabase.instance = null;
    }

    private static void build() {
        forget();
        App app = App.instance;
        // "vi" matches the targetLang given to every definition below.
        app.getSharedPreferences("settingsPref", 0).edit().putString("targetLang", "vi").commit();
        CategoryWordDatabase categories = Room.databaseBuilder(app, CategoryWordDatabase.class, "category_word.db").build();
        AppDatabase dictionary = Room.databaseBuilder(app, AppDatabase.class, "words.sqlite").build();
        String[][] lists = {ANIMALS, FRUIT};
        for (int c = 0; c < 2; c++) {
            for (String word : lists[c]) {
                categories.getOpenHelper().getWritableDatabase().execSQL("INSERT INTO word VALUES(?,?,?,?)",
                        new Object[]{"id-" + word, c == 0 ? "animals" : "fruit", word,
                                NO_PHOTO.contains(word) ? "" : "http://localhost:1/" + word + ".png"});
                // Dictionary row "d-" plus the word, with "{}" as its definition.
                dictionary.getOpenHelper().getWritableDatabase().execSQL("INSERT INTO Dictionary VALUES(?,?,?)",
                        new Object[]{"d-" + word, word, "{}"});
                LearnWord learnWord = new LearnWord();
                learnWord.id = "w-" + word;
                learnWord.name = word;
                FullDefinition definition = new FullDefinition();
                definition.type = "noun";
                definition.targetLang = "vi";
                WordMeaning m = new WordMeaning();
                m.source = "a " + word;
                m.target = meaning(word);
                m.examples.add("the " + word + " is here");
                definition.meanings.add(m);
                learnWord.definitions.add(definition);
                // Writes the word and its one definition and meaning into learn.db through the
                // app's helper.
                LearnWordHelper.saveWithDefinitions(learnWord);
            }
        }
        // Only the two Room handles opened here are closed; learn.db is left to LearnWordHelper.
        categories.close();
        dictionary.close();
    }

    /** Idles the main looper until the condition holds, for work that runs on background threads. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Checks first, then sleeps 25 ms and idles, for at most about 5 s; throws on timeout,
        // unlike TranslateTestSupport.waitFor, which returns false.
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("timed out");
    }
}
