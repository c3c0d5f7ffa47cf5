/*
 * Translates text that the user types, dictates, photographs or picks from the gallery, and shows
 * the result beside a list of recent words. Input reaches translateInput, which resets the panels
 * and calls detectLanguageAndTranslate to start language identification and an asynchronous
 * TextTranslator request; it then adds a recent-word row and saves that word on its own thread.
 * Results come back through onStart, onResult and onError. Images pass through the cropper in
 * onActivityResult before a BitmapLoadTask loads them. An image search page in a WebView reports
 * its HTML to showHTML, which fills a ViewPager; the public fields are shared with the handler
 * objects built with this activity.
 */
package com.cylerix.translate.ui;

import app.exam.directions.PhotoFragment;
import app.game.WordCardBuilder;
import app.exam.adapter.TranslateEngineAdapter;
import app.span.TranslateSpan;
import app.db.dao.FavoriteWordDao;
import app.db.dao.RecentWordDao;
import app.ui.binding.ControlsBinding;
import app.ui.binding.TranslateBinding;
import app.billing2.DictionaryPopup;
import app.billing2.LanguagePopup;
import app.ui.handlers.FocusInputTask;
import app.ui.handlers.BitmapLoadTask;
import app.ui.handlers.ClearInputClickListener;
import app.ui.handlers.CopyTextGuideListener;
import app.ui.handlers.DetectedLanguageListener;
import app.ui.handlers.HideSuggestionClickListener;
import app.ui.handlers.LanguagePickListener;
import app.ui.handlers.LanguageSelectedCallback;
import app.ui.handlers.PreviousPageClickListener;
import app.ui.handlers.ProgressWebChromeClient;
import app.ui.handlers.ProgressWebViewClient;
import app.ui.handlers.RemoveRecentWordClickListener;
import app.ui.handlers.RecentWordClickListener;
import app.ui.handlers.TakePhotoClickListener;
import app.ui.handlers.ToggleFavoriteClickListener;
import app.ui.handlers.SaveRecentWordTask;
import app.ui.handlers.ShowFallbackImagesTask;
import app.ui.handlers.ShowPageImagesTask;
import app.ui.handlers.SourceLangClickListener;
import app.ui.handlers.SpeakTextClickListener;
import app.ui.handlers.SwapLanguagesClickListener;
import app.ui.handlers.TargetLangClickListener;
import app.ui.handlers.VoiceInputClickListener;
import app.ui.handlers.OpenGalleryClickListener;
import app.ui.handlers.TranslateClickListener;
import app.ui.handlers.TranslateEditorActionListener;
import app.ui.handlers.TranslateLongClickListener;
import app.ui.handlers.TranslateNextClickListener;
import app.ui.handlers.TranslateSpeakClickListener;
import app.ui.handlers.TtsInitListener;
import app.ui.handlers.WordListLoader;
import app.ui.handlers.YoutubePermissionCallback;
import app.ui.handlers.BaseAdActivity;
import app.download.ContentDownloader;
import app.download.TextTranslator;
import app.util.TranslateUtils;
import app.util.LanguageUtils;
import com.theartofdev.edmodo.cropper.CropImage;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;

import com.google.mlkit.nl.languageid.LanguageIdentifier;
import com.cylerix.translate.R;
import com.cylerix.translate.database.RFPhraseDatabase;
import com.cylerix.translate.database.model.RecentWord;
import com.cylerix.translate.model.Language;
import com.cylerix.translate.service.ObserverService;
import com.theartofdev.edmodo.cropper.CropImageView;

import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Receives translation progress through the TranslateCallback methods onStart, onResult and
 * onError; each request made here passes the activity wrapped in a WeakReference.
 */
public class TranslateActivity extends BaseAdActivity implements TextTranslator.TranslateCallback {

    public static final int MODE_DEFAULT = 0;
    /**
     * Đường dẫn đến ảnh chụp bởi camera.
     */
    public String cameraImagePath;
    /**
     * Bound to the main looper at the start of onCreate.
     */
    public Handler mainHandler;
    /**
     * Both DAOs are taken from the shared database instance late in onCreate, so they are still
     * null while the earlier steps of onCreate run.
     */
    public FavoriteWordDao favoriteWordDao;
    public RecentWordDao recentWordDao;
    /**
     * The "settingsPref" file; the code here reads sourceLang, targetLang, translateEngineType and
     * shownCopyTextGuide from it.
     */
    public SharedPreferences prefs;
    /**
     * Cleared in onDestroy when the speech engine is shut down.
     */
    public boolean speaking = false;
    /**
     * Object phát âm.
     */
    public TextToSpeech tts;
    /**
     * Hộp thả xuống lựa chọn ngôn ngữ đích và ngôn ngữ xử lý
     */
    public LanguagePopup targetLanguagePopup, sourceLanguagePopup;

    /**
     * Feeds the engine spinner; the selected position is stored as translateEngineType.
     */
    public TranslateEngineAdapter engineAdapter;
    /**
     * Maps each word, lower-cased with Locale.US, to its row in recentLayout, so "Hello" and
     * "hello" share the key "hello" and keep a single row.
     */
    public HashMap<String, View> recentWordViews = new HashMap<>();
    public TranslateBinding binding;
    /**
     * May be null when the service is unavailable; copyTranslatedText checks it before use.
     */
    public ClipboardManager clipboard;
    /**
     * Đang chờ quyền hiển thị trên ứng dụng khác.
     */
    public boolean awaitingPermission = false;
    /**
     * Restored from saved state and applied to the progress menu item when the menu is created.
     */
    public boolean showProgress = false;
    /**
     * Null until onCreateOptionsMenu runs; its icon shows whether dictionary mode is on.
     */
    public MenuItem dictMenuItem;
    public MenuItem progressMenuItem;
    /**
     * Initial text from the launch intent's "text" extra or the saved "extraText"; when it is
     * empty, Back may show an interstitial ad instead of finishing.
     */
    public String inputText;
    public Uri cameraImageUri;
    public int sourceType = -1;
    /**
     * Reset by loadImageSearchPage and set once showHTML has enough images; while it is true,
     * later showHTML calls return at once.
     */
    public boolean imagesLoaded = false;
    /**
     * Pictures parsed from the page are shown only while this is non-null, and its learnWord.id
     * keys the image cache.
     */
    public WordCardBuilder currentTranslation;
    public String lastQuery, currentUrl;
    /**
     * Backing list of the image pager; showImageResults refills it in place, and the adapter reads
     * it on every call.
     */
    public List<String> imageUrls = new ArrayList<>();
    /**
     * Shared by every TranslateSpan created in toggleDictionaryMode.
     */
    public DictionaryPopup wordDictionary;

    /**
     * Loads an image search for text in the activity's WebView and registers the activity under
     * the name "HtmlViewer", so that the page script can call showHTML. JavaScript must be enabled
     * for both the script and the interface. JSONObject.quote escapes the text into a valid script
     * literal; for example, he said "hi" becomes "he said \"hi\"". showHTML later compares the
     * quoted value with the current input to drop stale pages.
     */
    public static void loadImageSearchPage(TranslateActivity activity, String text) throws UnsupportedEncodingException {
        activity.imagesLoaded = false;
        activity.currentUrl = TranslateUtils.buildImageSearchUrl(text);
        WebView webView = activity.binding.webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(activity, "HtmlViewer");
        // Sends the loaded page back to showHTML together with the query it was loaded for
        String script = "javascript: (function() {\n    var html = document.getElementsByTagName(\"html\")[0].innerHTML;\n    window.HtmlViewer.showHTML(html, "
                + JSONObject.quote(text) + ");\n})()";
        // The chrome client and the view client both receive the same script and WebView.
        webView.setWebChromeClient(new ProgressWebChromeClient(activity, webView, script));
        webView.setWebViewClient(new ProgressWebViewClient(activity, webView, script));
        activity.binding.webView.loadUrl(activity.currentUrl);
    }
    /**
     * Names the layout container that BaseAdActivity uses for the banner.
     */
    @Override
    public int getBannerContainerId() {
        return R.id.adContainer;
    }
    @Override
    public void onInterstitialClosed() {
        finish();
    }
    /**
     * Builds a recent-word row with bookmark, delete and open handlers. With first set, the row
     * goes to the top, as for a freshly translated word; otherwise it is appended. The recent flag
     * selects the green bookmark icon. An existing row with the same lower-case key is removed
     * first, so translating "Cat" after "cat" moves that word to the top instead of adding a
     * duplicate row.
     */
    public final void addRecentWordView(RecentWord recentWord, boolean first, boolean recent) {
        ControlsBinding recentBinding = ControlsBinding.inflate(getLayoutInflater(), null, false);
        recentBinding.text.setText(recentWord.getText());
        recentBinding.bookmark.setOnClickListener(new ToggleFavoriteClickListener(this, recentWord, recentBinding));
        recentBinding.delete.setOnClickListener(new RemoveRecentWordClickListener(this, recentWord, recentBinding));
        recentBinding.getRoot().setOnClickListener(new RecentWordClickListener(this, recentWord));
        recentBinding.bookmark.setImageResource(recent ? R.drawable.ic_action_bookmarks_green : R.drawable.ic_action_bookmarks_dark);
        String key = recentWord.getText().toLowerCase(Locale.US);
        View oldWordView = recentWordViews.get(key);
        if (oldWordView != null) {
            binding.recentLayout.removeView(oldWordView);
        }
        recentWordViews.put(key, recentBinding.getRoot());
        if (first) {
            binding.recentLayout.addView(recentBinding.getRoot(), 0);
        } else {
            binding.recentLayout.addView(recentBinding.getRoot());
        }
    }
    /**
     * Copies the translated text, labelled with the app name; when the clipboard is null nothing
     * is copied and no toast is shown.
     */
    public final void copyTranslatedText() {
        ClipData clipData = ClipData.newPlainText(getString(R.string.app_name), binding.tvDetectVi.getText());
        if (clipboard != null) {
            clipboard.setPrimaryClip(clipData);
            Toast.makeText(getApplicationContext(), R.string.copied_translated_texts, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Creates an empty, uniquely named .jpg in the app's external pictures directory for the
     * camera to write into. createTempFile adds random characters between the prefix and the
     * suffix. The path is kept in cameraImagePath so that the crop branch of onActivityResult can
     * delete the file afterwards.
     */
    public File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = LanguageUtils.buildFileName("JPEG_", timeStamp, "_");
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile throws an IOException when the directory does not exist, so the directory
        // is created first.
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        cameraImagePath = image.getAbsolutePath();
        return image;
    }
    /**
     * Skips setText when the trimmed input already equals text, because setText would run the
     * TextWatcher again; in either case the spinner is shown until onResult or onError hides it.
     */
    @Override
    public void onStart(String text) {
        if(!binding.tvEnDetect.getText().toString().trim().equals(text)) {
            binding.tvEnDetect.setText(text);
            binding.tvEnDetect.setSingleLine(false);
        }
        binding.pbLoading.setVisibility(View.VISIBLE);
    }
    /**
     * Only hides the spinner; the previous translation stays on screen.
     */
    @Override
    public void onError(Exception e) {
        e.printStackTrace();
        binding.pbLoading.setVisibility(View.GONE);
    }
    /**
     * Routes each result by request code: 53 is voice input from startVoiceInput, 52 the camera
     * from takePhoto, and 50 the gallery from openGallery. Code 203 carries the cropper's result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);
        CropImageView.CropResult result;
        // A non-OK result for code 100 sends the user to the permission settings.
        if (requestCode == 100) {
            if (resultCode != RESULT_OK) {
                TranslateUtils.openPermissionSettings(this);
            }
        } else if (requestCode == 53) {
            if (resultCode == RESULT_OK && resultIntent != null) {
                // Only the first recognizer match is used; it is trimmed and translated, and an
                // empty list changes nothing.
                ArrayList<String> matches = resultIntent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                if (matches != null && matches.size() > 0) {
                    binding.tvEnDetect.setText(matches.get(0).trim());
                    translateInput();
                }
            }
        } else if (requestCode == 52) {
            if (resultCode != RESULT_OK) {
                return;
            }
            // The camera writes to the uri passed as EXTRA_OUTPUT, so that stored uri is cropped
            // rather than the intent data.
            Uri imageUri = cameraImageUri;
            if (imageUri == null) {
                return;
            }
            CropImage.activity(imageUri).start(this);
        } else if (requestCode == 50) {
            if (resultIntent == null) {
                return;
            }
            // The picked image's uri comes from the intent data and goes straight to the cropper.
            Uri imageUri = resultIntent.getData();
            CropImage.activity(imageUri).start(this);
        } else if(requestCode==203){
            if(resultIntent!=null) {
                result = CropImage.getActivityResult(resultIntent);
            }else{
                result=null;
            }
            if(result!=null && resultCode==RESULT_OK){
                Uri imageUri=result.getUri();
                binding.document.setImageURI(imageUri);
                // The WeakReference lets the background task run without holding the activity
                // alive; THREAD_POOL_EXECUTOR runs it in parallel instead of through AsyncTask's
                // serial executor.
                WeakReference<TranslateActivity> activityWeakReference=new WeakReference<>(this);
                BitmapLoadTask task=new BitmapLoadTask(activityWeakReference, imageUri);
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            // The temporary camera file is deleted as soon as the crop step returns, whether or
            // not the crop succeeded.
            if(!TextUtils.isEmpty(cameraImagePath)){
                new File(cameraImagePath).delete();
            }
        }
    }
    /**
     * An open image viewer closes first. When there is no input text and a full-screen ad is
     * available, the ad is shown instead of finishing; onInterstitialClosed then finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (binding.imageLayout.getVisibility()==View.VISIBLE) {
            binding.imageLayout.setVisibility(View.GONE);
        } else {
            if(TextUtils.isEmpty(inputText)){
                if (interstitialAd != null) {
                    interstitialAd.show(this);
                    return;
                }
            }
            finish();
        }
    }
    /**
     * Order matters here: the input and sourceType are restored first, the popups, spinner and
     * listeners are wired next, the source action for sourceType is started, and initial text is
     * translated only after the TextWatcher is attached.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainHandler = new Handler(getMainLooper());
        binding=TranslateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Saved state takes precedence over the launch intent; the keys match those written in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            showProgress = savedInstanceState.getBoolean("showProgress");
            inputText=savedInstanceState.getString("extraText");
            sourceType=savedInstanceState.getInt("sourceType", -1);
        }else {
            inputText=getIntent().getStringExtra("text");
            sourceType=getIntent().getIntExtra("sourceType", -1);
        }
        // With no initial text and a positive sourceType, dictionary mode is turned off before the
        // source action starts.
        if(TextUtils.isEmpty(inputText)) {
            if (sourceType > 0) {
                hideImageMenu();
            }
        }
        prefs = getSharedPreferences("settingsPref", Context.MODE_PRIVATE);
        clipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
        wordDictionary=new DictionaryPopup(this);
        String sourceLang = prefs.getString("sourceLang", "en");
        // Purchase entries are switched off in the source popup's adapter, when it has one, and
        // the list is refreshed to show that.
        sourceLanguagePopup = new LanguagePopup(this, sourceLang, false, new LanguagePickListener(this));
        if (sourceLanguagePopup.adapter != null) {
            sourceLanguagePopup.adapter.purchaseEnabled = false;
            sourceLanguagePopup.adapter.notifyDataSetChanged();
        }
        String targetLang = LanguageUtils.getPrefLang(prefs, "targetLang");
        targetLanguagePopup = new LanguagePopup(this, targetLang, true, new LanguageSelectedCallback(this));
        binding.micro.setOnClickListener(new VoiceInputClickListener(this));
        binding.clearButton.setOnClickListener(new ClearInputClickListener(this));
        binding.camera.setOnClickListener(new TakePhotoClickListener(this));
        binding.gallery.setOnClickListener(new OpenGalleryClickListener(this));
        binding.arrowView.setOnClickListener(new SwapLanguagesClickListener(this));
        engineAdapter=new TranslateEngineAdapter(this);
        binding.translateEngineSpinner.setAdapter(engineAdapter);
        binding.translateEngineSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // The stored engine is compared with the new position, so a selection that matches the
            // stored value does nothing. Only a real change is saved and retranslates the current
            // input with the stored languages.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int engineType=prefs.getInt("translateEngineType", 0);
                if(position!=engineType) {
                    prefs.edit().putInt("translateEngineType", position).apply();
                    String sourceLang = prefs.getString("sourceLang", "en");
                    String targetLang = LanguageUtils.getPrefLang(prefs, "targetLang");
                    String enText=LanguageUtils.getTextString(binding.tvEnDetect);
                    TextTranslator.translateTextAsync(enText, sourceLang, targetLang, new WeakReference<>(TranslateActivity.this));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });
        // Only positions 0 and 1 are selected here; a stored value of 2 selects 0, and the
        // listener then stores 0 and retranslates because 0 differs from 2.
        int engineType=prefs.getInt("translateEngineType", 0);
        if(engineType > 1){
            engineType=0;
        }
        binding.translateEngineSpinner.setSelection(engineType);
        TtsInitListener ttsInitListener = new TtsInitListener(this);
        // TtsInitListener receives the engine's initialization result; the engine is released in
        // onDestroy.
        tts = new TextToSpeech(this, ttsInitListener, "com.google.android.tts");
        binding.imgSpeakSrc.setOnClickListener(new SpeakTextClickListener(this));
        binding.imgSpeakTarget.setOnClickListener(new TranslateSpeakClickListener(this));
        String srcLang = prefs.getString("sourceLang", "en");
        binding.tvLanguageSource.setText(new Language(srcLang).name);
        String trgLang = LanguageUtils.getPrefLang(prefs, "targetLang");
        binding.tvLanguageTarget.setText(new Language(trgLang).name);
        binding.tvLanguageSource.setOnClickListener(new SourceLangClickListener(this));
        binding.tvLanguageTarget.setOnClickListener(new TargetLangClickListener(this));
        binding.translateButton.setOnClickListener(new TranslateClickListener(this));
        binding.tvEnDetect.setOnEditorActionListener(new TranslateEditorActionListener(this));
        binding.tvEnDetect.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Blank input shows the recent list, hides the result panel and goes back to a single
            // line. Any other text hides the recent list, shows the result panel and reveals the
            // translate button. Every edit hides the dictionary layout.
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString().trim()) && binding.translateButton.getVisibility()!=View.VISIBLE) {
                    binding.translateButton.setVisibility(View.VISIBLE);
                }
                if (binding.dictionaryLayout.getVisibility()!=View.GONE) {
                    binding.dictionaryLayout.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(s.toString().trim())) {
                    binding.recentLayout.setVisibility(View.VISIBLE);
                    if (binding.translatedResultLayout.getVisibility()!=View.GONE) {
                        binding.translatedResultLayout.setVisibility(View.GONE);
                    }
                    binding.tvEnDetect.setSingleLine();
                } else {
                    if (binding.recentLayout.getVisibility()!=View.GONE) {
                        binding.recentLayout.setVisibility(View.GONE);
                    }
                    if (binding.translatedResultLayout.getVisibility()!=View.VISIBLE) {
                        binding.translatedResultLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        binding.tvDetectVi.setOnLongClickListener(new TranslateLongClickListener(this));

        // sourceType 4 starts voice input, 3 the camera and 2 the gallery. Type 1 posts
        // FocusInputTask so it runs after the input view is laid out. The default is -1, which
        // starts nothing.
        if (sourceType == 4) {
            startVoiceInput();
        } else if (sourceType == 3) {
            takePhoto();
        } else if (sourceType == 2) {
            openGallery();
        }else if (sourceType == 1) {
            binding.tvEnDetect.post(new FocusInputTask(this));
        }
        // When the observer service is in the foreground, it is sent the exit action while this
        // activity is open.
        if(ObserverService.foregroundStarted){
            Intent observerIntent=new Intent(this, ObserverService.class);
            observerIntent.setAction("com.minapp.translate.action.EXIT_OBSERVER_SERVICE");
            startService(observerIntent);
        }
        RFPhraseDatabase db=RFPhraseDatabase.instance;
        recentWordDao=db.getRecentWordDao();
        favoriteWordDao=db.getFavoriteWordDao();
        // The copy-text guide dialog appears on each launch while shownCopyTextGuide is unset.
        if(!prefs.getBoolean("shownCopyTextGuide", false)) {
            TranslateUtils.showMessageDialog(this, R.string.guide, R.string.msg_copy_guide, new CopyTextGuideListener(this));
        }
        binding.closeButton.setOnClickListener(new HideSuggestionClickListener(this));
        binding.next.setOnClickListener(new TranslateNextClickListener(this));
        binding.previous.setOnClickListener(new PreviousPageClickListener(this));
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            // The arrows are updated only when there are at least two images. For example, with
            // three images, page 2 shows previous and hides next, and page 0 hides previous and
            // shows next.
            @Override
            public void onPageSelected(int position) {
                if(imageUrls.size()>1) {
                    if (position > 0) {
                        binding.previous.setVisibility(View.VISIBLE);
                    } else {
                        binding.previous.setVisibility(View.INVISIBLE);
                    }
                    if (position < imageUrls.size() - 1) {
                        binding.next.setVisibility(View.VISIBLE);
                    } else {
                        binding.next.setVisibility(View.INVISIBLE);
                    }
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        binding.viewPager.addOnPageChangeListener(pageChangeListener);
        // The TextWatcher is already attached, so setText switches the panels before
        // translateInput starts the request.
        if (!TextUtils.isEmpty(inputText)) {
            binding.tvEnDetect.setText(inputText);
            translateInput();
        }

        // The word list loads on a plain background thread.
        WordListLoader wordListLoader = new WordListLoader(this);
        new Thread(wordListLoader).start();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.translate, menu);
        // Both items may be null in other menu layouts; hideImageMenu and toggleDictionaryMode
        // check dictMenuItem because they can run before the menu exists.
        dictMenuItem=menu.findItem(R.id.action_dict);
        progressMenuItem = menu.findItem(R.id.action_show_progress);
        if(progressMenuItem !=null) {
            progressMenuItem.setVisible(showProgress);
        }
        return true;
    }
    @Override
    public void onDestroy() {
        // Stops speech and releases the engine, catching any Throwable so that super.onDestroy
        // still runs.
        if (tts != null) {
            try {
                tts.stop();
                tts.shutdown();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            tts=null;
            speaking=false;
        }
        super.onDestroy();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_refresh) {
            // Refresh repeats detection and translation without adding a recent-word row.
            detectLanguageAndTranslate();
        }else if (item.getItemId() == R.id.action_dict) {
            // Dictionary mode needs permission to draw over other apps. Without it a dialog asks
            // for that permission, and onResume later toggles the mode once awaitingPermission is
            // set and the permission is found to be granted.
            if (!TranslateUtils.canDrawOverlays(this)) {
                YoutubePermissionCallback callback = new YoutubePermissionCallback(this);
                TranslateUtils.createRequireDrawDialog(this, null,callback).show();
            }else {
                toggleDictionaryMode();
            }
        }else if (item.getItemId() == R.id.action_copy) {
            copyTranslatedText();
        }
        return true;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant for request 101 starts the camera again.
        if (requestCode==101) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto();
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared first, so a permission that is still missing gives one check and no
        // repeated toggling.
        if(awaitingPermission){
            awaitingPermission=false;
            boolean enabled=TranslateUtils.canDrawOverlays(this);
            if(enabled){
                toggleDictionaryMode();
            }
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("showProgress", showProgress);
        outState.putString("extraText", inputText);
        outState.putInt("sourceType", sourceType);
    }
    /**
     * Shows the translation and hides the spinner, the translate button and the recent list; the
     * offline label appears only for offline results.
     */
    @Override
    public void onResult(String translatedText, boolean offline) {
        binding.tvDetectVi.setText(translatedText);
        binding.pbLoading.setVisibility(View.GONE);
        binding.translateButton.setVisibility(View.GONE);
        binding.recentLayout.setVisibility(View.GONE);
        if(offline){
            binding.offlineText.setVisibility(View.VISIBLE);
        }else {
            binding.offlineText.setVisibility(View.GONE);
        }
    }
    @JavascriptInterface
    public void showHTML(String html, String srcText) {
        if(imagesLoaded){
            return;
        }
        // The page is ignored unless its query equals the trimmed input, ignoring case; for
        // example, a page loaded for "Dog" is still accepted while the input reads "dog ".
        String compareText=(binding.tvEnDetect.getText().toString().trim());
        if(!compareText.equalsIgnoreCase(srcText)){
            // Note: page for an old translation
            return;
        }
        StringReader reader = new StringReader(html);
        Element document = Parser.htmlParser().parseInput(reader, "");
        ArrayList<String> newImageUrls = new ArrayList<>();
        // Each div with a non-empty data-id contributes at most one image: its first img whose src
        // is either an http or https URL, or a data:image URI that is not a GIF and is longer than
        // 200 characters. A 150-character data URI, for example, is passed over.
        for (Element div : document.select("div[data-id]")) {
            String dataId = div.attr("data-id");
            if(!TextUtils.isEmpty(dataId)) {
                for (Element erpImage : div.getElementsByTag("img")) {
                    String src = erpImage.attr("src");
                    if (src.startsWith("data:image")) {
                        if (!src.startsWith("data:image/gif") && src.length() > 200) {
                            newImageUrls.add(src);
                            break;
                        }
                    } else if (src.startsWith("http://") || src.startsWith("https://")) {
                        newImageUrls.add(src);
                        break;
                    }
                }
                // Collection stops at three images, and imagesLoaded then blocks later calls; with
                // fewer than three the flag stays false.
                if (newImageUrls.size() >= 3) {
                    imagesLoaded = true;
                    break;
                }
            }
        }
        // The parsed images are shown only while a translation is current. Otherwise the page is
        // handed to ContentDownloader with currentUrl, and any images it returns are shown through
        // ShowFallbackImagesTask.
        if(newImageUrls.size()>0 && currentTranslation !=null) {
            // Images are shown on the UI thread and cached under the current word's id; a caching
            // failure is only logged.
            runOnUiThread(new ShowPageImagesTask(this, newImageUrls));
            try {
                TranslateUtils.saveImageCache(newImageUrls, currentTranslation.learnWord.id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(!TextUtils.isEmpty(currentUrl)){
            try {
                // ContentDownloader receives both currentUrl and the raw HTML, and its results are
                // appended to the images already found; those images are shown only when a
                // translation is current.
                newImageUrls.addAll(ContentDownloader.fetchErpHtml(currentUrl, html));
                if (newImageUrls.size() > 0) {
                    if (currentTranslation != null) {
                        imagesLoaded = true;
                        runOnUiThread(new ShowFallbackImagesTask(this, newImageUrls));
                    }
                }
                try {
                    TranslateUtils.saveImageCache(newImageUrls, currentTranslation.learnWord.id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Leaves dictionary mode if it is on and does nothing otherwise; unlike toggleDictionaryMode,
     * it never turns the mode on.
     */
    public final void hideImageMenu() {
        if (binding.tvEnDetectClickWord.getVisibility()==View.VISIBLE) {
            binding.tvEnDetectClickWord.setVisibility(View.GONE);
            binding.tvEnDetect.setVisibility(View.VISIBLE);
            if(dictMenuItem !=null){
                dictMenuItem.setIcon(R.drawable.ic_a_letter);
            }
        }
    }
    /**
     * Identification and translation start together. The translation uses the stored languages
     * without waiting for the detected one, while DetectedLanguageListener receives the same text
     * and languages. Identification failures are only logged.
     */
    public final void detectLanguageAndTranslate() {
        String sourceLang = prefs.getString("sourceLang", "en");
        String targetLang = LanguageUtils.getPrefLang(prefs, "targetLang");
        String enText=binding.tvEnDetect.getText().toString();
        LanguageIdentifier languageIdentifier = TranslateUtils.createLanguageIdentifier();
        languageIdentifier.identifyLanguage(enText)
                .addOnSuccessListener(new DetectedLanguageListener(this, sourceLang, targetLang, enText))
                .addOnFailureListener(Throwable::printStackTrace);
        TextTranslator.translateTextAsync(enText, sourceLang, targetLang, new WeakReference<>(this));
    }

    /**
     * Hides the keyboard, switches the input to multi-line, hides the translate button and the
     * dictionary layout, shows the result panel and then starts translation. Text that reads back
     * empty adds no recent row and saves nothing.
     */
    public final void translateInput() {
        TranslateUtils.hideKeyboard(binding.tvEnDetect);
        binding.tvEnDetect.setSingleLine(false);
        if (binding.translateButton.getVisibility()!=View.GONE) {
            binding.translateButton.setVisibility(View.GONE);
        }
        if (binding.dictionaryLayout.getVisibility()!=View.GONE) {
            binding.dictionaryLayout.setVisibility(View.GONE);
        }
        if (binding.translatedResultLayout.getVisibility()!=View.VISIBLE) {
            binding.translatedResultLayout.setVisibility(View.VISIBLE);
        }
        detectLanguageAndTranslate();
        String enText=LanguageUtils.getTextString(binding.tvEnDetect);
        if (!TextUtils.isEmpty(enText)) {
            // The row goes to the top with the dark bookmark icon, and the word is saved on a
            // separate thread.
            RecentWord word=new RecentWord(enText.toLowerCase(Locale.US), enText, System.currentTimeMillis());
            addRecentWordView(word,true,false);
            new Thread(new SaveRecentWordTask(word)).start();
        }
    }
    /**
     * Recognition uses the source language's ISO code; without a recognizer app a toast is shown,
     * and the result returns under code 53.
     */
    public final void startVoiceInput() {
        hideImageMenu();
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, new Language(prefs.getString("sourceLang", "en")).getIso2());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.need_to_speak));
        try {
            startActivityForResult(intent, 53);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), getString(R.string.not_support_msg),
                    Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * The camera starts only if an app can handle the capture intent. The output file is created
     * first and passed as a content uri; when creating it fails, the error is logged and the
     * camera is not launched.
     */
    public final void takePhoto() {
        try {
            hideImageMenu();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (intent.resolveActivity(getPackageManager()) != null) {
                try {
                    cameraImageUri = TranslateUtils.getUriForFile(this, createImageFile());
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                    startActivityForResult(intent, 52);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
    public final void openGallery() {
        hideImageMenu();
        try {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 50);
        } catch (Throwable e) {
            e.printStackTrace();
            try{
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, 50);
            }catch(Throwable e2){
                e2.printStackTrace();
                Toast.makeText(getApplicationContext(), ""+e2.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Turning the mode on splits the input on single spaces and creates one TranslateSpan per
     * piece, with ISO codes and the shared popup, so that each word becomes clickable. For
     * example, "good morning" yields two spans, while "a  b" yields three pieces: "a", an empty
     * string and "b".
     */
    public final void toggleDictionaryMode(){
        if (binding.tvEnDetectClickWord.getVisibility()==View.VISIBLE) {
            binding.tvEnDetectClickWord.setVisibility(View.GONE);
            binding.tvEnDetect.setVisibility(View.VISIBLE);
            if(dictMenuItem !=null){
                dictMenuItem.setIcon(R.drawable.ic_a_letter);
            }
        }else {
            binding.tvEnDetectClickWord.setVisibility(View.VISIBLE);
            binding.tvEnDetect.setVisibility(View.GONE);
            if(dictMenuItem !=null){
                dictMenuItem.setIcon(R.drawable.ic_a_letter_green);
            }
            String enText=binding.tvEnDetect.getText().toString();
            String[] split = enText.split(" ");
            TranslateSpan[] titleSpans = new TranslateSpan[split.length];
            String sourceLang = new Language(prefs.getString("sourceLang", "en")).getIso2();
            String targetLang = new Language(LanguageUtils.getPrefLang(prefs, "targetLang")).getIso2();
            for (int i = 0; i < titleSpans.length; i++) {
                titleSpans[i] = new TranslateSpan(sourceLang, targetLang, split[i]);
                titleSpans[i].dictionaryPopup=wordDictionary;
            }
            TranslateUtils.setClickableWords(enText, binding.tvEnDetectClickWord, split, titleSpans);
            Toast.makeText(this, R.string.translate_word_msg, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Replaces the list and installs a new adapter each time so that the pager rebuilds from page
     * 0. At that page the previous arrow is always hidden, and the next arrow is hidden only for a
     * single image.
     */
    public final void showImageResults(List<String> newImageUrls) {
        imageUrls.clear();
        imageUrls.addAll(newImageUrls);
        binding.imageLayout.setVisibility(View.VISIBLE);
        binding.previous.setVisibility(View.INVISIBLE);
        if(newImageUrls.size()==1) {
            binding.next.setVisibility(View.INVISIBLE);
        }else{
            binding.next.setVisibility(View.VISIBLE);
        }
        ImagePagerAdapter imagePagerAdapter=new ImagePagerAdapter(getSupportFragmentManager());
        binding.viewPager.setAdapter(imagePagerAdapter);
    }

    /**
     * An inner class that reads imageUrls live. Each page is a new PhotoFragment that gets its URL
     * under the "photo" argument, and only the current page is resumed.
     */
    public class ImagePagerAdapter extends FragmentPagerAdapter {
        public ImagePagerAdapter(FragmentManager fm) {
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }
        @Override
        public int getCount() {
            return imageUrls.size();
        }
        @Override
        public Fragment getItem(int index) {
            Fragment fragment = new PhotoFragment();
            Bundle args = new Bundle();
            args.putString("photo", imageUrls.get(index));
            fragment.setArguments(args);
            return fragment;
        }
    }
}
