/*
 * Shows pictures for a word. A WebView loads an image search page for it, and injected JavaScript
 * hands the page HTML back to showHTML. The image URLs found there fill a swipeable pager with
 * previous and next arrows. showHTML runs off the main thread, so UI changes go through
 * runOnUiThread with helper runnables, and limitReached stops further page callbacks once enough
 * images are in. A native ad is requested only for users who are not subscribed.
 */
package com.cylerix.translate.ui;

import app.download.ContentDownloader;
import app.exam.directions.PhotoFragment;
import app.game.WordCardBuilder;
import app.ui.binding.MeaningBinding;
import app.ui.handlers.BaseAdActivity;
import app.ui.handlers.HideMeaningListener;
import app.ui.handlers.LoadWordRunnable;
import app.ui.handlers.MeaningListRunnable;
import app.ui.handlers.MeaningNextClickListener;
import app.ui.handlers.MeaningSpeakClickListener;
import app.ui.handlers.MeaningWebChromeClient;
import app.ui.handlers.MeaningWebViewClient;
import app.ui.handlers.NativeAdLoadedListener;
import app.ui.handlers.NoOpAdListener;
import app.ui.handlers.PreviousPageListener;
import app.ui.handlers.ShowWordsRunnable;
import app.util.TranslateUtils;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.cylerix.translate.R;

import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;

import org.json.JSONObject;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class MeaningActivity extends BaseAdActivity {
    public final static int DEFAULT_PAGE = 0;

    /**
     * Set once three images are collected or the fallback download succeeds. loadPage resets it so
     * a new word can be processed.
     */
    public boolean limitReached = false;
    public MeaningBinding binding;
    public Handler uiHandler;
    public WordCardBuilder session;
    /**
     * URL of the search page currently loaded. showHTML needs it for the fallback download and
     * returns early while it is empty.
     */
    public String pageUrl;
    /**
     * Backing list shared with PhotoPagerAdapter, which reads it on every getItem and getCount
     * call.
     */
    public List<String> imageUrls = new ArrayList<>();
    public MenuItem progressMenuItem;
    public boolean showProgress = false;

    /**
     * Touches the WebView, so it must run on the main thread. The script reads the innerHTML of
     * the page's html element and passes it to showHTML through the HtmlViewer bridge.
     * JSONObject.quote turns the word into a quoted, escaped JavaScript string literal, so it's
     * becomes "it's". The same script is given to both the chrome client and the view client.
     */
    public final void loadPage(String word) throws UnsupportedEncodingException {
        limitReached = false;
        pageUrl = TranslateUtils.buildImageSearchUrl(word);
        WebView webView = binding.webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "HtmlViewer");
        String script = "javascript: (function() {\n" +
                "    var html = document.getElementsByTagName(\"html\")[0].innerHTML;\n" +
                "    window.HtmlViewer.showHTML(html, " + JSONObject.quote(word) + ");\n" +
                "})()";
        webView.setWebChromeClient(new MeaningWebChromeClient(this, webView, script));
        webView.setWebViewClient(new MeaningWebViewClient(this, webView, script));
        binding.webView.loadUrl(pageUrl);
    }

    public final void showImages(List<String> urls) {
        // Copies the URLs into the shared list rather than keeping the caller's list, so the
        // adapter sees the new contents. The pager starts at page 0, so the previous arrow is
        // hidden.
        imageUrls.clear();
        imageUrls.addAll(urls);
        binding.imageLayout.setVisibility(View.VISIBLE);
        binding.previous.setVisibility(View.INVISIBLE);
        // With a single image there is nowhere to move to, so the next arrow stays hidden as well.
        if (urls.size() == 1) {
            binding.next.setVisibility(View.INVISIBLE);
        } else binding.next.setVisibility(View.VISIBLE);

        // A fresh adapter is set each time so the pager rebuilds its pages from the replaced list.
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(getSupportFragmentManager());
        binding.viewPager.setAdapter(adapter);
    }

    @Override
    public int getBannerContainerId() {
        return R.id.adContainer;
    }

    @Override
    public void onBackPressed() {
        // Back first closes the image viewer if it is showing. Only a second press leaves the
        // activity.
        if(binding.imageLayout.getVisibility() == View.VISIBLE){
            binding.imageLayout.setVisibility(View.GONE);
            return;
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Handler bound to the main looper, available for posting UI work from background threads.
        uiHandler = new Handler(getMainLooper());

        binding = MeaningBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The native ad is requested only for non-subscribers, and its callbacks go to the two
        // listener objects.
        if(!TranslateUtils.isSubscribed()){
            // Build the native ad loader and request an ad
            AdLoader adLoader = new AdLoader.Builder(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
                    .forNativeAd(new NativeAdLoadedListener(this))
                    .withAdListener(new NoOpAdListener(this))
                    .build();
            adLoader.loadAd(new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build());
        }

        binding.imageLayout.setOnClickListener(MeaningSpeakClickListener.INSTANCE);
        binding.closeButton.setVisibility(View.GONE);
        binding.closeButton.setOnClickListener(new HideMeaningListener(this));
        binding.next.setOnClickListener(new MeaningNextClickListener(this));
        binding.previous.setOnClickListener(new PreviousPageListener(this));
        ViewPager viewPager = binding.viewPager;
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Arrow visibility is adjusted only when there is more than one image. With 4
                // images, page 0 hides previous and shows next, pages 1 and 2 show both, and page
                // 3 shows previous and hides next.
                if (imageUrls.size() > 1) {
                    ImageView previous = binding.previous;
                    if (position > 0) {
                        previous.setVisibility(View.VISIBLE);
                    } else {
                        previous.setVisibility(View.INVISIBLE);
                    }

                    ImageView next = binding.next;
                    if(position >= imageUrls.size() - 1){
                        next.setVisibility(View.INVISIBLE);
                    } else {
                        next.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);

        // Without a word there is nothing to show, so the activity closes. Otherwise loading runs
        // on a new thread so it stays off the main thread.
        String word = getIntent().getStringExtra("word");
        if (!TextUtils.isEmpty(word)) {
            LoadWordRunnable runnable = new LoadWordRunnable(this, word);
            new Thread(runnable).start();
        } else {
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.meaning, menu);
        // Keeps a reference so the progress item can be toggled later. Its initial visibility
        // follows showProgress.
        progressMenuItem = menu.findItem(R.id.action_show_progress);
        if (progressMenuItem != null) {
            progressMenuItem.setVisible(showProgress);
        }
        return true;
    }

    /**
     * Called by the page script through the HtmlViewer bridge on a WebView background thread, not
     * the UI thread. It returns at once after limitReached is set, so repeated calls for the same
     * page do nothing.
     */
    @JavascriptInterface
    public void showHTML(String text, String keyword) {
        if (limitReached) {
            return;
        }
        // Parses the HTML with jsoup. For each div with a non-empty data-id, it takes the first
        // img whose src is an http or https URL or a long data URI that is not a GIF.
        Element document = Parser.htmlParser().parseInput(new StringReader(text), "");
        List<String> imageSources = new ArrayList<>();
        for (Element div : document.select("div[data-id]")) {
            String dataId = div.attr("data-id");
            if (!TextUtils.isEmpty(dataId)) {
                for (Element image : div.getElementsByTag("img")) {
                    // this is base64 image, must minimum 200 characters, to avoid empty or invalid image
                    String src = image.attr("src");
                    if (src.startsWith("http://") || src.startsWith("https://") || (src.startsWith("data:image") && !src.startsWith("data:image/gif") && src.length() > 200)) {
                        imageSources.add(src);
                        break;
                    }
                }

                // Caps results at three. With five qualifying divs, the loop stops after the third
                // and marks the limit as reached.
                if (imageSources.size() >= 3) {
                    limitReached = true;
                    break;
                }
            }
        }
        // If the page yielded no images, or no session is set, the raw HTML and page URL go to
        // ContentDownloader instead. An empty pageUrl means no page is loaded, so nothing is done.
        if (imageSources.size() <= 0 || session == null) {

            if(TextUtils.isEmpty(pageUrl))
                return;
            try{
                imageSources.addAll(ContentDownloader.fetchErpHtml(pageUrl, text));
                // Marks the limit and shows images only when the download produced some and a
                // session exists.
                if (imageSources.size() > 0 && session != null) {
                    limitReached = true;
                    runOnUiThread(new ShowWordsRunnable(this, imageSources));
                }

                try {
                    // The cache is keyed by the session's word id, and any exception here is
                    // caught and logged without affecting the posted display.
                    TranslateUtils.saveImageCache(imageSources, session.learnWord.id);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // Normal path: images found on the page are shown on the UI thread through
            // MeaningListRunnable and then cached.
            runOnUiThread(new MeaningListRunnable(this, imageSources));

            try {
                TranslateUtils.saveImageCache(imageSources, session.learnWord.id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pager adapter that shows one {@link PhotoFragment} per image URL.
     */
    public class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        public PhotoPagerAdapter(FragmentManager fm) {
            // Only the visible fragment is resumed; the others are held at the started state.
            super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }
        @Override
        public androidx.fragment.app.Fragment getItem(int position) {
            // Each page gets a new PhotoFragment whose photo argument is the URL at that position.
            PhotoFragment frag = new PhotoFragment();
            Bundle bundle = new Bundle();
            bundle.putString("photo", imageUrls.get(position));
            frag.setArguments(bundle);
            return frag;
        }
        @Override
        public int getCount() {
            return imageUrls.size();
        }
    }
}
