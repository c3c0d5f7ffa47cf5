/*
 * Robolectric tests of TranslateActivity, opened from MainActivity's buttons or directly, against
 * a local translate server. Each test picks a language pair through the screen's popups, types or
 * delivers spoken text, and waits on the main looper until the translated text, the recent-word
 * rows or the bookmark icons change. serve() starts a one-reply HTTP server and points the
 * translate.host system property at it; setUp points the property back at the shared server before
 * every test. Persistence is tested across two activity instances: the favourite mark must survive
 * destroying the first one.
 */
package com.cylerix.translate;

import static com.cylerix.translate.TranslateTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import app.billing2.LanguagePopup;
import app.download.TextTranslator;

import com.cylerix.translate.model.Language;
import com.cylerix.translate.ui.MainActivity;
import com.cylerix.translate.ui.TranslateActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/** Issue 4: the translator screen (J1 typed text, J2 voice, J4 speech output, J7 recent words and favourites). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TranslateScreenTest {

    /**
     * serve() changes translate.host during some tests, so it is set again here before each test.
     */
    @Before
    public void setUp() throws Exception {
        TranslateTestSupport.startTranslateServer();
    }

    /** The TranslateActivity intent that the MainActivity button with this id starts. */
    private static Intent startedFromMain(int buttonId) {
        // WRITE_EXTERNAL_STORAGE is granted on the application before MainActivity is built and
        // its button clicked.
        shadowOf((App) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(buttonId).performClick();
        // Pops the activity that the click started; the assertion fails if it is not
        // TranslateActivity.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TranslateActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Taps the row of the language with this code in a language picker. */
    private static void pick(LanguagePopup popup, String code) {
        // Builds a fresh row view for the matching position (no convertView, the list as parent)
        // and clicks it instead of a row laid out in the ListView; throws AssertionError if the
        // code is not in the adapter.
        ListView list = popup.binding.list;
        for (int i = 0; i < popup.adapter.getCount(); i++) {
            if (((Language) popup.adapter.getItem(i)).code.equals(code)) {
                popup.adapter.getView(i, null, list).performClick();
                return;
            }
        }
        throw new AssertionError("no language " + code);
    }

    private static TranslateActivity openWithTarget(Intent intent, String target) {
        TranslateActivity a = Robolectric.buildActivity(TranslateActivity.class, intent).setup().get();
        // Clicking the target label opens targetLanguagePopup, which pick() then answers.
        a.binding.tvLanguageTarget.performClick();
        pick(a.targetLanguagePopup, target);
        return a;
    }

    private static String translated(TranslateActivity a, String expected) throws InterruptedException {
        // If waitFor times out, the text shown at that moment is returned, so the caller's
        // assertEquals reports what did appear.
        waitFor(() -> a.binding.tvDetectVi.getText().toString().equals(expected));
        return a.binding.tvDetectVi.getText().toString();
    }

    private static ArrayList<String> recentRows(TranslateActivity a) {
        ArrayList<String> rows = new ArrayList<>();
        // Rows are read in layout order, which the tests expect to be newest first.
        for (int i = 0; i < a.binding.recentLayout.getChildCount(); i++) {
            rows.add(((TextView) a.binding.recentLayout.getChildAt(i).findViewById(R.id.text)).getText().toString());
        }
        return rows;
    }

    /** J1 + J7: the MainActivity text button, two phrases typed in turn (IME action, then the button). */
    @Test
    public void typedPhrasesAreTranslatedAndListedAsRecentWords() throws Exception {
        TranslateActivity a = openWithTarget(startedFromMain(R.id.btnText), "fr");
        assertEquals("fr", a.prefs.getString("targetLang", null));
        a.binding.tvEnDetect.setText("hello world");
        // IME_ACTION_DONE asks for a translation just as the translate button does below.
        a.binding.tvEnDetect.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("bonjour monde", translated(a, "bonjour monde"));
        assertEquals(View.GONE, a.binding.offlineText.getVisibility());
        a.binding.tvEnDetect.setText("good morning");
        a.binding.translateButton.performClick();
        assertEquals("bon matin", translated(a, "bon matin"));
        // The later phrase comes first, so the newest recent word heads the list.
        assertEquals(java.util.Arrays.asList("good morning", "hello world"), recentRows(a).subList(0, 2));
    }

    /** J1: an empty input is not translated and not recorded. */
    @Test
    public void emptyInputIsRefused() throws Exception {
        TranslateActivity a = openWithTarget(startedFromMain(R.id.btnText), "fr");
        // Lets work started by the screen finish so the row count taken next is a stable baseline.
        TranslateTestSupport.settle();
        int rows = a.binding.recentLayout.getChildCount();
        a.binding.tvEnDetect.setText("");
        assertEquals(View.VISIBLE, a.binding.recentLayout.getVisibility());
        // With empty input the translate button is hidden (GONE or INVISIBLE), so only the IME
        // action can be tried.
        assertTrue(a.binding.translateButton.getVisibility() != View.VISIBLE);
        a.binding.tvEnDetect.onEditorAction(EditorInfo.IME_ACTION_DONE);
        TranslateTestSupport.settle();
        // An empty input leaves the result blank, the spinner hidden and the recent list
        // unchanged.
        assertEquals("", a.binding.tvDetectVi.getText().toString());
        assertEquals(View.GONE, a.binding.pbLoading.getVisibility());
        assertEquals(rows, a.binding.recentLayout.getChildCount());
    }

    /** J2: the MainActivity voice button asks for speech (request 53) and the spoken text is translated. */
    @Test
    public void spokenTextIsTranslated() throws Exception {
        TranslateActivity a = openWithTarget(startedFromMain(R.id.btnVoice), "fr");
        // Opening from the voice button starts speech recognition at once; the request carries the
        // source language, here "en".
        Intent ask = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, ask.getAction());
        assertEquals("en", ask.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        // The spoken result has spaces around it, and the screen is expected to show and translate
        // it trimmed.
        Intent spoken = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Collections.singletonList(" good night ")));
        // Delivers RESULT_OK to onActivityResult under the request code of the intent that asked.
        shadowOf(a).receiveResult(ask, Activity.RESULT_OK, spoken);
        assertEquals("good night", a.binding.tvEnDetect.getText().toString());
        assertEquals("bon nuit", translated(a, "bon nuit"));
        assertEquals("good night", recentRows(a).get(0));
    }

    /** J7: the bookmark of a recent word toggles a favourite that is still marked after a restart. */
    @Test
    public void bookmarkedWordStaysFavouriteAfterRestart() throws Exception {
        // The "text" extra makes "book" a recent word, so its row is in recentWordViews after
        // setup.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TranslateActivity.class).putExtra("text", "book");
        ActivityController<TranslateActivity> first = Robolectric.buildActivity(TranslateActivity.class, intent).setup();
        View row = first.get().recentWordViews.get("book");
        ImageView bookmark = row.findViewById(R.id.bookmark);
        bookmark.performClick();
        // The green bookmark drawable marks a favourite; it changes only after background work,
        // hence the wait.
        assertTrue(waitFor(() -> shadowOf(bookmark.getDrawable()).getCreatedFromResId() == R.drawable.ic_action_bookmarks_green));
        // The first instance is destroyed, so the second one, built without the extra, must reload
        // "book" and its mark from storage.
        first.pause().stop().destroy();

        TranslateActivity second = Robolectric.buildActivity(TranslateActivity.class).setup().get();
        assertTrue(waitFor(() -> second.recentWordViews.containsKey("book")));
        ImageView restored = second.recentWordViews.get("book").findViewById(R.id.bookmark);
        assertEquals(R.drawable.ic_action_bookmarks_green, shadowOf(restored.getDrawable()).getCreatedFromResId());
        restored.performClick();
        // A second click clears the favourite and shows the dark drawable again.
        assertTrue(waitFor(() -> shadowOf(restored.getDrawable()).getCreatedFromResId() == R.drawable.ic_action_bookmarks_dark));
    }

    /** J1: the source picker and the swap button change the pair, and the swap trades the texts. */
    @Test
    public void pickersAndSwapChangeThePair() throws Exception {
        TranslateActivity a = openWithTarget(startedFromMain(R.id.btnText), "fr");
        a.binding.tvLanguageSource.performClick();
        pick(a.sourceLanguagePopup, "es");
        // Language(code).name is the label the screen shows for that code.
        assertEquals(new Language("es").name, a.binding.tvLanguageSource.getText().toString());
        assertEquals(new Language("fr").name, a.binding.tvLanguageTarget.getText().toString());
        a.binding.tvEnDetect.setText("hola");
        a.binding.translateButton.performClick();
        assertEquals("bonjour", translated(a, "bonjour"));
        // The swap exchanges the stored sourceLang and targetLang, both labels, and the input and
        // output texts.
        a.binding.arrowView.performClick();
        assertEquals("fr", a.prefs.getString("sourceLang", null));
        assertEquals("es", a.prefs.getString("targetLang", null));
        assertEquals(new Language("fr").name, a.binding.tvLanguageSource.getText().toString());
        assertEquals(new Language("es").name, a.binding.tvLanguageTarget.getText().toString());
        assertEquals("bonjour", a.binding.tvEnDetect.getText().toString());
        assertEquals("hola", a.binding.tvDetectVi.getText().toString());
    }

    /** J4: the speaker button speaks the input in the source language; an unsupported one only shows a toast. */
    @Test
    public void speakerSpeaksTheText() throws Exception {
        TranslateActivity a = openWithTarget(startedFromMain(R.id.btnText), "fr");
        // The test calls onInit itself with SUCCESS to mark the engine ready before speaking.
        ShadowTextToSpeech tts = shadowOf(a.tts);
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        a.binding.tvEnDetect.setText("thank you");
        a.binding.imgSpeakSrc.performClick();
        // "en" is not yet available in the shadow, so nothing is spoken and only a toast is
        // expected.
        assertNull(tts.getLastSpokenText());
        // After this, "en" is reported available, so the next click speaks and sets the current
        // language.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("en"));
        a.binding.imgSpeakSrc.performClick();
        assertEquals("thank you", tts.getLastSpokenText());
        assertEquals(new Locale("en"), tts.getCurrentLanguage());
    }

    private static HttpServer serve(String body, int status) throws Exception {
        // Port 0 picks a free loopback port; every path gets the same body and status. The caller
        // must stop the server, and translate.host still names it afterwards until setUp resets
        // it.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] b = body.getBytes(StandardCharsets.UTF_8);
            // The length sent is in UTF-8 bytes, not characters.
            ex.sendResponseHeaders(status, b.length);
            try (OutputStream o = ex.getResponseBody()) {
                o.write(b);
            }
        });
        server.start();
        System.setProperty("translate.host", "http://127.0.0.1:" + server.getAddress().getPort());
        return server;
    }

    /** TextTranslator.translateGoogle joins the first element of every segment of the reply. */
    @Test
    public void googleReplySegmentsAreJoined() throws Exception {
        // Three segments: "Bonjour.", "Le monde", and an empty one with no first element, which
        // adds nothing; the expected result puts one space between the two texts.
        HttpServer server = serve("[[[\"Bonjour.\",\"Hello.\",null,null,10],[\"Le monde\",\"The world\"],[]],null,\"en\"]", 200);
        try {
            assertEquals("Bonjour. Le monde", TextTranslator.translateGoogle("Hello. The world", "en", "fr"));
        } finally {
            server.stop(0);
        }
    }

    /** A failing server makes translateTextAsync fall back to on-device translation, marked offline. */
    @Test
    public void serverFailureFallsBackToOffline() throws Exception {
        // Built with no intent; the failing server replaces translate.host only after setup.
        TranslateActivity a = Robolectric.buildActivity(TranslateActivity.class).setup().get();
        HttpServer server = serve("Server error", 500);
        try {
            a.binding.tvEnDetect.setText("good day");
            a.binding.translateButton.performClick();
            // offlineText appearing marks the on-device fallback; the spinner must be gone and
            // some text shown.
            assertTrue(waitFor(() -> a.binding.offlineText.getVisibility() == View.VISIBLE));
            assertEquals(View.GONE, a.binding.pbLoading.getVisibility());
            assertTrue(a.binding.tvDetectVi.getText().length() > 0);
        } finally {
            server.stop(0);
        }
    }
}
