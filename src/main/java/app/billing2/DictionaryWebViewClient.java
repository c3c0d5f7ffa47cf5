/*
 * Drives the popup's progress bar from page load events, records finished pages in the popup's
 * loadedPages, and answers requests to ad hosts with an empty body. Host checks are cached per URL
 * for the life of this client.
 */
package app.billing2;

import app.download.AdBlocker;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

public class DictionaryWebViewClient extends WebViewClient {
   public final DictionaryPopup popup;
   public final WebView webView;
   /**
    * Maps each URL to its blocked flag, so each URL's host is checked with AdBlocker only once.
    */
   public Map<String, Boolean> blockedUrls = new HashMap();

   public DictionaryWebViewClient(DictionaryPopup popup, WebView webView) {
      this.popup = popup;
      this.webView = webView;
   }

   @Override
   public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      this.popup.binding.progress.setVisibility(View.GONE);
      // Keyed by the WebView given to the constructor, the same instance that loadDictionary
      // stores and later looks up.
      this.popup.loadedPages.put(this.webView, Boolean.TRUE);
   }

   @Override
   public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
      this.popup.binding.progress.setVisibility(View.VISIBLE);
   }

   @Override
   public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
      boolean blocked;
      WebResourceResponse response;
      if (!this.blockedUrls.containsKey(url)) {
         // A URL that HttpUrl cannot parse yields null, and an empty host is passed to AdBlocker
         // instead.
         HttpUrl httpUrl = HttpUrl.parse(url);
         blocked = AdBlocker.isAdHost(httpUrl != null ? httpUrl.host() : "");
         this.blockedUrls.put(url, blocked);
      } else {
         blocked = (Boolean)this.blockedUrls.get(url);
      }

      // Blocked hosts get an empty response instead of the real content
      if (blocked) {
         response = new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream("".getBytes()));
      } else {
         response = super.shouldInterceptRequest(view, url);
      }

      return response;
   }
}
