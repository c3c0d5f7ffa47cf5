/*
 * Click handler that holds a TranslateTask and a list of word details. On click it reaches
 * TranslateActivity through the task's activity field and passes the list captured at construction
 * to showImageResults.
 */
package app.ui.handlers;

import android.view.View;

import com.cylerix.translate.ui.TranslateActivity;

import java.util.List;

public final class ShowWordListClickListener implements View.OnClickListener {
    public final TranslateTask adapter;
    public final List words;

    public ShowWordListClickListener(TranslateTask recentWordAdapter, List wordDetailList) {
        this.adapter = recentWordAdapter;
        this.words = wordDetailList;
    }

    @Override
    public final void onClick(View v) {
        TranslateTask adapter = this.adapter;
        List words2 = this.words;
        TranslateActivity activity = adapter.activity;
        int i = TranslateActivity.MODE_DEFAULT;
        activity.showImageResults(words2);
    }
}
