/*
 * Deferred page load scheduled through a MeaningWebChromeClient; it loads the URL only when the
 * task runs.
 */
package app.ui.handlers;

import android.webkit.WebView;

public final class LoadPageUrlTask implements Runnable {

    public final MeaningWebChromeClient holder;
    public final WebView webView;
    public final String url;

    public LoadPageUrlTask(MeaningWebChromeClient holder, WebView webView, String url) {
        this.holder = holder;
        this.webView = webView;
        this.url = url;
    }

    @Override
    public final void run() {
        // The activity's limitReached flag is read when the task runs, so a limit reached after
        // posting still stops the load.
        if (!this.holder.activity.limitReached) {
            this.webView.loadUrl(this.url);
        }
    }
}
