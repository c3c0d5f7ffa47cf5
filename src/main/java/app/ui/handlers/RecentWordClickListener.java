/*
 * Click handler bound to one RecentWord in TranslateActivity. The word is fixed when the listener
 * is created.
 */
package app.ui.handlers;

import android.view.View;

import com.cylerix.translate.database.model.RecentWord;
import com.cylerix.translate.ui.TranslateActivity;

/** Puts a recent word into the input, hides the recent list and translates it. */
public final class RecentWordClickListener implements View.OnClickListener {
    public final TranslateActivity activity;
    public final RecentWord word;

    public RecentWordClickListener(TranslateActivity activity, RecentWord word) {
        this.activity = activity;
        this.word = word;
    }

    @Override
    public final void onClick(View v) {
        TranslateActivity activity = this.activity;
        RecentWord word = this.word;
        activity.binding.inputText.setText(word.getText());
        activity.binding.recentWordsLayout.setVisibility(View.GONE);
        // Called last, once the input field holds the recent word and the recent list is hidden.
        activity.translateInput();
    }
}
