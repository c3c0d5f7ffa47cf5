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

import a.f.b.c.h.a.bu2;
import a.f.b.c.h.a.ct2;
import a.f.b.c.h.a.fu2;
import a.f.b.c.h.a.hu2;
import a.f.b.c.h.a.j1;
import a.f.b.c.h.a.jd;
import a.f.b.c.h.a.jt2;
import a.f.b.c.h.a.k1;
import a.f.b.c.h.a.n;
import a.f.b.c.h.a.ng;
import a.f.b.c.h.a.q;
import a.f.b.c.h.a.y1;
import a.f.b.c.h.a.z1;

import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import c.n.b.c0;
import c.n.b.j0;

import com.cylerix.translate.R;

import i.a.h.h_2;
import i.a.i.g_2;
import i.a.i.m;

import org.json.JSONObject;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class MeaningActivity extends BaseAdActivity {
    public final static int DEFAULT_PAGE = 0;

    public boolean limitReached = false;
    public MeaningBinding binding;
    public Handler uiHandler;
    public WordCardBuilder session;
    public String pageUrl;
    public List<String> imageUrls = new ArrayList<>();
    public MenuItem progressMenuItem;
    public boolean showProgress = false;

    public final void loadPage(String word) throws UnsupportedEncodingException {
        limitReached = false;
        pageUrl = TranslateUtils.buildImageSearchUrl(word);
        WebView webView = binding.webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "HtmlViewer");
        String functionName = "javascript: (function() {\n" +
                "    var html = document.getElementsByTagName(\"html\")[0].innerHTML;\n" +
                "    window.HtmlViewer.showHTML(html, " + JSONObject.quote(word) + ");\n" +
                "})()";
        webView.setWebChromeClient(new MeaningWebChromeClient(this, webView, functionName));
        webView.setWebViewClient(new MeaningWebViewClient(this, webView, functionName));
        binding.webView.loadUrl(pageUrl);
    }

    public final void showImages(List<String> urls) {
        imageUrls.clear();
        imageUrls.addAll(urls);
        binding.imageLayout.setVisibility(View.VISIBLE);
        binding.previous.setVisibility(View.INVISIBLE);
        if (urls.size() == 1) {
            binding.next.setVisibility(View.INVISIBLE);
        } else binding.next.setVisibility(View.VISIBLE);

        PhotoPagerAdapter adapter = new PhotoPagerAdapter(w());
        binding.viewPager.setAdapter(adapter);
    }

    @Override
    public int getBannerContainerId() {
        return R.id.adContainer;
    }

    @Override
    public void onBackPressed() {
        if(binding.imageLayout.getVisibility() == View.VISIBLE){
            binding.imageLayout.setVisibility(View.GONE);
            return;
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uiHandler = new Handler(getMainLooper());

        binding = MeaningBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        if(!TranslateUtils.isSubscribed()){
            // Build the native ad loader and request an ad
            a.f.b.c.c.a_2.i(this, "context cannot be null");
            fu2 clientFactory = hu2.a.c;
            jd adapterCreator = new jd();
            q adLoaderBuilder = (q) new bu2(clientFactory, this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adapterCreator)
                    .d(this, false);
            NativeAdLoadedListener nativeAdListener = new NativeAdLoadedListener(this);
            try {
                adLoaderBuilder.q2(new ng(nativeAdListener));
            } catch (RemoteException e) {
                a.f.b.c.c.a_2.g4("Failed to add google native ad listener", e);
            }
            NoOpAdListener adListener = new NoOpAdListener(this);
            try {
                adLoaderBuilder.t0(new ct2(adListener));
            } catch (RemoteException e) {
                a.f.b.c.c.a_2.g4("Failed to set AdListener.", e);
            }
            a.f.b.c.a.e_2 adLoader;
            try {
                n loaderBinder = adLoaderBuilder.c();
                jt2 requestParcelFactory = jt2.a_5;
                adLoader = new a.f.b.c.a.e_2(this, loaderBinder, requestParcelFactory);
            } catch (RemoteException e) {
                a.f.b.c.c.a_2.Q3("Failed to build AdLoader.", e);
                z1 emptyLoader = new z1();
                y1 fallbackLoader = new y1(emptyLoader);
                jt2 requestParcelFactory = jt2.a_5;
                adLoader = new a.f.b.c.a.e_2(this, fallbackLoader, requestParcelFactory);
            }
            j1 requestBuilder = new j1();
            requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
            k1 adRequest = new k1(requestBuilder);
            try {
                adLoader.c.Y(adLoader.a_5.a(adLoader.b, adRequest));
            } catch (RemoteException e) {
                a.f.b.c.c.a_2.Q3("Failed to load ad.", e);
            }
        }

        binding.imageLayout.setOnClickListener(MeaningSpeakClickListener.INSTANCE);
        binding.closeButton.setVisibility(View.GONE);
        binding.closeButton.setOnClickListener(new HideMeaningListener(this));
        binding.next.setOnClickListener(new MeaningNextClickListener(this));
        binding.previous.setOnClickListener(new PreviousPageListener(this));
        ViewPager viewPager = binding.viewPager;
        ViewPager.h_2 pageChangeListener = new ViewPager.h_2() {
            @Override
            public void a(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void c(int position) {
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
            public void b(int state) {

            }
        };
        if (viewPager.h0 == null) {
            viewPager.h0 = new ArrayList<>();
        }
        viewPager.h0.add(pageChangeListener);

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
        progressMenuItem = menu.findItem(R.id.action_show_progress);
        if (progressMenuItem != null) {
            progressMenuItem.setVisible(showProgress);
        }
        return true;
    }

    @JavascriptInterface
    public void showHTML(String text, String keyword) {
        if (limitReached) {
            return;
        }
        m treeBuilder = new i.a.i.b_2();
        h_2 document = treeBuilder.d(new StringReader(text), "", new g_2(treeBuilder));
        List<String> imageSources = new ArrayList<>();
        for (h_2 ch : com.cylerix.translate.R("div[data-id]")) {
            String dataId = ch.e("data-id");
            if (!TextUtils.isEmpty(dataId)) {
                for (h_2 image : ch.M("img")) {
                    // this is base64 image, must minimum 200 characters, to avoid empty or invalid image
                    String src = image.e("src");
                    if (src.startsWith("http://") || src.startsWith("https://") || (src.startsWith("data:image") && !src.startsWith("data:image/gif") && src.length() > 200)) {
                        imageSources.add(src);
                        break;
                    }
                }

                if (imageSources.size() >= 3) {
                    limitReached = true;
                    break;
                }
            }
        }
        if (imageSources.size() <= 0 || session == null) {

            if(TextUtils.isEmpty(pageUrl))
                return;
            try{
                imageSources.addAll(ContentDownloader.fetchErpHtml(pageUrl, text));
                if (imageSources.size() > 0 && session != null) {
                    limitReached = true;
                    runOnUiThread(new ShowWordsRunnable(this, imageSources));
                }

                try {
                    TranslateUtils.saveImageCache(imageSources, session.learnWord.id);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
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
    public class PhotoPagerAdapter extends j0 {

        public PhotoPagerAdapter(c0 fm) {
            super(fm, 1);
        }
        @Override
        public c.n.b.m j(int position) {
            PhotoFragment frag = new PhotoFragment();
            Bundle bundle = new Bundle();
            bundle.putString("photo", imageUrls.get(position));
            frag.F0(bundle);
            return frag;
        }
        @Override
        public int c() {
            return imageUrls.size();
        }
    }
}
