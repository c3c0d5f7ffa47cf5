/*
 * Second, delayed load step posted by MeaningWebViewClient. It loads the stored url unless the
 * activity has reached limitReached, then schedules HideMenuItemRunnable 800 ms later.
 */
package app.ui.handlers;

import android.os.Handler;
import android.webkit.WebView;

public final class WebLoadUrlRunnable implements Runnable {
    public final MeaningWebViewClient listener;
    public final WebView webView;
    public final String url;

    public WebLoadUrlRunnable(MeaningWebViewClient listener, WebView webView, String url) {
        this.listener = listener;
        this.webView = webView;
        this.url = url;
    }

    @Override // Runnable
    public final void run() {
        MeaningWebViewClient listener = this.listener;
        WebView webView = this.webView;
        String url = this.url;
        if (!listener.activity.limitReached) {
            webView.loadUrl(url);
        }
        // Scheduled whether or not the load ran, so the progress item is hidden even after
        // limitReached.
        Handler handler = listener.activity.uiHandler;
        handler.postDelayed(new HideMenuItemRunnable(listener), 800L);
    }
}
