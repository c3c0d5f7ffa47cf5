/*
 * Watches WebView load progress for MeaningActivity. Each time a page reaches 100 percent, it
 * posts a LoadPageUrlTask to the activity's UI handler with the stored view and url.
 */
package app.ui.handlers;

import android.os.Handler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cylerix.translate.ui.MeaningActivity;

public class MeaningWebChromeClient extends WebChromeClient {
    public final MeaningActivity activity;
    public final WebView webView;
    public final String url;

    public MeaningWebChromeClient(MeaningActivity activity, WebView webView, String url) {
        this.activity = activity;
        this.webView = webView;
        this.url = url;
    }

    @Override // android.webkit.WebChromeClient
    public void onProgressChanged(WebView webView, int newProgressPct) {
        // Progress can reach 100 on every page load, so one task is posted per completion. Once
        // limitReached is true, no more are posted.
        if (newProgressPct == 100 && !activity.limitReached) {
            Handler uiHandler = activity.uiHandler;
            WebView browserView = this.webView;
            String pageUrl = this.url;
            uiHandler.post(new LoadPageUrlTask(this, browserView, pageUrl));
        }
    }
}
