/*
 * Builds and drives a floating translation window that a Service shows above other apps. The
 * constructor inflates the layout, binds every required view (throwing if any is absent), wires
 * the listener classes, restores the saved engine and languages, and prepares window parameters
 * and text-to-speech. Translation runs through translateInBackground: language identification
 * starts in parallel, the online TextTranslator.translate call runs off the main thread, and an
 * empty result falls back to on-device translation via TranslationResultCallback. The many
 * listeners share this object's public fields, mainly views, prefs, sourceLang and targetLang.
 * updateOverlayPosition both shows and moves the window, while hideOverlay removes it and resets
 * transient UI.
 */
package app.billing2;

import app.download.TextTranslator;
import app.exam.adapter.TranslateEngineAdapter;
import app.util.LanguageUtils;
import app.ui.binding.TranslateOverlayViews;
import app.util.TranslateUtils;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.mlkit.nl.languageid.LanguageIdentifier;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.cylerix.translate.R;
import com.cylerix.translate.model.Language;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class TranslateOverlay {

    public TranslateOverlayViews views;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public TextToSpeech tts;
    /**
     * Becomes true only when TtsInitListener receives SUCCESS, and goes back to false when
     * hideOverlay(true) shuts the engine down.
     */
    public boolean ttsReady = false;
    /**
     * Starts false. CloseOverlayClickListener reads it to decide whether closing also destroys
     * text-to-speech and stops the service.
     */
    public boolean stopServiceOnClose = false;

    public SharedPreferences prefs;
    /**
     * This is the session source language. It can differ from the saved "sourceLang" preference
     * after a detected language is adopted or showResult supplies one.
     */
    public String sourceLang;
    public String targetLang;
    public LanguagePopup sourceLanguagePopup;
    public LanguagePopup targetLanguagePopup;
    public DictionaryPopup dictionaryPopup;
    public Service service;
    public TranslateEngineAdapter engineAdapter;
    /**
     * May be null, which is why both copy listeners check it before use.
     */
    public ClipboardManager clipboardManager;

    @SuppressLint("ClickableViewAccessibility")
    public TranslateOverlay(Service service) {
        this.service = service;
        windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        clipboardManager = (ClipboardManager) service.getSystemService(Context.CLIPBOARD_SERVICE);
        prefs = service.getSharedPreferences("settingsPref", Context.MODE_PRIVATE);
        dictionaryPopup = new DictionaryPopup(service);

        //init views
        View root = LayoutInflater.from(service).inflate(R.layout.translated_result, null, false);
        // Holds the ID of the view being looked up. When a lookup fails and breaks out of the
        // block, the exception below can name that exact view.
        int missingId;
        // Each missing view triggers "break bind", which jumps past the block to the throw. A
        // complete bind instead ends with the return at the block's end.
        bind:
        {
            missingId = R.id.imgClose;
            ImageView imgClose = root.findViewById(R.id.imgClose);
            if (imgClose == null) break bind;
            missingId = R.id.imgCopy;
            ImageView imgCopy = root.findViewById(R.id.imgCopy);
            if (imgCopy == null) break bind;
            missingId = R.id.imgCopySrc;
            ImageView imgCopySrc = root.findViewById(R.id.imgCopySrc);
            if (imgCopySrc == null) break bind;
            missingId = R.id.imgCut;
            ImageView imgCut = root.findViewById(R.id.imgCut);
            if (imgCut == null) break bind;
            missingId = R.id.imgRestart;
            ImageView imgRestart = root.findViewById(R.id.imgRestart);
            if (imgRestart == null) break bind;
            missingId = R.id.imgSpeakSrc;
            ImageView imgSpeakSrc = root.findViewById(R.id.imgSpeakSrc);
            if (imgSpeakSrc == null) break bind;
            missingId = R.id.imgSpeakTarget;
            ImageView imgSpeakTarget = root.findViewById(R.id.imgSpeakTarget);
            if (imgSpeakTarget == null) break bind;
            missingId = R.id.offlineText;
            TextView offlineText = root.findViewById(R.id.offlineText);
            if (offlineText == null) break bind;
            missingId = R.id.pbLoading;
            ProgressBar pbLoading = root.findViewById(R.id.pbLoading);
            if (pbLoading == null) break bind;
            missingId = R.id.resultImgSwap;
            ImageView resultImgSwap = root.findViewById(R.id.resultImgSwap);
            if (resultImgSwap == null) break bind;
            missingId = R.id.spnTranslationResult;
            Spinner spnTranslationResult = root.findViewById(R.id.spnTranslationResult);
            if (spnTranslationResult == null) break bind;
            missingId = R.id.translateFrom;
            TextView translateFrom = root.findViewById(R.id.translateFrom);
            if (translateFrom == null) break bind;
            missingId = R.id.tvClickWord;
            TextView tvClickWord = root.findViewById(R.id.tvClickWord);
            if (tvClickWord == null) break bind;
            missingId = R.id.tvDetectVi;
            TextView tvDetectVi = root.findViewById(R.id.tvDetectVi);
            if (tvDetectVi == null) break bind;
            missingId = R.id.tvEnDetect;
            EditText tvEnDetect = root.findViewById(R.id.tvEnDetect);
            if (tvEnDetect == null) break bind;
            missingId = R.id.tvEnDetectClickWord;
            TextView tvEnDetectClickWord = root.findViewById(R.id.tvEnDetectClickWord);
            if (tvEnDetectClickWord == null) break bind;
            missingId = R.id.tvLanguageSource;
            TextView tvLanguageSource = root.findViewById(R.id.tvLanguageSource);
            if (tvLanguageSource == null) break bind;
            missingId = R.id.tvLanguageTarget;
            TextView tvLanguageTarget = root.findViewById(R.id.tvLanguageTarget);
            if (tvLanguageTarget == null) break bind;

            // The root is cast to LinearLayout, so the inflated layout's root element must be one.
            views = new TranslateOverlayViews(
                    (LinearLayout) root,
                    imgClose,
                    imgCopy,
                    imgCopySrc,
                    imgCut,
                    imgRestart,
                    imgSpeakSrc,
                    imgSpeakTarget,
                    offlineText,
                    pbLoading,
                    resultImgSwap,
                    spnTranslationResult,
                    translateFrom,
                    tvClickWord,
                    tvDetectVi,
                    tvEnDetect,
                    tvEnDetectClickWord,
                    tvLanguageSource,
                    tvLanguageTarget
            );

            imgClose.setOnClickListener(new CloseOverlayClickListener(this, service));
            views.swapButton.setOnClickListener(new SwapLanguagesClickListener(this));

            //init translate engine spinner
            engineAdapter = new TranslateEngineAdapter(service);
            views.engineSpinner.setAdapter(engineAdapter);
            // The listener compares the picked position with the stored engine index and only
            // saves and retranslates on a change. Restoring the saved index therefore does not
            // retranslate. Unlike translateCurrentText, it sends the trimmed text even when that
            // text is empty.
            views.engineSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    int lastEngine = prefs.getInt("translateEngineType", 0);
                    if (position != lastEngine) {
                        prefs.edit().putInt("translateEngineType", position).apply();
                        translateInBackground(new WeakReference<>(TranslateOverlay.this), views.sourceText.getText().toString().trim());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // Only indices 0 and 1 are kept; larger values fall back to 0. Example: a stored 2
            // selects 0, and when the spinner reports 0 it differs from the stored 2, so 0 is
            // saved and a translation starts.
            int lastEngine = prefs.getInt("translateEngineType", 0);
            if (lastEngine > 1) lastEngine = 0;
            views.engineSpinner.setSelection(lastEngine);


            // From API 26, TYPE_APPLICATION_OVERLAY is required for windows drawn over other apps;
            // older versions use the system error window type.
            int layoutFlag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY :
                    WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            // The window wraps its content, shows over the lock screen, may extend past screen
            // edges, and lets touches outside it reach windows behind. It is not added here;
            // updateOverlayPosition adds it.
            layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    layoutFlag,
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    PixelFormat.TRANSLUCENT
            );
            // With CENTER gravity, x and y are offsets from the screen centre, which is what the
            // drag handler below changes.
            layoutParams.gravity = Gravity.CENTER;

            targetLang = LanguageUtils.getLanguagePref(prefs, "targetLang");
            sourceLang = prefs.getString("sourceLang", "en");

            sourceLanguagePopup = new LanguagePopup(service, sourceLang, false, new LanguageSelectListener(this));
            targetLanguagePopup = new LanguagePopup(service, targetLang, true, new TargetLanguageSelectListener(this));

            // Initialisation is asynchronous and requests a specific engine package. Until
            // TtsInitListener sees SUCCESS, ttsReady stays false.
            tts = new TextToSpeech(service, new TtsInitListener(this), "com.google.android.tts");

            views.speakSourceButton.setOnClickListener(new SpeakSourceClickListener(this, service));

            views.speakTargetButton.setOnClickListener(new SpeakTargetClickListener(this, service));

            views.copyTranslatedButton.setOnClickListener(new CopyTranslatedClickListener(this, service));

            views.copySourceButton.setOnClickListener(new CopySourceClickListener(this, service));

            views.retranslateButton.setOnClickListener(new RetranslateClickListener(this));

            views.wordModeButton.setOnClickListener(new WordModeClickListener(this, service));

            views.sourceLangLabel.setOnClickListener(new ResetLanguageClickListener(this));

            views.targetLangLabel.setOnClickListener(new TargetLangClickListener(this));

            views.sourceText.setOnEditorActionListener(new SearchEditorActionListener(this));

            views.sourceText.setOnLongClickListener(new PasteLongClickListener(this));

            // Dragging the root moves the window. DOWN records the window offset and the raw
            // pointer position, and MOVE adds the pointer's travel to that start offset. Example:
            // starting at x=0 with a raw X of 100, moving to a raw X of 160 sets x to 60.
            // Consuming DOWN is what lets the MOVE events arrive.
            views.root.setOnTouchListener(new View.OnTouchListener() {
                private int startOffsetX;
                private int startOffsetY;
                private float startRawX;
                private float startRawY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            startOffsetX = layoutParams.x;
                            startOffsetY = layoutParams.y;
                            startRawX = event.getRawX();
                            startRawY = event.getRawY();
                            return true;
                        case MotionEvent.ACTION_UP:
                            return true;
                        case MotionEvent.ACTION_MOVE:
                            int newOffsetX = startOffsetX + (int) (event.getRawX() - startRawX);
                            int newOffsetY = startOffsetY + (int) (event.getRawY() - startRawY);
                            layoutParams.x = newOffsetX;
                            layoutParams.y = newOffsetY;
                            updateOverlayPosition();
                            return true;
                    }
                    // Any other action, such as CANCEL, is not consumed.
                    return false;
                }
            });
            // A successful bind returns here, so the throw below is reached only through a break.
            return;
        }
        // getResourceName gives the full resource name, so the message identifies the absent view.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    /**
     * The overlay is held weakly, and each main-thread phase checks get() for null. If the overlay
     * has been collected, nothing is shown.
     */
    public static void translateInBackground(WeakReference<TranslateOverlay> overlayRef, String text) {
        new AsyncTask<Void, Void, String>() {
            // The languages are copied on the main thread in onPreExecute. The background call
            // therefore uses the values current at start, even if the user changes them
            // mid-flight.
            String sourceLang, targetLang;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                TranslateOverlay overlay = overlayRef.get();
                if (overlay != null) {
                    sourceLang = overlay.sourceLang;
                    targetLang = overlay.targetLang;
                    overlay.views.progressBar.setVisibility(View.VISIBLE);
                    // Identification runs alongside the translation. Its success listener runs on
                    // the main thread and may show the "translate from" suggestion, while failures
                    // are only printed.
                    LanguageIdentifier languageIdentifier = TranslateUtils.createLanguageIdentifier();
                    Task<String> task = languageIdentifier.identifyLanguage(text);
                    task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new LanguageDetectListener(overlay));
                    task.addOnFailureListener(TaskExecutors.MAIN_THREAD, Throwable::printStackTrace);
                }
            }

            @Override
            protected String doInBackground(Void... voids) {
                String result = null;
                try {
                    // Newlines become spaces both before sending and in the result, so "a\nb" is
                    // sent as "a b". Any exception yields null, which triggers the on-device
                    // fallback.
                    result = TextTranslator.translate(text == null ? null : text.replaceAll("\\n", " "), sourceLang, targetLang);
                    if (!TextUtils.isEmpty(result)) {
                        result = result.replaceAll("\\n", " ");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    result = null;
                }
                return result;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                TranslateOverlay overlay = overlayRef.get();
                if (overlay != null) {
                    // The progress bar is hidden here only on success. On the fallback path,
                    // TranslationResultCallback hides it when its result or error arrives.
                    if (!TextUtils.isEmpty(s)) {
                        overlay.views.translatedText.setText(s);
                        overlay.views.progressBar.setVisibility(View.GONE);
                        overlay.views.offlineText.setVisibility(View.GONE);
                    } else {
                        // A null text becomes "" for the on-device call, whereas the online call
                        // received null.
                        TextTranslator.translateOnDevice(text == null ? "" : text.replaceAll("\\n", " "), sourceLang, targetLang, new TranslationResultCallback(this, overlay));
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The view is removed only while attached, which avoids calling removeView on a detached view.
     * If word mode is on, the editable source is restored. The suggestion label is cleared, both
     * popups are dismissed and speech stops. With destroy true, tts ends as null with ttsReady
     * false, and nothing in this class recreates it.
     */
    public void hideOverlay(boolean destroy) {
        if (views.root.getParent() != null) {
            windowManager.removeView(views.root);
        }
        if (views.wordClickText.getVisibility() == View.VISIBLE) {
            views.wordClickText.setVisibility(View.GONE);
            views.sourceText.setVisibility(View.VISIBLE);
            views.copySourceButton.setVisibility(View.VISIBLE);
            views.wordModeButton.setTextColor(Color.WHITE);
        }
        views.translateFromLabel.setText("");
        views.translateFromLabel.setVisibility(View.GONE);
        targetLanguagePopup.dismiss();
        sourceLanguagePopup.dismiss();
        if (tts != null) {
            tts.stop();
            if (destroy) {
                tts.shutdown();
                tts = null;
                ttsReady = false;
            }
        }
    }

    /**
     * Adds the window when it is detached, otherwise applies the current layoutParams. Any
     * failure, such as the window manager refusing the overlay, is printed and swallowed.
     */
    public final void updateOverlayPosition() {
        try {
            if (views.root.getParent() == null) {
                windowManager.addView(views.root, layoutParams);
            } else {
                windowManager.updateViewLayout(views.root, layoutParams);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    public void showTranslateFromLabel(String detect) {
        if (!TextUtils.isEmpty(detect)) {
            // The code is turned into a language name in the device's locale, so "fr" shows as
            // "French" on an English device. The click listener receives both the code and that
            // name.
            Locale locale = new Locale(detect);
            String name = locale.getDisplayLanguage();
            views.translateFromLabel.setText(String.format(service.getString(R.string.translate_from), name));
            views.translateFromLabel.setVisibility(View.VISIBLE);

            views.translateFromLabel.setOnClickListener(new SourceLanguageClickListener(this, detect, name));
        } else {
            views.translateFromLabel.setText("");
            views.translateFromLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the session languages without saving them, fills both fields and toggles the offline
     * label. An empty translated result starts a fresh translation of the given source text.
     */
    public void showResult(String sourceLang, String targetLang, String source, String translatedResult, boolean offline) {
        this.sourceLang = sourceLang;
        this.targetLang = targetLang;
        views.sourceLangLabel.setText(new Language(sourceLang).name);
        views.targetLangLabel.setText(new Language(targetLang).name);
        views.sourceText.setText(source);
        views.translatedText.setText(translatedResult);
        views.offlineText.setVisibility(offline ? View.VISIBLE : View.GONE);
        if (TextUtils.isEmpty(translatedResult)) {
            translateCurrentText();
        }
    }

    public final void translateCurrentText() {
        // Reads the trimmed source text, and skips translation entirely when it is empty.
        String text = LanguageUtils.getTrimmedText(views.sourceText);
        if (!TextUtils.isEmpty(text)) {
            translateInBackground(new WeakReference<>(TranslateOverlay.this), text);
        }
    }
}
