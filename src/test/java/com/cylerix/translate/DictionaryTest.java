/*
 * Robolectric tests, with a paused looper, for the word card in TranslateActivity, the dictionary
 * popup and MeaningActivity. Each test uses the en to fr language pair. Words are written into
 * learn.db on a worker thread that is joined before the activity starts, so lookups find them.
 * Results arrive asynchronously, so the tests poll with waitFor and use texts to flatten a layout
 * into its trimmed strings before comparing.
 */
package com.cylerix.translate;

import static com.cylerix.translate.TranslateTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.billing2.DictionaryPopup;
import app.db.dao.LearnWordHelper;
import app.span.TranslateSpan;
import app.util.TranslateUtils;

import com.cylerix.translate.database.model.Pronunciation;
import com.cylerix.translate.model.Dictionary;
import com.cylerix.translate.parcelable.FullDefinition;
import com.cylerix.translate.parcelable.LearnWord;
import com.cylerix.translate.parcelable.WordMeaning;
import com.cylerix.translate.ui.MeaningActivity;
import com.cylerix.translate.ui.TranslateActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;

/** Issue 6: the dictionary card (J5), the dictionary popup (J6) and the word meaning screen (J15). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DictionaryTest {

    @Before
    public void setUp() throws Exception {
        TranslateTestSupport.startTranslateServer();
        // commit writes the prefs synchronously, so they are in place before any activity reads
        // them.
        RuntimeEnvironment.getApplication().getSharedPreferences("settingsPref", 0).edit()
                .putString("sourceLang", "en").putString("targetLang", "fr").commit();
    }

    /**
     * Builds a word with one definition, one meaning with one example, and one pronunciation. The
     * id "test-" + name also names the image cache checked in pageImagesAreShown.
     */
    private static LearnWord word(String name, String type, String english, String french, String example, String ipa) {
        LearnWord word = new LearnWord();
        word.id = "test-" + name;
        word.name = name;
        FullDefinition definition = new FullDefinition();
        definition.type = type;
        definition.targetLang = "fr";
        WordMeaning meaning = new WordMeaning();
        meaning.sourceLang = "en";
        meaning.source = english;
        meaning.targetLang = "fr";
        meaning.target = french;
        meaning.examples.add(example);
        definition.meanings.add(meaning);
        word.definitions.add(definition);
        Pronunciation pronunciation = new Pronunciation();
        pronunciation.ipa = ipa;
        word.pronunciations.add(pronunciation);
        return word;
    }

    /** Saves the words in learn.db from a background thread, as the app does. */
    private static void save(LearnWord... words) throws InterruptedException {
        Thread thread = new Thread(() -> {
            for (LearnWord w : words) {
                // Skips words already stored for en to fr, so repeated saves across tests add no
                // duplicates.
                if (LearnWordHelper.findWord(w.name, "en", "fr") == null) {
                    LearnWordHelper.saveWithDefinitions(w);
                }
            }
        });
        thread.start();
        // join makes the words readable before the activity queries them.
        thread.join();
    }

    /**
     * Walks the tree depth-first in child order; views that are not TextViews and have no children
     * add nothing.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString().trim());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static void type(TranslateActivity a, String text) {
        a.binding.tvEnDetect.setText(text);
        a.binding.translateButton.performClick();
    }

    /** J5: words with a learn.db entry show their card; a word without one ends with no card. */
    @Test
    public void wordCardShowsDefinitionsAndPhonetics() throws Exception {
        save(word("apple", "noun", "a round fruit", "pomme", "an apple a day", "ˈæp.əl"),
                word("house", "noun", "a building to live in", "maison", "a big house", "haʊs"));
        TranslateActivity a = Robolectric.buildActivity(TranslateActivity.class).setup().get();
        type(a, "apple");
        // waitFor polls until the card is visible and a translation is set.
        assertTrue(waitFor(() -> a.binding.wordLayout.getVisibility() == View.VISIBLE && a.currentTranslation != null));
        List<String> card = texts(a.binding.wordLayout);
        // The card shows the IPA as "US /…/"; containsAll ignores the order of the strings.
        assertTrue(card.toString(), card.containsAll(java.util.Arrays.asList("apple", "noun", "US /ˈæp.əl/", "a round fruit", "pomme")));
        // The example can sit inside longer text, so only containment is checked.
        assertTrue(card.toString(), card.stream().anyMatch(t -> t.contains("an apple a day")));
        assertEquals(TranslateUtils.buildImageSearchUrl("apple"), shadowOf(a.binding.webView).getLastLoadedUrl());

        type(a, "house");
        assertTrue(waitFor(() -> texts(a.binding.wordLayout).contains("maison")));
        assertTrue(texts(a.binding.wordLayout).contains("US /haʊs/"));
        // The second lookup replaces the card instead of adding to it.
        assertFalse(texts(a.binding.wordLayout).contains("pomme"));

        type(a, "zebra");
        // An unknown word is echoed back with the progress turned off, and settle lets pending
        // work finish before the card is checked.
        assertTrue(waitFor(() -> a.binding.tvDetectVi.getText().toString().equals("zebra") && !a.showProgress));
        TranslateTestSupport.settle();
        assertEquals(View.GONE, a.binding.wordLayout.getVisibility());
        assertEquals(View.GONE, a.binding.pbLoading.getVisibility());
    }

    /** J5: showHTML takes one picture per data-id div (http(s) or a long non-GIF data URI), at most three. */
    @Test
    public void pageImagesAreShown() throws Exception {
        save(word("apple", "noun", "a round fruit", "pomme", "an apple a day", "ˈæp.əl"));
        TranslateActivity a = Robolectric.buildActivity(TranslateActivity.class).setup().get();
        type(a, "apple");
        assertTrue(waitFor(() -> a.currentTranslation != null));
        // The 22-character PNG prefix plus 60 × 4 = 240 payload characters gives 262 characters.
        StringBuilder longData = new StringBuilder("data:image/png;base64,");
        for (int i = 0; i < 60; i++) {
            longData.append("AAAA");
        }
        // In order: the first div has no data-id and is ignored; div 1 gives nothing (its GIF is
        // skipped, and a 4-character payload is too short); div 2 gives longData; the empty id is
        // ignored; div 3 skips the relative path and takes only a.png; div 4 gives c.png; div 5 is
        // past the limit of three.
        String html = "<body><div><img src='https://127.0.0.1/none.png'></div>"
                + "<div data-id='1'><img src='data:image/gif;base64," + longData.substring(22) + "'><img src='data:image/png;base64,AAAA'></div>"
                + "<div data-id='2'><img src='" + longData + "'></div>"
                + "<div data-id=''><img src='http://127.0.0.1:1/no-id.png'></div>"
                + "<div data-id='3'><img src='/relative.png'><img src='http://127.0.0.1:1/a.png'><img src='http://127.0.0.1:1/skip.png'></div>"
                + "<div data-id='4'><img src='https://127.0.0.1:1/c.png'></div>"
                + "<div data-id='5'><img src='https://127.0.0.1:1/d.png'></div></body>";
        // "other words" does not match the current word, so nothing loads; "Apple" matches despite
        // the different case.
        a.showHTML(html, "other words");
        assertFalse(a.imagesLoaded);
        a.showHTML(html, "Apple");
        // The image work is posted, so the looper must idle before imagesLoaded changes.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(a.imagesLoaded);
        View picture = a.binding.wordLayout.findViewById(R.id.image);
        assertEquals(View.VISIBLE, picture.getVisibility());
        // Tapping the picture opens the pager over all the collected images.
        picture.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, a.binding.imageLayout.getVisibility());
        assertEquals(java.util.Arrays.asList(longData.toString(), "http://127.0.0.1:1/a.png", "https://127.0.0.1:1/c.png"), a.imageUrls);
        assertEquals(3, a.binding.viewPager.getAdapter().getCount());
        // All three images are cached under the word's id.
        assertEquals(3, TranslateUtils.listCachedImages("test-apple").size());
    }

    /** J6: in dictionary mode, tapping a word opens the popup on each dictionary's address for it. */
    @Test
    public void tappedWordOpensDictionaryPopup() throws Exception {
        // Overlay permission is granted so that the popup can be shown.
        ShadowSettings.setCanDrawOverlays(true);
        // The text extra fills the source field with "good book".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TranslateActivity.class).putExtra("text", "good book");
        TranslateActivity a = Robolectric.buildActivity(TranslateActivity.class, intent).setup().get();
        shadowOf(a).clickMenuItem(R.id.action_dict);
        assertEquals(View.VISIBLE, a.binding.tvEnDetectClickWord.getVisibility());
        Spanned text = (Spanned) a.binding.tvEnDetectClickWord.getText();
        TranslateSpan[] spans = text.getSpans(0, text.length(), TranslateSpan.class);
        // One span for each of the two words.
        assertEquals(2, spans.length);
        // The order of the spans is not assumed.
        TranslateSpan book = spans[0].query.equals("book") ? spans[0] : spans[1];
        assertEquals(text.toString().indexOf("book"), text.getSpanStart(book));
        book.onClick(a.binding.tvEnDetectClickWord);
        DictionaryPopup popup = a.wordDictionary;
        // Accepts either sign that the popup's view was added.
        assertTrue(popup.binding.root.isAttachedToWindow() || popup.binding.root.getParent() != null);
        String[] expected = {
                "https://www.dict.com/french-english/book",
                "https://en.bab.la/dictionary/english-french/book",
                "https://dictionary.cambridge.org/dictionary/english-french/book",
                "https://www.oxfordlearnersdictionaries.com/definition/english/book_1",
                "https://www.mdbg.net/chinese/dictionary?page=worddict&wdrst=0&wdqb=book",
                "https://www.google.com/search?tbm=isch&q=book"};
        // Tabs are clicked in Dictionary.dictionaries order, and each one loads its own address
        // for "book".
        for (int i = 0; i < expected.length; i++) {
            Dictionary dictionary = Dictionary.dictionaries.get(i);
            popup.tabViews.get(dictionary).performClick();
            assertEquals(dictionary, popup.currentDictionary);
            assertEquals(expected[i], shadowOf(popup.webViews.get(dictionary)).getLastLoadedUrl());
        }
    }

    /** J15: MeaningActivity shows a word handed over as JSON, and closes without one. */
    @Test
    public void meaningScreenShowsWordFromJson() throws Exception {
        // The word is passed as Gson JSON in the "word" extra.
        String json = new Gson().toJson(word("night", "noun", "the time of darkness", "nuit", "good night", "naɪt"));
        MeaningActivity m = Robolectric.buildActivity(MeaningActivity.class, new Intent().putExtra("word", json)).setup().get();
        // session is set once the word has loaded.
        assertTrue(waitFor(() -> m.session != null));
        // The title is the word in upper case.
        assertEquals("NIGHT", m.getTitle().toString());
        List<String> card = texts(m.binding.contentLayout);
        assertTrue(card.toString(), card.containsAll(java.util.Arrays.asList("night", "US /naɪt/", "the time of darkness", "nuit")));
        assertEquals(TranslateUtils.buildImageSearchUrl("night"), shadowOf(m.binding.webView).getLastLoadedUrl());
        // Without a "word" extra the screen finishes at once.
        assertTrue(Robolectric.buildActivity(MeaningActivity.class, new Intent()).setup().get().isFinishing());
    }
}
