/*
 * Drives page loading in MeaningActivity's WebView. Starting a page shows the progress menu item.
 * Finishing an http(s) page reloads the stored url and schedules WebLoadUrlRunnable one second
 * later, which loads it again and then hides the progress item.
 */
package app.ui.handlers;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cylerix.translate.ui.MeaningActivity;

public class MeaningWebViewClient extends WebViewClient {
    public final MeaningActivity activity;
    public final WebView webView;
    public final String url;

    public MeaningWebViewClient(MeaningActivity activity, WebView webView, String url) {
        this.activity = activity;
        this.webView = webView;
        this.url = url;
    }

    @Override // android.webkit.WebViewClient
    public void onLoadResource(WebView webView, String str) {
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView webView, String str) {
        // Pages whose url does not start with "http", such as about:blank, trigger no reload and
        // no scheduling.
        if (str.startsWith("http")) {
            this.webView.loadUrl(this.url);
            Handler uiHandler = this.activity.uiHandler;
            WebView webView2 = this.webView;
            String str2 = this.url;
            // The delayed runnable repeats the load unless limitReached has been set in the
            // meantime.
            uiHandler.postDelayed(new WebLoadUrlRunnable(this, webView2, str2), 1000L);
        }
    }

    @Override // android.webkit.WebViewClient
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        MeaningActivity activity = this.activity;
        MenuItem menuItem = activity.progressMenuItem;
        // showProgress is set only together with a visible item, so the flag and the menu stay in
        // step.
        if (menuItem != null) {
            activity.showProgress = true;
            menuItem.setVisible(true);
        }
    }
}
