/*
 * Robolectric tests that play the category word games end to end and check what they save. A test
 * either taps through MainActivity's category tab and chooser dialog, or builds a GameActivity
 * directly with the same "gameType" and "categoryWords" extras. Each round is driven by tapping
 * views, waiting on the shown text and idling the main looper. The tests then check the
 * congratulation dialog and the "settingsPref" keys for progress (pig_, gig_, tig_, vig_ plus the
 * category) and for lock ids. Every test runs between WordData.create and WordData.forget, and
 * open resets ShadowDialog first so the latest dialog belongs to the game just opened.
 */
package com.cylerix.translate;

import static com.cylerix.translate.WordData.meaning;
import static com.cylerix.translate.WordData.waitFor;
import static com.cylerix.translate.WordData.wordOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.translate.database.CategoryWordDatabase;
import com.cylerix.translate.database.model.CategoryWord;
import com.cylerix.translate.ui.GameActivity;
import com.cylerix.translate.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GamesTest {
    /**
     * The "settingsPref" store, opened in setUp, where the games keep per-category progress and
     * the lock-id list that the assertions read back.
     */
    SharedPreferences prefs;

    @After
    public void tearDown() {
        // JUnit runs this after every test, even a failing one, pairing with the WordData.create
        // call in setUp.
        WordData.forget();
    }

    @Before
    public void setUp() throws Exception {
        WordData.create();
        // Robolectric's keyguard answers a null dismiss callback only while it is locked, as over the lock screen.
        shadowOf(App.instance.getSystemService(android.app.KeyguardManager.class)).setKeyguardLocked(true);
        // Mode 0 is Context.MODE_PRIVATE; this is the store the games below are expected to write
        // to.
        prefs = App.instance.getSharedPreferences("settingsPref", 0);
    }

    // J13: category tab -> category -> game chooser -> guess-it played to its end with wrong and right answers.
    @Test
    public void categoryTabStartsGamesAndGuessItPlaysToCongratulation() throws Exception {
        // setup() drives the activity through create, start and resume so its views and bottom
        // navigation exist.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.binding.bottomNavigation.setSelectedItemId(R.id.navigationWords);
        // Idling runs the work posted by the tab switch, so the words fragment and its list get
        // attached.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.recycleView);
        // Idling alone may not set the adapter, so the test polls until the list has one.
        waitFor(() -> list.getAdapter() != null);
        // Robolectric does no real layout pass, so the list is measured and laid out by hand to
        // make the RecyclerView bind its rows.
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getChildCount());
        View animals = list.getChildAt(0);
        assertEquals("animals", ((TextView) animals.findViewById(R.id.title)).getText().toString());

        Intent intent = null;
        int[] options = {R.id.view, R.id.pair, R.id.guess, R.id.type};
        // gameType n is chosen by options[n - 1]: 1 view, 2 pair, 3 guess, 4 type. Each pass taps
        // the animals row to open the chooser, picks one option and reads the started intent.
        for (int type = 1; type <= 4; type++) {
            animals.performClick();
            ShadowDialog.getLatestDialog().findViewById(options[type - 1]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity takes the intent off the queue, so each pass sees only the
            // game it just started.
            intent = shadowOf(main).getNextStartedActivity();
            assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(type, intent.getIntExtra("gameType", 0));
            assertEquals(WordData.ANIMALS.length, intent.<CategoryWord>getParcelableArrayListExtra("categoryWords").size());
        }

        // The last intent, built for type 4, is reused with gameType 3 so guess-it gets the same
        // animal word list the chooser passed.
        intent.putExtra("gameType", 3);
        // Clearing the chooser dialogs means the later getLatestDialog check can only find a
        // dialog the game showed.
        ShadowDialog.reset();
        GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        // The game's view is the first child of rightFrame.
        View root = game.binding.rightFrame.getChildAt(0);
        TextView asked = root.findViewById(R.id.transText);
        int[] answers = {R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text5};
        String last = "";
        // One round per animal word. Each round waits for a question that starts with "m-" and
        // differs from the last one, so the same question is never answered twice.
        for (int round = 0; round < WordData.ANIMALS.length; round++) {
            // The lambda needs an effectively final copy of the last question.
            String previous = last;
            waitFor(() -> asked.getText().toString().startsWith("m-") && !asked.getText().toString().equals(previous));
            String word = wordOf(asked.getText());
            last = asked.getText().toString();
            assertEquals(word, picture(word), root.findViewById(R.id.image).getVisibility());
            TextView right = null;
            TextView wrong = null;
            // The option whose text equals the word is kept as right, and the last other option as
            // wrong. If nothing matches, right stays null and the click below fails the test.
            for (int id : answers) {
                TextView answer = root.findViewById(id);
                if (answer.getText().toString().equals(word)) right = answer;
                else wrong = answer;
            }
            // A wrong tap must leave the question in place: after a second the asked text still
            // equals meaning(word).
            wrong.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(meaning(word), asked.getText().toString());
            right.performClick();
            // The right tap plus one second of idling lets the game move on, and the next round's
            // wait sees the new question.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertCongratulation();
        // A category played to its end leaves no saved guess-it place behind.
        assertFalse(prefs.contains("gig_animals"));
    }

    // Pair-it, type-it and review played to their end with wrong and right answers.
    @Test
    public void pairTypeAndReviewPlayToTheEnd() throws Exception {
        // gameType 2 is pair-it. The animal words are played over two rounds.
        View pair = open(2, "animals").binding.rightFrame.getChildAt(0);
        TextView first = pair.findViewById(R.id.text1);
        String before = "";
        for (int round = 0; round < 2; round++) {
            String previous = before;
            // Waits until the first word slot holds a new word, which marks a new round.
            waitFor(() -> first.getText().length() > 0 && !first.getText().toString().equals(previous));
            before = first.getText().toString();
            ArrayList<TextView> shown = new ArrayList<>();
            // Words sit in the odd text ids; meaningRow reads the meanings from the even ones.
            for (int id : new int[]{R.id.text1, R.id.text3, R.id.text5, R.id.text7, R.id.text9}) {
                TextView word = pair.findViewById(id);
                if (word.getText().length() > 0) shown.add(word);
            }
            // The wrong-pair and double-tap checks need at least two words on the board.
            if (shown.size() > 1) {
                shown.get(0).performClick();
                // Word 0 held with the meaning of word 1 is a mismatch, so after a second word 0
                // must be visible again.
                meaningRow(pair, shown.get(1).getText()).performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                assertEquals("a wrong pair gives the word back", View.VISIBLE, shown.get(0).getVisibility());
                meaningRow(pair, shown.get(1).getText()).performClick();
                meaningRow(pair, shown.get(1).getText()).performClick();
                // With the meaning let go, tapping word 0 only holds it, which shows as INVISIBLE;
                // the tap after the assertion releases it before the matching loop.
                shown.get(0).performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                assertEquals("a meaning tapped twice is let go and checks no pair", View.INVISIBLE, shown.get(0).getVisibility());
                shown.get(0).performClick();
            }
            for (TextView word : shown) {
                View meaning = meaningRow(pair, word.getText());
                assertEquals(word.getText().toString(), picture(word.getText().toString()),
                        ((ViewGroup) meaning).getChildAt(0).getVisibility());
                word.performClick();
                meaning.performClick();
                // Only the first match of a board with several words gets this extra tap.
                if (word == shown.get(0) && shown.size() > 1) {
                    // a tap while the matched pair is still shown checks nothing
                    meaningRow(pair, shown.get(1).getText()).performClick();
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                // A matched pair is hidden; the round's last match empties the board instead.
                assertTrue(word.getVisibility() == View.INVISIBLE || word.getText().length() == 0);
            }
        }
        assertCongratulation();
        assertFalse(prefs.contains("pig_animals"));

        // gameType 4 is type-it, played over the whole fruit list.
        View type = open(4, "fruit").binding.rightFrame.getChildAt(0);
        TextView asked = type.findViewById(R.id.transText);
        TextView input = type.findViewById(R.id.text1);
        String last = "";
        for (int round = 0; round < WordData.FRUIT.length; round++) {
            String previous = last;
            waitFor(() -> asked.getText().toString().startsWith("m-") && !asked.getText().toString().equals(previous));
            String word = wordOf(asked.getText());
            last = asked.getText().toString();
            assertEquals(word, picture(word), type.findViewById(R.id.image).getVisibility());
            // A wrong entry must leave the asked text at meaning(word).
            input.setText("nope");
            type.findViewById(R.id.check).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(meaning(word), asked.getText().toString());
            // Spaces around the answer and upper case are still accepted, so the check ignores
            // both.
            input.setText(" " + word.toUpperCase() + " ");
            type.findViewById(R.id.check).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertCongratulation();
        assertFalse(prefs.contains("tig_fruit"));

        // gameType 1 is review. The cards step through FRUIT in order, with no previous button on
        // the first card and no next button after the last.
        View review = open(1, "fruit").binding.rightFrame.getChildAt(0);
        TextView shown = review.findViewById(R.id.enText);
        View next = review.findViewById(R.id.next);
        assertEquals(View.INVISIBLE, review.findViewById(R.id.previous).getVisibility());
        for (String word : WordData.FRUIT) {
            waitFor(() -> shown.getText().toString().equals(word));
            assertEquals(meaning(word), ((TextView) review.findViewById(R.id.text1)).getText().toString());
            assertEquals(word, picture(word), review.findViewById(R.id.image).getVisibility());
            next.performClick();
        }
        assertEquals(View.INVISIBLE, next.getVisibility());
    }

    // Progress per category (pig_/gig_/tig_/vig_) is saved when a game is left and resumed when it opens again.
    @Test
    public void progressIsKeptWhenAGameIsLeftAndOpenedAgain() throws Exception {
        // The controller is kept so the test can drive the lifecycle to destroy, which is when
        // progress is saved.
        ActivityController<GameActivity> guess = controller(3, "fruit");
        answerGuessItRight(guess.get().binding.rightFrame.getChildAt(0));
        guess.pause().stop().destroy();
        // One right answer saves index 1, and reopening the game asks FRUIT[1].
        assertEquals(1, prefs.getInt("gig_fruit", -1));
        TextView resumed = open(3, "fruit").binding.rightFrame.getChildAt(0).findViewById(R.id.transText);
        waitFor(() -> resumed.getText().length() > 0);
        assertEquals(meaning(WordData.FRUIT[1]), resumed.getText().toString());

        ActivityController<GameActivity> review = controller(1, "animals");
        View card = review.get().binding.rightFrame.getChildAt(0);
        TextView word = card.findViewById(R.id.enText);
        waitFor(() -> word.getText().length() > 0);
        // Two next taps reach ANIMALS[2]. Leaving there saves vig_animals as 2, and the reopened
        // card shows its previous button.
        card.findViewById(R.id.next).performClick();
        card.findViewById(R.id.next).performClick();
        waitFor(() -> word.getText().toString().equals(WordData.ANIMALS[2]));
        review.pause().stop().destroy();
        assertEquals(2, prefs.getInt("vig_animals", -1));
        View reopened = open(1, "animals").binding.rightFrame.getChildAt(0);
        TextView again = reopened.findViewById(R.id.enText);
        waitFor(() -> again.getText().toString().equals(WordData.ANIMALS[2]));
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.previous).getVisibility());

        // commit() writes synchronously, so the games opened next read these values. tig_fruit 4
        // opens at FRUIT[4]; pig_animals 1 is one round of five, so the first pair word is
        // ANIMALS[1 * 5].
        prefs.edit().putInt("tig_fruit", 4).putInt("pig_animals", 1).commit();
        TextView typed = open(4, "fruit").binding.rightFrame.getChildAt(0).findViewById(R.id.transText);
        waitFor(() -> typed.getText().length() > 0);
        assertEquals(meaning(WordData.FRUIT[4]), typed.getText().toString());
        ActivityController<GameActivity> pair = controller(2, "animals");
        TextView firstPair = pair.get().binding.rightFrame.getChildAt(0).findViewById(R.id.text1);
        waitFor(() -> firstPair.getText().length() > 0);
        assertEquals("pig_ counts rounds of five", WordData.ANIMALS[5], firstPair.getText().toString());
        pair.pause().stop().destroy();
        // Leaving before any match keeps the pair-it round at 1.
        assertEquals(1, prefs.getInt("pig_animals", -1));

        // An index past the end of the five-or-more fruit words must restart the game at FRUIT[0].
        prefs.edit().putInt("gig_fruit", 99).commit();
        TextView restarted = open(3, "fruit").binding.rightFrame.getChildAt(0).findViewById(R.id.transText);
        waitFor(() -> restarted.getText().length() > 0);
        assertEquals("a saved place past the end starts again", meaning(WordData.FRUIT[0]), restarted.getText().toString());
    }

    // The review card's lock box edits categoryWordLockIds, the list the lock screen draws games from.
    @Test
    public void reviewLockBoxEditsTheCategoryLockIds() throws Exception {
        CheckBox fruitLock = open(1, "fruit").binding.rightFrame.getChildAt(0).findViewById(R.id.lockCheckBox);
        assertFalse(fruitLock.isChecked());
        // Checking the box appends the category to a ";"-joined list, unchecking removes only that
        // id, and removing the last id deletes the key.
        fruitLock.setChecked(true);
        assertEquals("fruit", prefs.getString("categoryWordLockIds", null));
        CheckBox animalLock = open(1, "animals").binding.rightFrame.getChildAt(0).findViewById(R.id.lockCheckBox);
        animalLock.setChecked(true);
        assertEquals("fruit;animals", prefs.getString("categoryWordLockIds", null));
        // A newly opened card shows its box checked from the stored list.
        assertTrue(open(1, "fruit").binding.rightFrame.getChildAt(0).<CheckBox>findViewById(R.id.lockCheckBox).isChecked());
        animalLock.setChecked(false);
        assertEquals("fruit", prefs.getString("categoryWordLockIds", null));
        fruitLock.setChecked(false);
        assertFalse(prefs.contains("categoryWordLockIds"));

        // a stored ID that holds "animals" inside it is another category
        prefs.edit().putString("categoryWordLockIds", "farmanimals").commit();
        CheckBox lock = open(1, "animals").binding.rightFrame.getChildAt(0).findViewById(R.id.lockCheckBox);
        assertFalse(lock.isChecked());
        lock.setChecked(true);
        // Ids are matched whole, so "farmanimals" stays when "animals" is added or removed.
        assertEquals("farmanimals;animals", prefs.getString("categoryWordLockIds", null));
        lock.setChecked(false);
        assertEquals("farmanimals", prefs.getString("categoryWordLockIds", null));
    }

    /** Waits for guess-it to ask a word, taps the right answer and lets the next word come. */
    static void answerGuessItRight(View root) throws InterruptedException {
        TextView asked = root.findViewById(R.id.transText);
        waitFor(() -> asked.getText().length() > 0);
        for (int id : new int[]{R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text5}) {
            TextView answer = root.findViewById(id);
            // Options show words and the question shows a meaning, so each option is mapped
            // through meaning() before the compare; every matching option is tapped.
            if (meaning(answer.getText().toString()).contentEquals(asked.getText())) answer.performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A word's picture is shown after one without a picture hid it. */
    static int picture(String word) {
        // Words listed in NO_PHOTO expect the image GONE, all others VISIBLE.
        return WordData.NO_PHOTO.contains(word) ? View.GONE : View.VISIBLE;
    }

    /** The pair-it row that shows the meaning of the given word. */
    static View meaningRow(View pair, CharSequence word) {
        // rows[i] and texts[i] belong together: texts[i] is the meaning text inside row i, and the
        // row itself is what takes the tap.
        int[] rows = {R.id.translate1, R.id.translate2, R.id.translate3, R.id.translate4, R.id.translate5};
        int[] texts = {R.id.text2, R.id.text4, R.id.text6, R.id.text8, R.id.text10};
        for (int i = 0; i < 5; i++) {
            if (((TextView) pair.findViewById(texts[i])).getText().toString().equals(meaning(word.toString()))) {
                return pair.findViewById(rows[i]);
            }
        }
        // Failing with the word makes a missing meaning easy to trace.
        throw new AssertionError("no meaning shown for " + word);
    }

    /**
     * Loads a category's words the way the fragment passes them. The Room query runs on its own
     * thread because Room rejects main-thread queries by default. join() makes the filled list
     * visible before it is returned, and the database singleton is built on first use.
     */
    static ArrayList<CategoryWord> wordsOf(String category) throws Exception {
        ArrayList<CategoryWord> words = new ArrayList<>();
        Thread thread = new Thread(() -> {
            if (CategoryWordDatabase.instance == null) {
                CategoryWordDatabase.instance = androidx.room.Room.databaseBuilder(App.instance, CategoryWordDatabase.class, "category_word.db").build();
            }
            words.addAll(CategoryWordDatabase.instance.getCategoryWordDao().getWordsByCategory(category));
        });
        thread.start();
        thread.join();
        return words;
    }

    /** A game opened the way CategoryWordFragment.startGame opens it. */
    static ActivityController<GameActivity> controller(int type, String category) throws Exception {
        // Same extras that the chooser test asserted on the intent from MainActivity.
        Intent intent = new Intent(App.instance, GameActivity.class);
        intent.putParcelableArrayListExtra("categoryWords", wordsOf(category));
        intent.putExtra("gameType", type);
        // Returns the controller after create, start and resume so callers can still pause, stop
        // and destroy it.
        return Robolectric.buildActivity(GameActivity.class, intent).setup();
    }

    static GameActivity open(int type, String category) throws Exception {
        // Without this reset, assertCongratulation could pass on a dialog left over from an
        // earlier game.
        ShadowDialog.reset();
        return controller(type, category).get();
    }

    static void assertCongratulation() {
        // The latest dialog since the reset must be showing and must hold konfettiView, which
        // marks it as the congratulation dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("congratulation shown", dialog);
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.konfettiView));
    }
}
