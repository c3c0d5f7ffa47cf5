/*
 * Drives the word lock screen under Robolectric, starting every test from a locked keyguard and a
 * pack folder holding three image files. The tests cover the pack list screen and its toggle, the
 * foreground service's SCREEN_ON handling, the lock screen pager with its swipe to dismiss, and
 * the choice between lock screen and game when category ids are set. The static helpers at the
 * bottom broadcast SCREEN_ON and poll the application's started-activity queue, so tests that
 * expect an activity and tests that expect none go the same way. WordData.create in setUp and
 * WordData.forget in tearDown are paired around every test.
 */
package com.cylerix.translate;

import static com.cylerix.translate.WordData.meaning;
import static com.cylerix.translate.WordData.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.translate.service.LockScreenLaunchTask;

import com.cylerix.translate.database.model.CategoryWord;
import com.cylerix.translate.service.LockScreenService;
import com.cylerix.translate.ui.GameActivity;
import com.cylerix.translate.ui.LockScreenActivity;
import com.cylerix.translate.ui.WordFileActivity;
import com.daimajia.swipe.SwipeLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    /**
     * Pack folder built in setUp; tests read it, delete files from it, or check that it is gone.
     */
    File pack;

    @After
    public void tearDown() {
        // Runs after every test, failed ones included, as the counterpart of WordData.create in
        // setUp.
        WordData.forget();
    }

    @Before
    public void setUp() throws Exception {
        WordData.create();
        // Every test runs with the keyguard reported as locked.
        shadowOf(App.instance.getSystemService(android.app.KeyguardManager.class)).setKeyguardLocked(true);
        // The folder name "animals" is what the list row must show as its title.
        pack = new File(App.instance.getExternalFilesDir(null), "wordlock/animals");
        pack.mkdirs();
        // Three files give the count the row detail must start with ("3 "), and the card tests
        // accept exactly these three names.
        for (String word : new String[]{"cat", "dog", "owl"}) {
            try (FileOutputStream out = new FileOutputStream(new File(pack, word + ".jpg"))) {
                // Only the file names and their count are checked; the bytes are never read by the
                // assertions.
                out.write(new byte[64]);
            }
        }
    }

    // J16: the pack on disk is listed, the switch starts LockScreenService, the row's button deletes the pack.
    @Test
    public void wordFileActivityListsThePackStartsTheServiceAndDeletesThePack() throws Exception {
        WordFileActivity activity = Robolectric.buildActivity(WordFileActivity.class).setup().get();
        // waitFor polls until the adapter is set, so the recycler is not laid out while it is
        // still empty.
        waitFor(() -> activity.adapter != null);
        // A RecyclerView creates no child rows until it is measured and laid out; without these
        // two calls getChildAt(0) returns null.
        activity.binding.recycler.measure(1000, 1000);
        activity.binding.recycler.layout(0, 0, 1000, 1000);
        View row = activity.binding.recycler.getChildAt(0);
        assertEquals("animals", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.detail)).getText().toString().startsWith("3 "));

        // Switching on must both start the service and store wordLockScreen=true in settingsPref.
        activity.binding.toggle.setChecked(true);
        assertEquals(LockScreenService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertTrue(activity.getSharedPreferences("settingsPref", 0).getBoolean("wordLockScreen", false));

        // The click only opens a confirm dialog; the folder goes away after the positive button is
        // clicked and the main looper idles.
        row.findViewById(R.id.download).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pack.exists());
        // Switching off is checked through the stopped-service queue, the counterpart of
        // getNextStartedService above.
        activity.binding.toggle.setChecked(false);
        assertEquals(LockScreenService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
    }

    // J14: the service's SCREEN_ON opens the lock screen with a card of a pack word (and one on the next page),
    // a swipe dismisses it, the notification's exit button stops the service.
    @Test
    public void screenOnShowsWordCardsSwipeDismissesAndExitStopsService() throws Exception {
        // create() alone runs only onCreate, so the service must already be in the foreground
        // before any start command.
        ServiceController<LockScreenService> service = Robolectric.buildService(LockScreenService.class).create();
        assertTrue(service.get().foregroundStarted);
        Intent started = screenOn();
        assertEquals(LockScreenActivity.class.getName(), started.getComponent().getClassName());

        // The lock screen is built from the very intent the service started, so that intent's
        // extras reach the activity.
        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class, started).setup().get();
        ViewPager pager = lock.binding.binding.pager;
        // A ViewPager also creates no pages until it is measured; the loop below then reads the
        // current page and the next one as children 0 and 1.
        pager.measure(1000, 1800);
        pager.layout(0, 0, 1000, 1800);
        // The cards may be filled after layout, so this waits until both pages exist and both word
        // fields hold text.
        waitFor(() -> pager.getChildCount() >= 2 && cardWord(pager.getChildAt(0)).length() > 0 && cardWord(pager.getChildAt(1)).length() > 0);
        for (int page = 0; page < 2; page++) {
            String word = cardWord(pager.getChildAt(page)).toString();
            assertTrue(word, word.equals("cat") || word.equals("dog") || word.equals("owl"));
            // Example: a "dog" card must read "(noun) " plus WordData.meaning("dog") and "the dog
            // is here".
            assertEquals("(noun) " + meaning(word), ((TextView) pager.getChildAt(page).findViewById(R.id.translation)).getText().toString());
            assertEquals("the " + word + " is here", ((TextView) pager.getChildAt(page).findViewById(R.id.example)).getText().toString());
        }
        assertFalse(lock.isFinishing());

        SwipeLayout swipe = lock.binding.binding.swipeBottom;
        // SwipeLayout keeps its listeners in a private field; reading it by reflection lets the
        // test feed drag offsets directly instead of simulating touch events.
        Field field = SwipeLayout.class.getDeclaredField("mSwipeListeners");
        field.setAccessible(true);
        // The dismiss threshold is this dimension, pulled upward as a negative dy: with an offset
        // of 100 px, a pull of -50 must keep the screen and a pull of -101 must finish it.
        float offset = lock.getResources().getDimension(R.dimen.lock_screen_offset);
        for (SwipeLayout.SwipeListener listener : (List<SwipeLayout.SwipeListener>) field.get(swipe)) {
            listener.onUpdate(swipe, 0, -(int) (offset / 2));
            listener.onHandRelease(swipe, 0, 0);
            assertFalse("a short pull keeps the lock screen", lock.isFinishing());
            listener.onUpdate(swipe, 0, -(int) offset - 1);
            listener.onHandRelease(swipe, 0, 0);
        }
        assertTrue(lock.isFinishing());

        LockScreenService running = service.get();
        // FLAG_NO_CREATE only looks up an existing PendingIntent, so a non-null result shows the
        // service registered one with request code 102, this action and this class.
        PendingIntent exit = PendingIntent.getService(running, 102,
                new Intent("com.minapp.translate.action.LOCK_SCREEN_EXIT").setClass(running, LockScreenService.class), PendingIntent.FLAG_NO_CREATE);
        assertNotNull("the notification's exit button", exit);
        // The saved exit intent is delivered as a start command; the service must then stop itself
        // and leave the foreground.
        service.withIntent(shadowOf(exit).getSavedIntent()).startCommand(0, 1);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertFalse(service.get().foregroundStarted);
        service.destroy();
    }

    // With categoryWordLockIds set, SCREEN_ON opens either the lock screen (one time in four) or a game
    // (type 2, 3 or 4) of five consecutive words of a chosen category; that game closes after one right answer.
    @Test
    public void lockIdsChooseBetweenTheLockScreenAndAGame() throws Exception {
        // commit() writes synchronously, so the category id is stored before the service is
        // created.
        App.instance.getSharedPreferences("settingsPref", 0).edit().putString("categoryWordLockIds", "fruit").commit();
        ServiceController<LockScreenService> service = Robolectric.buildService(LockScreenService.class).create();
        int lockScreens = 0;
        Intent game = null;
        // Forty runs make both outcomes near certain: at one lock screen in four, the chance of
        // getting no lock screen at all is 0.75^40, about 1 in 100000.
        for (int i = 0; i < 40; i++) {
            // The task runs on its own thread and is joined, so it has finished before the main
            // looper is idled and the started activity is read.
            Thread thread = new Thread(new LockScreenLaunchTask(service.get()));
            thread.start();
            thread.join();
            shadowOf(Looper.getMainLooper()).idle();
            // Each iteration takes exactly one entry from the started-activity queue, so no result
            // carries over into the next iteration.
            Intent intent = shadowOf(App.instance).getNextStartedActivity();
            if (intent.getComponent().getClassName().equals(LockScreenActivity.class.getName())) {
                lockScreens++;
                continue;
            }
            assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
            int type = intent.getIntExtra("gameType", 0);
            assertTrue(type >= 2 && type <= 4);
            assertTrue(intent.getBooleanExtra("learnLockScreen", false));
            ArrayList<CategoryWord> words = intent.getParcelableArrayListExtra("categoryWords");
            assertEquals(5, words.size());
            // The first word's index in WordData.FRUIT fixes the rest: if words[0] is FRUIT[3],
            // then words[1..4] must be FRUIT[4..7]; a first word outside FRUIT gives -1 and fails.
            int start = java.util.Arrays.asList(WordData.FRUIT).indexOf(words.get(0).getWord());
            for (int w = 0; w < 5; w++) {
                assertEquals(WordData.FRUIT[start + w], words.get(w).getWord());
            }
            // Only a type 3 intent is kept, because answerGuessItRight is used on the game below;
            // if no type 3 came up in 40 runs, assertNotNull fails.
            if (type == 3) game = intent;
        }
        assertTrue(lockScreens > 0 && lockScreens < 40);

        assertNotNull(game);
        GameActivity activity = Robolectric.buildActivity(GameActivity.class, game).setup().get();
        GamesTest.answerGuessItRight(activity.binding.rightFrame.getChildAt(0));
        assertTrue("the lock-screen game closes after one word", activity.isFinishing());
        service.destroy();
    }

    // SCREEN_ON starts nothing while a game is open or while words.sqlite is missing.
    @Test
    public void screenOnStartsNothingWhileAGameIsOpenOrWithoutWords() throws Exception {
        ServiceController<LockScreenService> service = Robolectric.buildService(LockScreenService.class).create();
        // The game is left resumed while the first SCREEN_ON is sent.
        org.robolectric.android.controller.ActivityController<GameActivity> open =
                Robolectric.buildActivity(GameActivity.class, new Intent(App.instance, GameActivity.class)).setup();
        assertNull(screenOnStarts());
        // The game is closed before the database is deleted, so the second null can only come from
        // the missing words.sqlite.
        open.pause().stop().destroy();
        // A true result from delete() also proves the database file existed.
        assertTrue(App.instance.getDatabasePath("words.sqlite").delete());
        assertNull(screenOnStarts());
        service.destroy();
    }

    // A pack folder with fewer than two files is not used; with no pack left the lock screen closes itself.
    @Test
    public void lockScreenClosesWhenNoPackHoldsWords() throws Exception {
        // Leaves a single file in the only pack, below the two-file minimum.
        new File(pack, "dog.jpg").delete();
        new File(pack, "owl.jpg").delete();
        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        ViewPager pager = lock.binding.binding.pager;
        pager.measure(1000, 1800);
        pager.layout(0, 0, 1000, 1800);
        // Runs posted work; with no usable pack the activity must have finished itself.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lock.isFinishing());
    }

    /**
     * Expects an activity to be started; started() fails through waitFor if none appears.
     */
    static Intent screenOn() throws Exception {
        App.instance.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        return started();
    }

    static Intent started() throws Exception {
        // The lambda stores each polled intent in this one-element array, because captured locals
        // must be effectively final; every poll takes one entry off the queue.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(App.instance).getNextStartedActivity()) != null);
        return started[0];
    }

    /** What a SCREEN_ON starts within a bounded wait, or null. */
    static Intent screenOnStarts() throws Exception {
        App.instance.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        try {
            return started();
        } catch (AssertionError timedOut) {
            return null;
        }
    }

    /**
     * The page must contain R.id.word, otherwise the cast receives null and the call throws
     * NullPointerException.
     */
    static CharSequence cardWord(View page) {
        return ((TextView) page.findViewById(R.id.word)).getText();
    }
}
