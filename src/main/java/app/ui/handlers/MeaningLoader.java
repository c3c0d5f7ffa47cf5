/*
 * Fills MeaningActivity for one LearnWord. It sets the upper-cased word as the title, builds a new
 * WordCardBuilder session over the content layout, and renders its definitions. It then shows the
 * word's cached images or, if there are none, loads a page for the word.
 */
package app.ui.handlers;

import app.game.WordCardBuilder;
import app.util.TranslateUtils;

import com.cylerix.translate.parcelable.LearnWord;
import com.cylerix.translate.ui.MeaningActivity;

import java.util.List;
import java.util.Locale;

public final class MeaningLoader implements Runnable {
    public final MeaningActivity activity;
    public final LearnWord word;

    public MeaningLoader(MeaningActivity activity, LearnWord word) {
        this.activity = activity;
        this.word = word;
    }

    @Override // Runnable
    public final void run() {
        MeaningActivity activity = this.activity;
        LearnWord word = this.word;
        // Locale.US keeps upper-casing independent of the device locale, for example the Turkish
        // dotted i.
        activity.setTitle(word.name.toUpperCase(Locale.US));
        activity.session = new WordCardBuilder(activity, activity.binding.contentLayout, word);
        activity.session.renderDefinitions();
        List<String> imageUrls = TranslateUtils.listCachedImages(word.id);
        if (imageUrls.isEmpty()) {
            // No images listed - load the word's page instead
            try {
                activity.loadPage(word.name);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            activity.session.setImages(imageUrls, new MeaningWordsTapListener(activity, imageUrls));
        }
    }
}
