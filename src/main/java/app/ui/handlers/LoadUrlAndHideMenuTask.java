/*
 * Deferred WebView load for a ProgressWebViewClient: it loads the URL unless the activity's images
 * are already loaded, then hides the progress menu item.
 */
package app.ui.handlers;

import android.webkit.WebView;

public final class LoadUrlAndHideMenuTask implements Runnable {

    public final ProgressWebViewClient holder;
    public final WebView webView;
    public final String url;

    public LoadUrlAndHideMenuTask(ProgressWebViewClient holder, WebView webView, String url) {
        this.holder = holder;
        this.webView = webView;
        this.url = url;
    }

    @Override
    public final void run() {
        if (!this.holder.activity.imagesLoaded) {
            this.webView.loadUrl(this.url);
        }
        // The hide is posted on the main handler 800 ms later and happens even when the load was
        // skipped.
        this.holder.activity.mainHandler.postDelayed(new HideMenuItemTask(this.holder), 800);
    }
}
