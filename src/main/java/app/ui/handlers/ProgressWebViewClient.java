/*
 * Web view client for a TranslateActivity. When a page starts it shows the progress menu item.
 * When an http page finishes it reloads the stored URL and schedules a LoadUrlAndHideMenuTask one
 * second later on the main handler.
 */
package app.ui.handlers;

import android.graphics.Bitmap;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cylerix.translate.ui.TranslateActivity;

public class ProgressWebViewClient extends WebViewClient {
    public final String url;
    public final WebView webView;
    public final TranslateActivity activity;

    public ProgressWebViewClient(TranslateActivity activity, WebView webView, String url) {
        this.activity = activity;
        this.webView = webView;
        this.url = url;
    }

    @Override // android.webkit.WebViewClient
    public void onLoadResource(WebView view, String url) {
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView view, String url) {
        // The prefix test matches both http and https, so only web pages trigger the reload, and
        // other schemes are ignored.
        if (url.startsWith("http")) {
            this.webView.loadUrl(this.url);
            // Delay is 1000 ms; the task receives this client, the view and the stored URL.
            this.activity.mainHandler.postDelayed(new LoadUrlAndHideMenuTask(this, this.webView, this.url), 1000L);
        }
    }

    @Override // android.webkit.WebViewClient
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The menu item stays null until the activity menu exists, so showProgress is set only
        // when the item can be shown.
        MenuItem menuItem = this.activity.progressMenuItem;
        if (menuItem != null) {
            this.activity.showProgress = true;
            menuItem.setVisible(true);
        }
    }
}
