/*
 * Pull-to-refresh callback that delegates to WordFileActivity.refreshItems; the refresh indicator
 * is not stopped here.
 */
package app.ui.handlers;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cylerix.translate.ui.WordFileActivity;

/** Pull-to-refresh trigger in WordFileActivity. */
public final class WordFileRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final WordFileActivity activity;

    public WordFileRefreshListener(WordFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        WordFileActivity activity = this.activity;
        activity.refreshItems();
    }
}
