/*
 * AsyncTask that looks up or fetches a LearnWord for a text and language pair off the main thread,
 * then renders it in TranslateActivity. onPreExecute shows the progress bar and progress menu
 * item, and doInBackground calls findOrFetchWord. onPostExecute hides the progress, builds a
 * WordCardBuilder on the word layout, and either shows cached images or loads an image search
 * page.
 */
package app.ui.handlers;

import app.game.WordCardBuilder;
import app.util.TranslateUtils;

import android.os.AsyncTask;
import android.view.MenuItem;
import android.view.View;

import com.cylerix.translate.parcelable.LearnWord;
import com.cylerix.translate.ui.TranslateActivity;

import java.util.List;

public class TranslateTask extends AsyncTask<Void, Void, LearnWord> {

    public final String text;
    public final String sourceLang;
    public final String targetLang;
    public final TranslateActivity activity;

    public TranslateTask(TranslateActivity activity, String text, String sourceLang, String targetLang) {
        this.activity = activity;
        this.text = text;
        this.sourceLang = sourceLang;
        this.targetLang = targetLang;
    }

    @Override
    public LearnWord doInBackground(Void[] params) {
        // Runs on a background thread; the result is passed to onPostExecute on the main thread.
        return TranslateUtils.findOrFetchWord(this.text, this.sourceLang, this.targetLang);
    }

    @Override
    public void onPostExecute(LearnWord word) {
        super.onPostExecute(word);
        // Progress is hidden whatever the result, so a null word leaves the rest of the screen
        // unchanged but without a spinner.
        this.activity.binding.progressBar.setVisibility(View.GONE);
        this.activity.showProgress = false;
        MenuItem menuItem = this.activity.progressMenuItem;
        if (menuItem != null) {
            menuItem.setVisible(false);
        }
        // A null result skips all rendering.
        if (word != null) {
            this.activity.binding.translationCard.setVisibility(View.GONE);
            this.activity.binding.translationText.setText("");
            this.activity.binding.wordLayout.setVisibility(View.VISIBLE);
            // currentTranslation is replaced on every non-null result.
            this.activity.currentTranslation = new WordCardBuilder(this.activity, this.activity.binding.wordLayout, word);
            this.activity.currentTranslation.renderDefinitions();
            List<String> images = TranslateUtils.listCachedImages(word.id);
            // Images cached under the word id are shown directly; when there are none, an image
            // search page for the text is loaded instead.
            if (images.isEmpty()) {
                try {
                    TranslateActivity.loadImageSearchPage(this.activity, this.text);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                this.activity.currentTranslation.setImages(images, new ShowWordListClickListener(this, images));
            }
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        this.activity.binding.progressBar.setVisibility(View.VISIBLE);
        this.activity.showProgress = true;
        MenuItem menuItem = this.activity.progressMenuItem;
        if (menuItem != null) {
            menuItem.setVisible(true);
        }
    }
}
