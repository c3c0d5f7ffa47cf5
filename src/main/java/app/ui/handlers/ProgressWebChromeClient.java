/*
 * Chrome client for a TranslateActivity web view; once page progress reaches 100 and the activity
 * has not yet loaded images, it posts a LoadUrlTask for the stored view and URL to the activity's
 * main handler.
 */
package app.ui.handlers;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cylerix.translate.ui.TranslateActivity;

public class ProgressWebChromeClient extends WebChromeClient {

    public final String url;
    public final WebView webView;
    public final TranslateActivity activity;

    public ProgressWebChromeClient(TranslateActivity activity, WebView webView, String url) {
        this.activity = activity;
        this.webView = webView;
        this.url = url;
    }

    @Override // android.webkit.WebChromeClient
    public void onProgressChanged(WebView view, int progress) {
        // The imagesLoaded check stops further posts once images exist; each report of 100 before
        // that posts again.
        if (progress == 100 && !this.activity.imagesLoaded) {
            this.activity.mainHandler.post(new LoadUrlTask(this, this.webView, this.url));
        }
    }
}
