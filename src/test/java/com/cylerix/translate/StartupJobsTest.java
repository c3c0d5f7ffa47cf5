/*
 * Robolectric tests that start MainActivity or DownloadService and check which startup jobs ran by
 * counting markers in a copy of stderr. captureErr tees System.err into a buffer before each test,
 * count() searches that buffer, and await() idles the main looper while background threads finish.
 * The DownloadService tests check the outcome of the preload through SharedPreferences, database
 * files and the next started service. preloadWithLocalWords builds words.sqlite itself and clears
 * AppDatabase.instance before and after, so the service opens that file and later tests open their
 * own.
 */
package com.cylerix.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.room.Room;

import app.util.TranslateUtils;

import com.cylerix.translate.database.AppDatabase;
import com.cylerix.translate.service.DownloadService;
import com.cylerix.translate.service.LockScreenService;
import com.cylerix.translate.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;

/** The jobs MainActivity starts: DownloadService, the key, refund and upload tasks, the Play-services offer. */
@RunWith(RobolectricTestRunner.class)
public class StartupJobsTest {
    /**
     * Receives every byte written to System.err while a test runs; count() reads it from the test
     * thread while job threads append to it.
     */
    private final ByteArrayOutputStream err = new ByteArrayOutputStream();
    /**
     * Set in captureErr and put back in restoreErr; without the restore, later test classes would
     * keep writing into this instance's buffer.
     */
    private PrintStream oldErr;

    /** The jobs end in their own catch blocks, which print the failure; a copy of stderr shows which ran. */
    @Before
    public void captureErr() {
        oldErr = System.err;
        final PrintStream copy = new PrintStream(err, true);
        // Each byte goes to both the real stderr and the buffer, so failures still show in the
        // test log.
        System.setErr(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                oldErr.write(b);
                copy.write(b);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                // Overridden so that arrays pass through in one call instead of byte by byte
                // through OutputStream's default loop.
                oldErr.write(b, off, len);
                copy.write(b, off, len);
            }
        }, true));
    }

    @After
    public void restoreErr() {
        System.setErr(oldErr);
    }

    private synchronized int count(String text) {
        String s = err.toString();
        int n = 0;
        // Searching again from i + 1 counts overlapping matches: "aaa" holds "aa" twice, at 0 and
        // 1.
        for (int i = s.indexOf(text); i >= 0; i = s.indexOf(text, i + 1)) {
            n++;
        }
        return n;
    }

    /** Runs the main looper until done, at most ten seconds (the jobs run on background threads). */
    private static boolean await(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of 100 ms; the condition is checked before each round and once more
        // at the end, so the caller can assert the result.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        return done.getAsBoolean();
    }

    /** Issue 12: the start runs each job once and each ends in its own path (hidden addresses fail). */
    @Test
    public void startRunsEachJobOnce() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // getNextStartedService removes the intent it returns, so the null on the second call
        // proves that only one service was started.
        Intent download = shadowOf(a).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals("com.cylerix.translate.action.DOWNLOAD", download.getAction());
        assertNull(shadowOf(a).getNextStartedService());

        // Waits until each marker has appeared at least once; the equality checks that follow
        // prove that each appeared exactly once.
        assertTrue(await(() -> count("LoadTranslateKeyTask.run") > 0 && count("RefundedOrderSaver.run") > 0
                && count("No upload host for learned words") > 0));
        assertEquals(1, count("LoadTranslateKeyTask.run"));
        assertEquals(1, count("RefundedOrderSaver.run"));
        assertEquals(1, count("No upload host for learned words"));
        assertNull(App.instance.translateKey);
        assertNull(a.getSharedPreferences("dataPref", 0).getString("refundedOrder", null));
        // A failed upload keeps the old stamp, so the next start tries again.
        assertEquals(0L, a.prefs.getLong("uploadedWordModifiedTime", 0L));

        // No Play services here: the start offers to install them (ConsentRequester) once.
        AlertDialog offer = null;
        // Goes through every dialog shown so far; assertNull(offer) fails on a second offer with
        // the same message, and offer stays null (so the click below throws) if none was shown.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && a.getString(R.string.main_play_services_msg).equals(shadowOf((AlertDialog) d).getMessage().toString())) {
                assertNull(offer);
                offer = (AlertDialog) d;
            }
        }
        // The positive button must close the dialog but leave MainActivity running.
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(offer.isShowing());
        assertFalse(a.isFinishing());
    }

    /** J21: the DOWNLOAD action runs the preload, whose downloads fail, and the service stops itself. */
    @Test
    public void downloadServicePreloadsAndStops() throws Exception {
        Intent download = new Intent(App.instance, DownloadService.class).setAction("com.cylerix.translate.action.DOWNLOAD");
        ServiceController<DownloadService> controller = Robolectric.buildService(DownloadService.class, download).create();
        DownloadService service = controller.get();
        // The foreground notification id is already set by create(), before any start command.
        assertEquals(999, shadowOf(service).getLastForegroundNotificationId());
        controller.startCommand(0, 1);

        assertTrue(await(() -> shadowOf(service).isStoppedBySelf()));
        assertTrue(shadowOf(service).isForegroundStopped());
        assertFalse(service.downloading);
        assertTrue(count("WordDbPreloadTask.doInBackground") > 0);
        SharedPreferences data = App.instance.getSharedPreferences("dataPref", 0);
        // -1 is the default passed here, so the version was never written because the downloads
        // failed.
        assertEquals(-1, data.getInt("wordDbVersion", -1));
        assertFalse(App.instance.getDatabasePath("words.sqlite").exists());
        // After a failed preload nothing else, such as the lock-screen service, is started.
        assertNull(shadowOf(App.instance).getNextStartedService());
    }

    /** J21 branches: local words kept; an unpacked default pack starts the lock screen, a missing one is extracted first. */
    @Test
    public void preloadWithLocalWords() throws Exception {
        // Clears the cached instance so the service opens the words.sqlite built below rather than
        // one left by an earlier test.
        AppDatabase.instance = null;
        AppDatabase words = Room.databaseBuilder(App.instance, AppDatabase.class, "words.sqlite").build();
        // One row makes the local dictionary non-empty, so the preload keeps it.
        words.getOpenHelper().getWritableDatabase().execSQL("INSERT INTO Dictionary (id, name, definition) VALUES (?, ?, ?)",
                new Object[]{"1", "hello", "a greeting"});
        // Turns on the lock-screen setting; the preload then starts LockScreenService.
        App.instance.getSharedPreferences("settingsPref", 0).edit().putBoolean("wordLockScreen", true).commit();
        Intent download = new Intent(App.instance, DownloadService.class).setAction("com.cylerix.translate.action.DOWNLOAD");

        File pack = new File(TranslateUtils.getWordLockPath("common.zip"));
        // mkdirs creates a directory named common.zip, and the image inside it marks the pack as
        // unpacked; mkdirs returns false if the directory already exists, so this needs a fresh
        // directory.
        assertTrue(pack.mkdirs() && new File(pack, "hello.jpg").createNewFile());
        DownloadService first = Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1).get();
        assertTrue(await(() -> shadowOf(first).isStoppedBySelf()));
        assertTrue(App.instance.getDatabasePath("words.sqlite").length() > 0);
        assertEquals(LockScreenService.class.getName(), shadowOf(App.instance).getNextStartedService().getComponent().getClassName());
        // Nothing was extracted on the first run because the pack already had content.
        assertEquals(0, count("WordListExtractTask"));

        // With the image gone the pack looks missing, so the second run must extract it before
        // starting the lock screen; count keeps growing over the whole test, so > 0 refers to this
        // run.
        assertTrue(new File(pack, "hello.jpg").delete());
        DownloadService second = Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1).get();
        assertTrue(await(() -> shadowOf(second).isStoppedBySelf()));
        assertTrue(count("WordListExtractTask.doInBackground") > 0);
        assertEquals(LockScreenService.class.getName(), shadowOf(App.instance).getNextStartedService().getComponent().getClassName());
        // Closes this handle and the one the service opened, and clears the static so later tests
        // reopen the database.
        words.close();
        AppDatabase.instance.close();
        AppDatabase.instance = null;
    }
}
