/*
 * Drives the exam feature end to end under Robolectric. Helpers cache a catalogue JSON in the
 * "dataPref" preferences, write exam JSON files under the app's external "exam" directory, open
 * MainActivity's exam tab and follow the ExamActivity intent that a row click starts. Inside
 * ExamActivity, press clicks a button and returns the fragment that replaced the one in
 * R.id.container, answer finds a radio button in the shown fragment's question layout, and confirm
 * accepts the latest AlertDialog. Progress lives in the "examPref" preferences under the exam file
 * name and under "time" plus that name, and the resume and timer tests read and seed those keys
 * directly. Tasks posted to the paused main looper only run when idle() is called, so clicks are
 * followed by it.
 */
package com.cylerix.translate;

import static com.cylerix.translate.TranslateTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.exam.directions.DirectionsFragment;
import app.exam.directions.ExamFragment;
import app.exam.directions.ExerciseFragment;
import app.exam.directions.StartExamFragment;
import app.exam.directions.ToeicExamFragment;
import app.util.TranslateUtils;

import com.android.billingclient.api.Purchase;
import com.cylerix.translate.model.RemoteFile;
import com.cylerix.translate.ui.ExamActivity;
import com.cylerix.translate.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;

/** Practice exams: the exam tab's catalogue (J17, L10) and taking an exam (J18). */
@RunWith(RobolectricTestRunner.class)
public class ExamTest {

    /**
     * Runs every task queued on the paused main looper, so posted fragment transactions and dialog
     * shows take effect before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Catalogue: four exams in category A (the fourth premium), one in B. Adapter rows: HA t1 t2 t3 t4 HB b1. */
    private static void cacheCatalogue() {
        // No entry has a price field, so t4 becomes premium only by the app's own rule, which the
        // J17 test checks through the row positions.
        String json = "[" + entry(1, "t1", 1, 1) + "," + entry(2, "t2", 1, 1) + "," + entry(3, "t3", 1, 1) + ","
                + entry(4, "t4", 1, 1) + "," + entry(5, "b1", 2, 1) + "]";
        // commit() writes synchronously, so the catalogue is stored under "toeicTest" before
        // MainActivity is built and reads it.
        App.instance.getSharedPreferences("dataPref", 0).edit().putString("toeicTest", json).commit();
    }

    private static String entry(int id, String name, int category, int version) {
        // For id 5 and name "b1" this gives {"id":5,"title":"Exam
        // b1","file":"b1.json","category":"Cat 2","categoryId":2,"version":1}. The "category" text
        // is what a header row shows, for example "Cat 1" at position 0.
        return "{\"id\":" + id + ",\"title\":\"Exam " + name + "\",\"file\":\"" + name + ".json\",\"category\":\"Cat "
                + category + "\",\"categoryId\":" + category + ",\"version\":" + version + "}";
    }

    /** Seven parts, one exercise of two questions each: ids p*10 (answer A) and p*10+1 (answer b). */
    private static String exam(int minutes, int version) {
        // The total minutes feed the start screen's " 120 minutes" label and the clock. The
        // listening and reading times are always 45 and 75.
        StringBuilder sb = new StringBuilder("{\"name\":\"Mock\",\"version\":" + version + ",\"time\":{\"total\":" + minutes
                + ",\"listening\":45,\"reading\":75},\"part\":[");
        for (int p = 1; p <= 7; p++) {
            // Only part 1 gets a "sample" block, and its correct answer C is what the first
            // directions screen shows checked. The first question of each exercise has four
            // answers and the second has three with a lower-case correct answer, so part 7 holds
            // ids 70 and 71.
            sb.append(p > 1 ? "," : "").append("{\"id\":").append(p).append(",\"name\":\"Part ").append(p)
                    .append("\",\"direction\":\"Listen\",")
                    .append(p == 1 ? "\"sample\":{\"contents\":[\"A desk\"],\"questions\":[{\"content\":\"Example\",\"answers\":[\"w\",\"x\",\"y\",\"z\"],\"correctAnswer\":\"C\"}]}," : "")
                    .append("\"exercises\":[{\"contents\":[\"Read part ").append(p).append("\"],\"questions\":[")
                    .append("{\"id\":").append(p * 10).append(",\"content\":\"First?\",\"answers\":[\"a\",\"b\",\"c\",\"d\"],\"correctAnswer\":\"A\"},")
                    .append("{\"id\":").append(p * 10 + 1).append(",\"content\":\"Second?\",\"answers\":[\"a\",\"b\",\"c\"],\"correctAnswer\":\"b\"}]}]}");
        }
        return sb.append("]}").toString();
    }

    private static void writeExam(String file, String json) throws Exception {
        // These files go in the "exam" subdirectory of getExternalFilesDir(null). mkdirs returns
        // false when the directory already exists, so its result is not checked.
        File dir = new File(App.instance.getExternalFilesDir(null), "exam");
        dir.mkdirs();
        // try-with-resources flushes and closes the writer, so the file is complete before any
        // activity reads it. Writing the same name again replaces the contents, which
        // leaveAndResume relies on.
        try (FileWriter w = new FileWriter(new File(dir, file))) {
            w.write(json);
        }
    }

    /** MainActivity -> exam tab; waits for the list the catalogue fills. */
    private static RecyclerView examTab(MainActivity a) throws Exception {
        // Clicking the bottom navigation item swaps ExamFragment into the main container, and
        // idle() commits that transaction before the fragment is looked up.
        a.binding.bottomNavigation.findViewById(R.id.navigationExam).performClick();
        idle();
        ExamFragment f = (ExamFragment) a.getSupportFragmentManager().findFragmentById(R.id.mainFragmentContainer);
        // The adapter only exists once the catalogue has been loaded, so this wait is what
        // guarantees that rows exist.
        assertTrue(waitFor(() -> f.adapter != null));
        RecyclerView rv = f.getBinding().recycler;
        // A headless RecyclerView has no size and binds no rows. An exact 720 by 4000 measure and
        // layout is tall enough for all seven rows to get view holders, which row() needs.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 4000);
        return rv;
    }

    private static View row(RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition returns null for a position that has not been laid out,
        // so this throws NullPointerException when examTab's layout did not run first.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a row; returns the ExamActivity intent it started, or null. */
    private static Intent tap(MainActivity a, RecyclerView rv, int position) {
        row(rv, position).performClick();
        idle();
        Intent next;
        // Started activities queue up on the shadow. The loop drains them and skips anything that
        // is not ExamActivity, so a premium row, which only opens a dialog, gives null. Drained
        // entries are gone for later checks.
        while ((next = shadowOf(a).getNextStartedActivity()) != null) {
            if (ExamActivity.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    private static Fragment shown(ExamActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static ExamActivity open(Intent intent) throws Exception {
        ExamActivity a = Robolectric.buildActivity(ExamActivity.class, intent).setup().get();
        // The wait ends when either the start screen appears or a showing dialog's context unwraps
        // to this activity. The ownership check stops a dialog left over from an earlier activity
        // from ending the wait.
        assertTrue(waitFor(() -> shown(a) instanceof StartExamFragment
                || showing() && ownedBy(ShadowDialog.getLatestDialog().getContext(), a)));
        return a;
    }

    /** Presses a fragment's button and returns the fragment that replaced it. */
    private static Fragment press(ExamActivity a, int button) {
        // The button must belong to the fragment shown now. Its click replaces that fragment, and
        // idle() commits the replacement before the new fragment is read.
        shown(a).getView().findViewById(button).performClick();
        idle();
        return shown(a);
    }

    private static RadioButton answer(ExamActivity a, int question, int answerId) {
        ViewGroup questions = shown(a).getView().findViewById(R.id.questionLayout);
        // Part 2 before the result puts its questions side by side in one row.
        View q = questions.getChildCount() == 1 ? ((ViewGroup) questions.getChildAt(0)).getChildAt(question)
                : questions.getChildAt(question);
        // question is the child index inside the exercise, so 0 means its first question, for
        // example id 10 in part 1.
        return q.findViewById(answerId);
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    private static boolean ownedBy(android.content.Context c, ExamActivity a) {
        // Dialog contexts are often wrappers around the activity, such as a theme wrapper, so base
        // contexts are peeled off until the activity or a non-wrapper is reached.
        while (c != a && c instanceof android.content.ContextWrapper) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return c == a;
    }

    private static boolean showing() {
        // getLatestDialog is null until some dialog has been shown, hence the null check before
        // isShowing.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    private static void confirm() {
        // The cast fails if the latest dialog is not an AlertDialog, and the isShowing assert
        // fails if it was already dismissed.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    // ---- Jobs ----

    /** J17: the cached catalogue fills the tab; first three per category free; free opens, premium asks to pay. */
    @Test
    public void examTabOpensFreeAndOffersPremium() throws Exception {
        cacheCatalogue();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rv = examTab(a);
        // Five exams plus two category headers make seven rows.
        assertEquals(7, rv.getAdapter().getItemCount());
        assertEquals("Cat 1", ((TextView) row(rv, 0).findViewById(R.id.title)).getText().toString());
        // Positions 0 and 5 are header rows, so only 1 to 4 and 6 are checked. t4 at position 4 is
        // the only premium row and the only one with a visible lock.
        String[] price = {null, "Free", "Free", "Free", "Premium", null, "Free"};
        for (int i : new int[]{1, 2, 3, 4, 6}) {
            assertEquals(price[i], ((TextView) row(rv, i).findViewById(R.id.price)).getText().toString());
            assertEquals(i == 4 ? View.VISIBLE : View.INVISIBLE, row(rv, i).findViewById(R.id.lockIcon).getVisibility());
        }

        // b1 is the only exam of category B, so it is free. Its intent carries the RemoteFile
        // under "examMetadata".
        Intent free = tap(a, rv, 6);
        assertNotNull(free);
        assertEquals("b1.json", ((RemoteFile) free.getParcelableExtra("examMetadata")).getFile());
        // The premium row starts no ExamActivity. Instead, billingManager2's dialog is showing.
        assertNull(tap(a, rv, 4));
        assertTrue(a.billingManager2.isShowing());
    }

    /** J18: start, directions with the clock, answers in parts 1 and 2, submit, scores, review of a part. */
    @Test
    public void takeExamAndScoreAnswers() throws Exception {
        cacheCatalogue();
        // The t1 catalogue entry and this file both have version 1, so the local file supplies the
        // questions.
        writeExam("t1.json", exam(120, 1));
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Row 1 is t1, the first exam of category A.
        ExamActivity a = open(tap(m, examTab(m), 1));
        assertEquals(" 120 minutes", text(shown(a), R.id.totalTime));

        Fragment f = press(a, R.id.startButton);
        assertTrue(f instanceof DirectionsFragment);
        assertEquals(View.VISIBLE, a.binding.clockView.getVisibility());
        // 120 minutes shows as 02:00:00. The pattern also accepts 01:59:50 to 01:59:59, for when
        // the clock has already ticked.
        assertTrue(a.binding.clockView.getText().toString().matches("02:00:00|01:59:5\\d"));
        // The first directions screen shows part 1's sample with its correct answer C checked.
        assertTrue(((RadioButton) f.getView().findViewById(R.id.answerC)).isChecked());
        assertTrue(press(a, R.id.startButton) instanceof ExerciseFragment);
        // Question 0 gets A, its correct answer. Question 1 also gets A although its correct
        // answer is b, so part 1 scores one of two.
        answer(a, 0, R.id.answerA).performClick();
        answer(a, 1, R.id.answerA).performClick();

        // Next after part 1's only exercise moves to part 2's directions, and currentPart becomes
        // 2.
        assertTrue(press(a, R.id.nextButton) instanceof DirectionsFragment);
        assertEquals(2, a.currentPart);
        assertTrue(press(a, R.id.startButton) instanceof ExerciseFragment);
        // Part 2 hides the answer texts behind their letters.
        assertEquals("B", answer(a, 1, R.id.answerB).getText().toString());
        // B matches question 21's correct answer b, which gives part 2 one correct answer.
        answer(a, 1, R.id.answerB).performClick();

        // Submitting from the menu asks first. confirm() accepts, and the result screen replaces
        // the exercise.
        shadowOf(a).clickMenuItem(R.id.action_submit);
        confirm();
        f = shown(a);
        assertTrue(f instanceof ToeicExamFragment);
        assertEquals(View.GONE, a.binding.clockView.getVisibility());
        // 8 listening and 6 reading questions are four and three parts of two questions each. The
        // two correct answers are question 10 and question 21, both in listening, and no reading
        // question was answered.
        assertEquals("Listening: 2/8", text(f, R.id.listeningCount));
        // The scores 10 and 5 are the app's conversion of 2 and 0 correct answers.
        assertEquals("Score: 10", text(f, R.id.listeningScore));
        assertEquals("Reading: 0/6", text(f, R.id.readingCount));
        assertEquals("Score: 5", text(f, R.id.readingScore));
        // Part 1's summary row shows one correct answer of two and its question id range, 10 to
        // 11.
        assertEquals("Part 1(1/2)", text(f, R.id.title1));
        assertEquals("10 - 11", text(f, R.id.question1));

        // Reviewing part 2 shows the real answers, locked.
        assertTrue(press(a, R.id.detail2) instanceof ExerciseFragment);
        RadioButton b = answer(a, 1, R.id.answerB);
        // In review, the real answer text "b" replaces the letter label, the chosen answer stays
        // checked, and the button is disabled.
        assertEquals("b", b.getText().toString());
        assertTrue(b.isChecked());
        assertFalse(b.isEnabled());
    }

    /** L10: a subscriber sees no lock and opens a premium exam without the price dialog. */
    @Test
    public void subscriberOpensPremiumExam() throws Exception {
        cacheCatalogue();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A purchase of "non_ads_1_year" with purchaseState 0, passed through the purchase
        // listener, makes TranslateUtils.isSubscribed() true for the rest of the test.
        a.onPurchasesUpdated(Collections.singletonList(new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"com.cylerix.translate\","
                + "\"productId\":\"non_ads_1_year\",\"purchaseState\":0,\"purchaseToken\":\"t1\"}", "c2ln")));
        assertTrue(TranslateUtils.isSubscribed());
        RecyclerView rv = examTab(a);
        // With a subscription, the premium row at position 4 hides its lock.
        assertEquals(View.INVISIBLE, row(rv, 4).findViewById(R.id.lockIcon).getVisibility());
        Intent premium = tap(a, rv, 4);
        assertNotNull(premium);
        assertEquals("t4.json", ((RemoteFile) premium.getParcelableExtra("examMetadata")).getFile());
        // The price dialog never opened, because the tap started ExamActivity directly with t4's
        // metadata.
        assertFalse(a.billingManager2.isShowing());
    }

    // ---- Saved progress, timer, loading ----

    /** Leaving mid-exam stores answers and the remaining time; opening again resumes from them. */
    @Test
    public void leaveAndResume() throws Exception {
        // No catalogue is cached. The intent carries its own RemoteFile, and its version of 1
        // matches the file.
        writeExam("r.json", exam(60, 1));
        Intent intent = new Intent(App.instance, ExamActivity.class)
                .putExtra("examMetadata", new RemoteFile(1, "Resume", "r.json", "Cat", 1, 1));
        ExamActivity a = open(intent);
        // The first press leaves the start screen for part 1's directions, and the second opens
        // the exercise.
        press(a, R.id.startButton);
        press(a, R.id.startButton);
        answer(a, 0, R.id.answerC).performClick();
        // Back asks before leaving. Confirming stores progress and finishes the activity.
        a.onBackPressed();
        confirm();
        assertTrue(a.isFinishing());
        SharedPreferences prefs = App.instance.getSharedPreferences("examPref", 0);
        // The exam JSON is stored under the file name "r.json", and the remaining seconds under
        // "time" plus the file name, here "timer.json".
        assertNotNull(prefs.getString("r.json", null));
        int left = prefs.getInt("timer.json", -1);
        // 60 minutes are 3600 seconds. The lower bound of 3000 leaves room for the clock to tick
        // during the test.
        assertTrue(left > 3000 && left <= 3600);

        // The local file changes; the saved progress still wins.
        writeExam("r.json", exam(5, 1));
        ExamActivity b = open(intent);
        // elapsedSeconds holds the value restored from "timer.json", not a fresh count from 60 or
        // 5 minutes.
        assertEquals(left, b.elapsedSeconds);
        // The start screen still shows 60 minutes, so the saved JSON was loaded, not the
        // five-minute file now on disk.
        assertEquals(" 60 minutes", text(shown(b), R.id.totalTime));
        press(b, R.id.startButton);
        press(b, R.id.startButton);
        // Question 0's saved answer C comes back, and question 1 stays unanswered.
        assertTrue(answer(b, 0, R.id.answerC).isChecked());
        assertFalse(answer(b, 1, R.id.answerC).isChecked());
    }

    /** The clock's end offers the result; confirming submits, and leaving a finished exam drops its progress. */
    @Test
    public void timerEndSubmits() throws Exception {
        SharedPreferences prefs = App.instance.getSharedPreferences("examPref", 0);
        // Progress is seeded directly: the exam JSON under "end.json" and one second left under
        // "timeend.json", so no file on disk is needed.
        prefs.edit().putString("end.json", exam(120, 1)).putInt("timeend.json", 1).commit();
        ExamActivity a = open(new Intent(App.instance, ExamActivity.class)
                .putExtra("examMetadata", new RemoteFile(2, "End", "end.json", "Cat", 1, 1)));
        // Starting the exam runs the clock from 1 second. When it reaches 00:00:00, a dialog
        // offers the result.
        press(a, R.id.startButton);
        assertTrue(waitFor(ExamTest::showing));
        assertEquals("00:00:00", a.binding.clockView.getText().toString());
        confirm();
        assertTrue(shown(a) instanceof ToeicExamFragment);
        // Leaving after the result asks again, and confirming removes both saved keys, so the next
        // opening starts fresh.
        a.onBackPressed();
        confirm();
        assertNull(prefs.getString("end.json", null));
        assertEquals(-1, prefs.getInt("timeend.json", -1));
    }

    /** A newer catalogue version whose download fails keeps the local copy; no copy at all ends in the error message. */
    @Test
    public void loadFallsBackOrFails() throws Exception {
        writeExam("old.json", exam(30, 1));
        // The metadata's version 2 is newer than the local file's version 1. The local copy still
        // loads and exam.getVersion() stays 1.
        ExamActivity a = open(new Intent(App.instance, ExamActivity.class)
                .putExtra("examMetadata", new RemoteFile(3, "Old", "old.json", "Cat", 1, 2)));
        assertTrue(shown(a) instanceof StartExamFragment);
        assertEquals(1, a.exam.getVersion());

        // There is no "none.json" file and no saved progress, so the error dialog shows and no
        // fragment is placed.
        ExamActivity b = open(new Intent(App.instance, ExamActivity.class)
                .putExtra("examMetadata", new RemoteFile(4, "None", "none.json", "Cat", 1, 1)));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(b.getString(R.string.download_exam_error), ((TextView) d.findViewById(R.id.dialogMessage)).getText().toString());
        assertNull(shown(b));
        // The dialog's button finishes the activity.
        d.findViewById(R.id.dialogButton).performClick();
        assertTrue(b.isFinishing());
    }

    /**
     * Part 1 opens with an exercise whose audio download breaks off: no partial file is kept, and a tap
     * that cannot play gives the play button back. In the result, a playing answer-hint player stops
     * when Next leaves its exercise.
     */
    @Test
    public void exerciseAudioFailuresAndHintPlayers() throws Exception {
        String audio = brokenDownload();
        // ShadowMediaPlayer can only play this URL after media info is registered for it, which
        // happens before the review below.
        String hint = "http://localhost:1/hint.mp3";
        String question = "{\"id\":9,\"content\":\"Zero?\",\"answers\":[\"a\",\"b\",\"c\",\"d\"],\"correctAnswer\":\"A\","
                + "\"contentHint\":\"" + hint + "\"}";
        // The replace inserts a new first exercise into part 1, ahead of "Read part 1". Its
        // content is the audio URL, and its single question, id 9, carries the hint URL. Part 1
        // now has two exercises.
        writeExam("m.json", exam(120, 1).replace("[{\"contents\":[\"Read part 1\"]",
                "[{\"contents\":[\"" + audio + "\"],\"questions\":[" + question + "]},{\"contents\":[\"Read part 1\"]"));
        ExamActivity a = open(new Intent(App.instance, ExamActivity.class)
                .putExtra("examMetadata", new RemoteFile(6, "Media", "m.json", "Cat", 1, 1)));
        press(a, R.id.startButton);
        // The second press opens the audio exercise, whose player starts the download behind a
        // progress bar.
        View player = press(a, R.id.startButton).getView().findViewById(R.id.audioLayout);
        assertTrue(waitFor(() -> player.findViewById(R.id.progressBar).getVisibility() == View.GONE));
        // The truncated download leaves no file at the local path derived from the URL.
        assertFalse("no partial download kept", TranslateUtils.getLocalFileFromUrl(audio).exists());
        // With no file, tapping play starts nothing: the progress bar stays gone and the icon
        // stays play.
        player.findViewById(R.id.btnPlay).performClick();
        assertEquals(View.GONE, player.findViewById(R.id.progressBar).getVisibility());
        assertEquals(android.R.drawable.ic_media_play, icon(player));

        // MediaInfo(60000, 0) gives the hint a 60-second duration and no preparation delay, so it
        // starts playing once the looper idles.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(App.instance, Uri.parse(hint)), new ShadowMediaPlayer.MediaInfo(60000, 0));
        shadowOf(a).clickMenuItem(R.id.action_submit);
        confirm();
        // detail1 opens part 1's review at its first exercise, the one holding question 9 and its
        // hint player.
        Fragment review = press(a, R.id.detail1);
        View hintPlayer = ((ViewGroup) review.getView().findViewById(R.id.questionLayout)).getChildAt(0).findViewById(R.id.audioLayout);
        hintPlayer.findViewById(R.id.btnPlay).performClick();
        idle();
        assertEquals(android.R.drawable.ic_media_pause, icon(hintPlayer));
        // Next moves to part 1's second exercise inside the same fragment instance. That must stop
        // the hint player and bring back the play icon.
        assertTrue("next exercise of the same part", press(a, R.id.nextButton) == review);
        assertEquals(android.R.drawable.ic_media_play, icon(hintPlayer));
    }

    private static int icon(View player) {
        // getCreatedFromResId reports which resource the button's drawable was loaded from, which
        // tells the play icon from the pause icon.
        return shadowOf(((ImageButton) player.findViewById(R.id.btnPlay)).getDrawable()).getCreatedFromResId();
    }

    /** A loopback address whose server starts a chunked mp3 body and then breaks the connection. */
    private static String brokenDownload() throws IOException {
        // Port 0 picks a free port. A backlog of 1 and the loopback address limit the server to
        // this one local connection.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            // The server socket is handed to try-with-resources, so both sockets close after one
            // exchange.
            try (ServerSocket s = server; Socket client = s.accept()) {
                // A single read consumes the request, and its content is not checked.
                client.getInputStream().read(new byte[4096]);
                OutputStream out = client.getOutputStream();
                // Sends a 200 header with chunked encoding and one 9-byte chunk, "ID3 start", but
                // never the final zero-size chunk. Closing the socket then ends the body early.
                out.write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n9\r\nID3 start\r\n".getBytes());
                out.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
        // The thread is a daemon, so a thread still blocked in accept does not keep the test JVM
        // alive.
        thread.setDaemon(true);
        thread.start();
        // The URL uses the bound host and port, and the path gives the download an mp3 name.
        return "http://" + server.getInetAddress().getHostAddress() + ":" + server.getLocalPort() + "/part1.mp3";
    }

    /** The part menu jumps to a part; Next after the last part's last exercise asks to submit. */
    @Test
    public void lastPartNextAsksToSubmit() throws Exception {
        writeExam("p.json", exam(120, 1));
        ExamActivity a = open(new Intent(App.instance, ExamActivity.class)
                .putExtra("examMetadata", new RemoteFile(5, "Parts", "p.json", "Cat", 1, 1)));
        press(a, R.id.startButton);
        // The part menu jumps from part 1's directions straight to part 7's directions.
        shadowOf(a).clickMenuItem(R.id.part7);
        idle();
        assertEquals(7, a.currentPart);
        assertEquals("Part 7", text(shown(a), R.id.partTitle));
        press(a, R.id.startButton);
        // B matches question 71's correct answer b.
        answer(a, 1, R.id.answerB).performClick();
        // Part 7 has one exercise, so Next finds nothing further: the Next button hides and a
        // submit dialog appears, which confirm accepts.
        press(a, R.id.nextButton);
        assertEquals(View.GONE, shown(a).getView().findViewById(R.id.nextButton).getVisibility());
        confirm();
        // One of the six reading questions is correct.
        assertEquals("Reading: 1/6", text(shown(a), R.id.readingCount));
    }
}
