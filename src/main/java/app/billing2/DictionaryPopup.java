/*
 * Shows a draggable overlay window with one tab per dictionary and a WebView area that displays
 * the selected dictionary's page for the current word. The constructor inflates the layout, builds
 * the tabs and wires the close, retry and drag handlers. loadDictionary then swaps a WebView into
 * the content frame, loads it when needed, and attaches or updates the window through
 * updateLayout. The WebView client and the tab, close and reload listeners reach back into the
 * public fields, so binding, loadedPages, webViews and currentDictionary are state shared across
 * these classes.
 */
package app.billing2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ui.binding.DictionaryBinding;
import app.util.TranslateUtils;

import com.cylerix.translate.R;
import com.cylerix.translate.model.Dictionary;

import java.util.HashMap;

public class DictionaryPopup {
   public Context context;
   public WindowManager windowManager;
   public WindowManager.LayoutParams layoutParams;
   public DictionaryBinding binding;
   public String word;
   public String fromLang;
   public String toLang;
   public Dictionary currentDictionary;
   /**
    * Records each WebView whose page has finished loading. The WebView client sets entries to
    * true, and loadDictionary skips loading again when it finds one.
    */
   public HashMap<WebView, Boolean> loadedPages = new HashMap();
   public HashMap<Dictionary, TextView> tabViews = new HashMap();
   /**
    * Caches one WebView per dictionary, so switching back to a tab shows its earlier page instead
    * of fetching it again.
    */
   public HashMap<Dictionary, WebView> webViews = new HashMap();
   public int normalColor;
   public int selectedColor;

   public DictionaryPopup(Context context) {
      this.normalColor = -1;
      this.selectedColor = -1;
      this.context = context;
      this.windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
      // Sets up wrap-content overlay params. Dragging changes their x and y, and updateLayout
      // applies the new values.
      this.layoutParams = TranslateUtils.createBottomOverlayParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
      this.normalColor = context.getResources().getColor(R.color.dict_normal);
      View rootView = LayoutInflater.from(context).inflate(R.layout.dictionary, (ViewGroup)null, false);
      // missingId is moved ahead before each lookup, so when a lookup returns null the exception
      // below names the first view missing from the layout.
      int missingId = R.id.closeButton;
      ImageView closeButton = (ImageView)rootView.findViewById(R.id.closeButton);
      if (closeButton != null) {
         missingId = R.id.contentLayout;
         FrameLayout contentLayout = (FrameLayout)rootView.findViewById(R.id.contentLayout);
         if (contentLayout != null) {
            missingId = R.id.pageNameLayout;
            LinearLayout pageNameLayout = (LinearLayout)rootView.findViewById(R.id.pageNameLayout);
            if (pageNameLayout != null) {
               missingId = R.id.progressBar;
               ProgressBar progressBar = (ProgressBar)rootView.findViewById(R.id.progressBar);
               if (progressBar != null) {
                  missingId = R.id.retryButton;
                  ImageView retryButton = (ImageView)rootView.findViewById(R.id.retryButton);
                  if (retryButton != null) {
                     this.binding = new DictionaryBinding((LinearLayout)rootView, closeButton, contentLayout, pageNameLayout, progressBar, retryButton);
                     int padding = context.getResources().getDimensionPixelOffset(R.dimen.dict_padding);

                     // Each tab gets the same padding and starts in the normal color. Its click
                     // listener loads that dictionary without forcing a reload.
                     for (Dictionary dictionary : Dictionary.dictionaries) {
                        TextView tab = new TextView(context);
                        tab.setPadding(padding, padding, padding, padding);
                        tab.setTextColor(this.normalColor);
                        tab.setText(dictionary.name);
                        tab.setOnClickListener(new DictionaryTabClickListener(this, dictionary));
                        this.tabViews.put(dictionary, tab);
                        this.binding.pageNameLayout.addView(tab);
                     }

                     this.binding.closeButton.setOnClickListener(new CloseClickListener(this));
                     // Dragging the popup moves the overlay window
                     this.binding.root.setOnTouchListener(new View.OnTouchListener() {
                        public int initialX;
                        public int initialY;
                        public float touchX;
                        public float touchY;

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                           // ACTION_DOWN (0) records the window position and the raw touch point.
                           // ACTION_MOVE (2) shifts the window by the finger's offset from that
                           // point. ACTION_UP (1) is consumed with no change, and any other action
                           // returns false.
                           boolean handled = true;
                           int action = event.getAction();
                           if (action != 0) {
                              if (action != 1) {
                                 if (action != 2) {
                                    handled = false;
                                 } else {
                                    // Raw screen coordinates are used, so the offset does not
                                    // depend on the moving view's own position. Example: a down at
                                    // rawX 100 with x 50, then a move to rawX 130, gives x = 50 +
                                    // 30 = 80.
                                    DictionaryPopup.this.layoutParams.x = this.initialX + (int)(event.getRawX() - this.touchX);
                                    DictionaryPopup.this.layoutParams.y = this.initialY + (int)(event.getRawY() - this.touchY);
                                    DictionaryPopup.this.updateLayout();
                                 }
                              }
                           } else {
                              this.initialX = DictionaryPopup.this.layoutParams.x;
                              this.initialY = DictionaryPopup.this.layoutParams.y;
                              this.touchX = event.getRawX();
                              this.touchY = event.getRawY();
                           }

                           return handled;
                        }
                     });
                     this.binding.retryButton.setOnClickListener(new ReloadClickListener(this));
                     return;
                  }
               }
            }
         }
      }

      // Reached only when a required view is absent; once all views are found, the chain above
      // returns early.
      String resourceName = rootView.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   /**
    * Selects a dictionary tab and shows its WebView. With forceReload true, the page loads even if
    * it already finished loading, as the retry button requires.
    */
   public final void loadDictionary(Dictionary dictionary, boolean forceReload) {
      // The previous tab is reset before the new one is highlighted, so only one tab shows
      // selectedColor.
      if (this.currentDictionary != null) {
         TextView previousTab = (TextView)this.tabViews.get(this.currentDictionary);
         if (previousTab != null) {
            previousTab.setTextColor(this.normalColor);
         }
      }

      this.currentDictionary = dictionary;
      TextView selectedTab = (TextView)this.tabViews.get(dictionary);
      if (selectedTab != null) {
         selectedTab.setTextColor(this.selectedColor);
      }

      // Detaches whatever WebView was shown, so the frame holds only the selected one.
      this.binding.frame.removeAllViews();
      WebView webView = (WebView)this.webViews.get(dictionary);
      // A cached WebView is reused only if it has no parent, which is the usual case after
      // removeAllViews. A fresh one replaces the cache entry and has no loadedPages entry, so it
      // gets loaded below.
      if (webView == null || webView.getParent() != null) {
         webView = new WebView(this.context);
         webView.getSettings().setJavaScriptEnabled(true);
         webView.getSettings().setPluginState(WebSettings.PluginState.ON);
         webView.getSettings().setLoadWithOverviewMode(true);
         webView.getSettings().setUseWideViewPort(false);
         webView.getSettings().setSupportZoom(false);
         webView.getSettings().setAllowFileAccess(true);
         webView.setWebChromeClient(new WebChromeClient());
         webView.setWebViewClient(new DictionaryWebViewClient(this, webView));
         this.webViews.put(dictionary, webView);
      }

      // Each site gets its own top offset for the web content
      int topMargin = 0;
      // Matching ignores case, and any name not listed keeps a top margin of 0.
      if (dictionary.name.equalsIgnoreCase("Bab.la")) {
         topMargin = this.context.getResources().getDimensionPixelOffset(R.dimen.bab_la);
      } else if (dictionary.name.equalsIgnoreCase("Cambridge")) {
         topMargin = this.context.getResources().getDimensionPixelOffset(R.dimen.cambridge);
      } else if (dictionary.name.equalsIgnoreCase("Lingea")) {
         topMargin = this.context.getResources().getDimensionPixelOffset(R.dimen.lingea);
      } else if (dictionary.name.equalsIgnoreCase("Oxford")) {
         topMargin = this.context.getResources().getDimensionPixelOffset(R.dimen.oxford);
      } else if (dictionary.name.equalsIgnoreCase("Image")) {
         topMargin = this.context.getResources().getDimensionPixelOffset(R.dimen.google_image);
      } else if (dictionary.name.equalsIgnoreCase("MDBG")) {
         topMargin = this.context.getResources().getDimensionPixelOffset(R.dimen.mdbg);
      }

      FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
      frameParams.setMargins(0, topMargin, 0, 0);
      this.binding.frame.addView(webView, frameParams);
      Boolean loaded = (Boolean)this.loadedPages.get(webView);
      // The URL is built and loaded only when word, fromLang and toLang are all non-empty and the
      // page is not yet marked loaded, or forceReload is set. Otherwise the existing page is shown
      // as it is.
      if (!TextUtils.isEmpty(this.word) && !TextUtils.isEmpty(this.fromLang) && !TextUtils.isEmpty(this.toLang) && (loaded == null || !loaded || forceReload)) {
         this.binding.progress.setVisibility(View.VISIBLE);
         String url = this.currentDictionary.build(this.fromLang, this.toLang, this.word);
         webView.loadUrl(url);
      }

      // Runs even when nothing loads, so the first call always attaches the window.
      this.updateLayout();
   }

   /**
    * Adds the root view to the window manager the first time. Later calls reapply layoutParams so
    * drag moves take effect.
    */
   public final void updateLayout() {
      if (this.binding.root.getParent() == null) {
         this.windowManager.addView(this.binding.root, this.layoutParams);
      } else {
         this.windowManager.updateViewLayout(this.binding.root, this.layoutParams);
      }

   }
}
