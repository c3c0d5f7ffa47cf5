/*
 * Runs a floating screen-translation overlay from a foreground service: a draggable arrow marks a
 * screen area (a single tap starts a selection, a drag extends it, a double tap asks for the whole
 * screen), then the screen is captured, its text recognized and translated, and the result drawn
 * over the screen. Control flows from the GestureDetector callbacks, which fill the shared
 * selection coordinates and the mode flags, to startCapture, which posts TranslateFallbackTask;
 * the captured bitmap arrives in onCaptured. From there it goes through ML Kit text recognition or
 * translateImage, then translateBlocks, and finally showTranslationResult, which places views
 * through the shared WindowManager. onCreate must run first, because it sets up windowManager,
 * handler and overlayController, and onStartCommand builds the overlay views only once capture is
 * set up.
 */
package com.cylerix.translate.service;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.nl.languageid.LanguageIdentifier;
import com.google.mlkit.vision.text.Text;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import app.util.LanguageUtils;
import app.util.TranslateUtils;
import app.ui.binding.ProgressActionBarBinding;
import app.translator.core.download.DownloadCallback;
import app.billing2.TranslateOverlay;
import app.translate.service.TranslateTouchListener;
import app.translate.service.BlockTranslateCallback;
import app.translate.service.TranslateFallbackTask;
import app.translate.service.TranslateClickListener;
import app.translate.service.SourceLangDetectListener;
import app.translate.service.SingleBlockTranslateCallback;
import app.translate.service.TranslateOverlayTask;
import app.download.ScreenCapturer;
import app.main.core.download.ServiceRegistry;
import app.download.TextRecognizer;
import app.download.TextTranslator;

import androidx.core.app.NotificationCompat;
import androidx.core.view.GestureDetectorCompat;

import com.cylerix.translate.App;
import com.cylerix.translate.R;
import com.cylerix.translate.model.Language;
import com.cylerix.translate.model.TranslatedTextBlock;
import com.cylerix.translate.ui.MainActivity;
import com.cylerix.translate.view.DrawView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TranslateService extends Service implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener, ScreenCapturer.BitmapCallback {
    public static final int defaultFlag = 0;
    public WindowManager windowManager;
    /**
     * Full-screen result views added to the window; clearTranslatedViews removes every attached
     * one and empties the list.
     */
    public List<TextView> translatedViews = new ArrayList<>();
    public ViewGroup arrowView;
    public ImageView arrowImage;
    public ViewGroup trashView;
    public View loadingView;
    public ViewGroup drawLayout;
    public DrawView drawView;
    public TextView translatedTextView;
    public WindowManager.LayoutParams arrowParams;
    public WindowManager.LayoutParams loadingParams;
    public WindowManager.LayoutParams trashParams;
    public WindowManager.LayoutParams drawParams;
    public boolean isForeground = false;
    /**
     * Arrow position recorded in onDown; onScroll adds the finger's total travel to this origin
     * rather than to the current position.
     */
    public int dragStartX;
    public int dragStartY;
    /**
     * Width and height of the ic_select_area_normal bitmap, used as the arrow's size when finding
     * its center and checking whether it touches a screen edge.
     */
    public int viewWidth;
    public int viewHeight;
    public Handler handler;
    public GestureDetectorCompat gestureDetector;
    /**
     * The select* values are window-layout coordinates used to draw the rectangle and place the
     * inline translation; the capture* values come from the arrow image's on-screen position and
     * the real display size, and are used to crop the screenshot.
     */
    public float selectStartY;
    public float selectEndY;
    public float captureStartY;
    public float captureEndY;
    /**
     * Placeholder until onCreate reads the translated_text_view_padding dimension.
     */
    public int textPadding = 5;
    public int trashButtonSize;
    public int trashX;
    public int trashY;
    public float selectStartX;
    public float selectEndX;
    public float captureStartX;
    public float captureEndX;
    /**
     * Set by a single tap and cleared by a double tap; while true, onScroll extends the selection
     * instead of clearing the screen.
     */
    public boolean isSelectingArea = false;
    /**
     * True for a double-tap capture of the whole screen, false for an area selection; it picks the
     * cropping, recognition and result layout used downstream.
     */
    public boolean isFullScreenMode = false;
    /**
     * Counts captures while ads are enabled and decides when the ad screen opens.
     */
    public int tapCount = 0;
    public TranslateOverlay overlayController;
    /**
     * Placeholder until onCreate reads the edge_margin dimension; an arrow closer than this to an
     * edge snaps the selection to that edge.
     */
    public int edgeMargin = 10;
    public NotificationManager notificationManager;
    public RemoteViews expandedRemoteViews = null;
    public RemoteViews collapsedRemoteViews = null;
    public Notification notification;

    public final void startCapture() {
        // captureParam must already be set before a capture can start; otherwise the user only
        // sees a warning toast.
        if (App.instance.captureParam != null) {
            removeAllViews();
            boolean isAllowed = TranslateUtils.isTranslationAllowed(this);
            if (!isAllowed) {
                // Send the user to the purchase screen instead of capturing
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.MAIN");
                    intent.addCategory("android.intent.category.LAUNCHER");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
                    intent.putExtra("purchase", true);
                    intent.putExtra("showPurchaseMsg", true);
                    intent.setComponent(new ComponentName(getApplicationContext().getPackageName(), MainActivity.class.getName()));
                    getApplicationContext().startActivity(intent);
                    // The purchase message toast is shown only while at least one main activity is
                    // counted as open.
                    if (App.instance.mainActivityCount > 0) {
                        Toast.makeText(getApplicationContext(), getString(R.string.purchase_msg), Toast.LENGTH_SHORT).show();
                    }
                    // Clearing the flag and stopping the service means this call returns without
                    // capturing; if starting the activity throws, control falls through to the ad
                    // check and the capture instead.
                    App.instance.initialized = false;
                    stopSelfService();
                    return;
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            boolean hasAds = TranslateUtils.shouldShowAds(this);
            if (hasAds) {
                try {
                    // Open the ad screen on every ninth capture
                    tapCount++;
                    // The counter is incremented before the test, so the ad screen opens when it
                    // reaches 8, then 17, 26 and so on; on those calls the service stops and no
                    // capture is posted.
                    if (tapCount % 9 == 8) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.MAIN");
                        intent.addCategory("android.intent.category.LAUNCHER");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
                        intent.putExtra("showAds", true);
                        intent.setComponent(new ComponentName(getApplicationContext().getPackageName(), MainActivity.class.getName()));
                        getApplicationContext().startActivity(intent);
                        App.instance.initialized = false;
                        stopSelfService();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // All overlays were removed above. The 220 ms delay gives that removal time to take
            // effect before TranslateFallbackTask runs.
            handler.postDelayed(new TranslateFallbackTask(this), 220);
        } else {
            Toast.makeText(getApplicationContext(), R.string.warning_capture_screen, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resets the selection rectangle to empty, attaches or refreshes the full-screen draw layout,
     * then removes and re-adds the arrow so that it is added after the draw layout and stays
     * reachable above it; any failure is only logged.
     */
    public final void showDrawOverlay() {
        try {
            if (drawLayout != null) {
                drawView.setRect(0, 0, 0, 0);
                if (drawLayout.getParent() != null) {
                    windowManager.updateViewLayout(drawLayout, drawParams);
                } else {
                    windowManager.addView(drawLayout, drawParams);
                }
            }
            removeArrowView();
            addArrowView();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Chooses one of three displays: the overlay controller's result popup when the display type
     * is non-zero and the capture was an area, positioned views for a full-screen capture, or the
     * inline text view over the selected area when the type is 0. Nothing happens for a null or
     * empty list.
     */
    public static void showTranslationResult(final TranslateService service, List<TranslatedTextBlock> textBlocks, final String srcLang, final String destLang, boolean addAds) {
        if (textBlocks != null && textBlocks.size() > 0) {
            SharedPreferences preferences = service.getSharedPreferences("settingsPref", Context.MODE_PRIVATE);
            // A missing setting defaults to 1, so the popup is used unless the user chose type 0.
            int showTranslatedTextType = preferences.getInt("showTranslatedTextType", 1);
            boolean showTranslatedViewType = showTranslatedTextType != 0;
            boolean showTranslatedView = false;
            if (showTranslatedViewType && !service.isFullScreenMode) {
                TranslatedTextBlock textBlock = textBlocks.get(0);
                // Only the first block is shown; in area mode translateBlocks produces a single
                // block holding all the recognized text.
                service.overlayController.showResult(srcLang, destLang, textBlock.sourceText, textBlock.translatedText, addAds);
                Point window = new Point();
                service.windowManager.getDefaultDisplay().getSize(window);
                service.overlayController.updateOverlayPosition();
            } else {
                if (service.isFullScreenMode) {
                    service.clearTranslatedViews();

                    // A one-space view is added at the top-left corner, and TranslateOverlayTask
                    // is posted to it so the task runs after the view is attached; it is kept in
                    // translatedViews so clearTranslatedViews removes it later.
                    final TextView sizeView = new TextView(service);
                    String clearText = " ";
                    sizeView.setText(clearText);
                    WindowManager.LayoutParams params = TranslateUtils.createOverlayParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    params.x = 0;
                    params.y = 0;
                    try {
                        service.windowManager.addView(sizeView, params);
                        service.translatedViews.add(sizeView);

                        sizeView.post(new TranslateOverlayTask(service, sizeView, textBlocks));
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    service.removeArrowView();
                    service.addArrowView();

                    // The draw overlay is refreshed only when at least one block has both a
                    // bounding box and a non-empty translation.
                    for (TranslatedTextBlock textBlock : textBlocks) {
                        if (textBlock.rect != null && !TextUtils.isEmpty(textBlock.translatedText)) {
                            showTranslatedView = true;
                            break;
                        }
                    }
                } else {
                    String translatedText = textBlocks.get(0).translatedText;

                    if (!TextUtils.isEmpty(translatedText)) {
                        // The inline view takes the width of the selection and its left and top
                        // edges; for example a drag from x 400 back to x 100 gives width 300 at x
                        // 100. A zero width shows nothing.
                        int width = (int) Math.abs(service.selectEndX - service.selectStartX);
                        if (width > 0 && service.translatedTextView != null) {
                            service.translatedTextView.setText(translatedText);
                            // The minimum height is the vertical span of the selection, so the
                            // translation covers the whole selected area even when the text is
                            // short.
                            int minHeight = (int) Math.abs(service.selectEndY - service.selectStartY);
                            service.translatedTextView.setMinHeight(minHeight);

                            WindowManager.LayoutParams params = TranslateUtils.createOverlayParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.x = (int) Math.min(service.selectStartX, service.selectEndX);
                            params.y = (int) Math.min(service.selectStartY, service.selectEndY);
                            try {
                                // The view is added the first time and only moved on later
                                // results, because a view that is already attached can't be added
                                // again.
                                if (service.translatedTextView.getParent() == null) {
                                    service.windowManager.addView(service.translatedTextView, params);
                                } else {
                                    service.windowManager.updateViewLayout(service.translatedTextView, params);
                                }
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }
                            service.removeArrowView();
                            service.addArrowView();
                            showTranslatedView = true;
                        }
                    }
                }

                if (showTranslatedView) {
                    // showDrawOverlay empties the selection rectangle and raises the arrow again,
                    // so the translation replaces the drawn frame.
                    service.showDrawOverlay();

                }
            }
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            // This is the action carried by the notification's exit button built in
            // createNotification.
            if ("com.minapp.translate.action.EXIT".equals(action)) {
                stopSelfService();
                return Service.START_NOT_STICKY;
            }
        }
        // The overlay views are built only once, and only after capture is set up; later start
        // commands skip this block and just return.
        if (arrowView == null && App.instance.captureParam != null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            arrowView = (ViewGroup) inflater.inflate(R.layout.circle_arrow, null, false);
            arrowImage = arrowView.findViewById(R.id.imageView);

            trashView = (ViewGroup) inflater.inflate(R.layout.trash, null, false);
            translatedTextView = new TextView(this);
            translatedTextView.setBackgroundResource(R.drawable.bg_translated_text);
            translatedTextView.setTextColor(getResources().getColor(R.color.translated_text));
            translatedTextView.setPadding(textPadding, textPadding, textPadding, textPadding);
            ProgressActionBarBinding binding = ProgressActionBarBinding.inflate(inflater, null, false);
            loadingView = binding.root;
            loadingParams = TranslateUtils.createLoadingParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            DisplayMetrics dm = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(dm);

            // The arrow's size is taken from the normal selection icon's bitmap, not from the
            // inflated view, so it is known before layout.
            BitmapDrawable bd = (BitmapDrawable) getResources().getDrawable(R.drawable.ic_select_area_normal);
            viewHeight = bd.getBitmap().getHeight();
            viewWidth = bd.getBitmap().getWidth();

            drawLayout = (ViewGroup) inflater.inflate(R.layout.draw, null, false);
            // Clicks on the full-screen draw layout go to TranslateClickListener, which receives
            // this service.
            drawLayout.setOnClickListener(new TranslateClickListener(this));
            drawView = drawLayout.findViewById(R.id.drawView);

            drawParams = TranslateUtils.createOverlayParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            drawParams.x = 0;
            drawParams.y = 0;

            arrowParams = TranslateUtils.createOverlayParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The arrow starts at the middle of the display; on a 1080 x 2340 screen its top-left
            // corner goes to (540, 1170).
            arrowParams.x = dm.widthPixels / 2;
            arrowParams.y = dm.heightPixels / 2;
            // Touches on the arrow go to TranslateTouchListener; the gesture callbacks below read
            // and move arrowParams.
            arrowView.setOnTouchListener(new TranslateTouchListener(this));

            try {
                if (arrowView != null && arrowView.getParent() != null) {
                    windowManager.removeView(arrowView);
                }
                if (arrowView != null) {
                    windowManager.addView(arrowView, arrowParams);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The trash params are created before updateTrashPosition runs, since that method does
            // nothing while they are null.
            trashParams = TranslateUtils.createOverlayParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // The button size has to be read before updateTrashPosition, which uses it to center
            // the button.
            trashButtonSize = (int) getResources().getDimension(R.dimen.trash_button_size);
            updateTrashPosition();

        }
        return Service.START_NOT_STICKY;
    }

    public final void removeLoadingView() {
        try {
            if (loadingView != null && loadingView.getParent() != null) {
                windowManager.removeView(loadingView);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public final void removeArrowView() {
        if (arrowView != null && arrowView.getParent() != null) {
            try {
                windowManager.removeView(arrowView);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    public final void removeDrawLayout() {
        if (drawLayout != null && drawLayout.getParent() != null) {
            windowManager.removeView(drawLayout);
        }
    }

    public final void removeTrashView() {
        if (trashView != null && trashView.getParent() != null) {
            windowManager.removeView(trashView);
        }
    }

    /**
     * Used before every new selection and result; it returns at once when onCreate has not yet set
     * windowManager. The translation text is cleared only when the inline view is still attached.
     */
    public final void clearTranslatedViews() {
        if (windowManager == null) return;
        if (drawView != null) {
            drawView.setRect(0, 0, 0, 0);
        }
        if (translatedTextView != null) {
            if (translatedTextView.getParent() != null) {
                translatedTextView.setText("");
                windowManager.removeView(translatedTextView);
            }
        }
        for (TextView view : this.translatedViews) {
            if (view.getParent() != null) {
                windowManager.removeView(view);
            }
        }
        this.translatedViews.clear();
        // Also hides the overlay controller's popup, so this call relies on onCreate having
        // created overlayController.
        overlayController.hideOverlay(false);
    }

    /**
     * Adds the arrow only when it is detached, which lets callers call it after removeArrowView or
     * removeAllViews without a check of their own.
     */
    public final void addArrowView() {
        if (arrowView != null && arrowView.getParent() == null) {
            try {
                windowManager.addView(arrowView, arrowParams);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the progress bar or refreshes its layout if it is already attached; it is called from
     * the main-thread steps of the capture and translation tasks.
     */
    public final void updateLoadingView() {
        if (loadingView != null) {
            try {
                if (loadingView.getParent() == null) {
                    windowManager.addView(loadingView, loadingParams);
                } else {
                    windowManager.updateViewLayout(loadingView, loadingParams);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The batch translateBlocks runs. The per-block fallback callbacks read the blocks and the
     * language pair back from it.
     */
    public abstract static class BatchTranslateTask extends AsyncTask<Void, String, Void> {
        public final List<TranslatedTextBlock> blocks;
        public final String sourceLang;
        public final String targetLang;

        public BatchTranslateTask(List<TranslatedTextBlock> blocks, String sourceLang, String targetLang) {
            this.blocks = blocks;
            this.sourceLang = sourceLang;
            this.targetLang = targetLang;
        }
    }

    /**
     * Translates recognized blocks in the background and passes them to showTranslationResult; a
     * null or empty list does nothing, not even the loading view. The service is held weakly, so
     * each step does nothing once the service has been collected.
     */
    public static void translateBlocks(WeakReference<TranslateService> serviceRef, List<TranslatedTextBlock> textBlocks, final String srcLang, final String destLang) {
        if (textBlocks != null && textBlocks.size() >= 1) {
            for (TranslatedTextBlock textBlock : textBlocks) {
                if (!TextUtils.isEmpty(textBlock.sourceText)) {
                    // Line breaks are turned into spaces in the caller's own block objects before
                    // translation, so recognized lines read as one sentence.
                    textBlock.sourceText = textBlock.sourceText.replaceAll("\\n", " ");
                }
            }
            // Runs on the shared thread pool, so several batches can be in flight at once.
            new BatchTranslateTask(textBlocks, srcLang, destLang) {
                // A snapshot of the service's mode taken on the main thread in onPreExecute, so a
                // later double tap or tap can't change how this batch splits its result.
                private boolean fullScreenMode = false;
                private Exception exception;

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    TranslateService service = serviceRef.get();
                    if (service != null) {
                        fullScreenMode = service.isFullScreenMode;
                        service.updateLoadingView();
                        // The "translated from" label is reset before detection fills it in again.
                        service.overlayController.showTranslateFromLabel(null);
                    }
                }

                @Override
                protected void onProgressUpdate(String... values) {
                    super.onProgressUpdate(values);
                    // Runs on the main thread with the text passed to publishProgress; language
                    // detection runs alongside the translation, and its result goes to
                    // SourceLangDetectListener with the chosen source language and the weak
                    // service reference.
                    if (values != null && values.length > 0) {
                        // Identify the language of the text being translated
                        LanguageIdentifier detector = TranslateUtils.createLanguageIdentifier();
                        String text = values[0];
                        Task<String> task = detector.identifyLanguage(text);
                        task.addOnSuccessListener(new SourceLangDetectListener(srcLang, serviceRef));
                        task.addOnFailureListener(Throwable::printStackTrace);
                    }
                }

                @Override
                protected Void doInBackground(Void... voids) {
                    try {
                        // Full-screen blocks are sent in one request, each followed by the
                        // separator " \ ", and the translation is split back at every backslash.
                        if (fullScreenMode) {
                            // Join all blocks with a backslash separator, then split the translation back into blocks
                            StringBuilder stringBuilder = new StringBuilder();
                            for (TranslatedTextBlock textBlock : textBlocks) {
                                // Backslashes inside a block become "/" so that the only
                                // backslashes in the request are separators.
                                String text = textBlock.sourceText.replaceAll("\\\\", "/");
                                text = text.replaceAll("\\n", " ");
                                stringBuilder.append(text).append(" \\ ");
                            }
                            String text = stringBuilder.toString();
                            publishProgress(text);
                            String translatedText = TextTranslator.translate(text, srcLang, destLang);
                            // A null translation leaves every block untouched and raises no
                            // exception, so the normal result path runs with empty translations.
                            if (translatedText != null) {
                                String[] translatedTextParts = translatedText.split("\\\\");
                                // The part count must equal the block count; otherwise the
                                // exception sends onPostExecute to the on-device fallback, with no
                                // block assigned.
                                if (translatedTextParts.length != textBlocks.size()) {
                                    throw new Exception("Translated text block size is not match given block size!!!");
                                }

                                for (int i = 0, size = textBlocks.size(); i < size; i++) {
                                    TranslatedTextBlock textBlock = textBlocks.get(i);
                                    textBlock.translatedText = translatedTextParts[i];
                                    textBlock.success = true;
                                }
                            }
                        } else {
                            if (textBlocks.size() > 0) {
                                // Area mode translates only the first block, which holds all the
                                // recognized text of the selection.
                                TranslatedTextBlock textBlock = textBlocks.get(0);
                                String text = textBlocks.get(0).sourceText;
                                publishProgress(text);
                                String translatedText = TextTranslator.translate(text, srcLang, destLang);
                                textBlock.translatedText = translatedText;
                                textBlock.success = true;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The error is kept for onPostExecute, which runs on the main thread and
                        // picks the fallback from it.
                        exception = e;
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    super.onPostExecute(result);

                    TranslateService service = serviceRef.get();
                    if (service != null) {
                        // The translate count is lowered by one for each finished batch, and the
                        // language count is raised only for source languages that TranslateUtils
                        // counts.
                        TranslateUtils.updateTranslateCount(service, -1);
                        boolean isTranslatable = TranslateUtils.isCountedLanguage(srcLang);
                        if (isTranslatable) {
                            TranslateUtils.updateLanguageCount(service, 1);
                        }
                        // Three outcomes follow: show the result, retry an area capture on the
                        // device, or retry each untranslated full-screen block on the device.
                        if (exception == null) {
                            showTranslationResult(service, textBlocks, srcLang, destLang, false);
                        } else if (!fullScreenMode) {
                            if (textBlocks.size() > 0) {
                                // The single block is retried with on-device translation; the
                                // early return leaves the loading view in place for
                                // SingleBlockTranslateCallback.
                                TextTranslator.translateOnDevice(textBlocks.get(0).sourceText, srcLang, destLang, new SingleBlockTranslateCallback(this, service));
                            }
                            return;
                        } else {
                            // Blocks with an empty translation are gathered, and each gets its own
                            // on-device request; every callback receives the same failed list and
                            // the block it is translating.
                            List<TranslatedTextBlock> failedTextBlocks = new ArrayList<>();
                            for (TranslatedTextBlock textBlock : textBlocks) {
                                if (TextUtils.isEmpty(textBlock.translatedText)) {
                                    failedTextBlocks.add(textBlock);
                                }
                            }
                            if (failedTextBlocks.size() >= 1) {
                                for (TranslatedTextBlock textBlock1 : failedTextBlocks) {
                                    TextTranslator.translateOnDevice(textBlock1.sourceText, srcLang, destLang,
                                            new BlockTranslateCallback(this, failedTextBlocks, service, textBlock1));
                                }
                                return;
                            }
                        }
                        // Reached after a shown result, or after a full-screen failure that left
                        // no untranslated block.
                        service.removeLoadingView();
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Recognizes text with a Tess model for the source language and passes the blocks to
     * translateBlocks. When the model is missing, it starts a download and calls itself again once
     * the model is present.
     */
    public static void translateImage(WeakReference<TranslateService> serviceRef, Bitmap bitmap, final String srcLang, final String destLang) {
        Language language = new Language(srcLang);
        if (language.isTessModelDownloaded()) {
            new AsyncTask<Void, Void, List<TranslatedTextBlock>>() {
                private boolean fullScreenMode = false;
                private Exception exception;

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    TranslateService service = serviceRef.get();
                    if (service != null) {
                        // The mode is read once on the main thread; doInBackground passes its
                        // inverse to the recognizer.
                        this.fullScreenMode = service.isFullScreenMode;
                        service.updateLoadingView();
                    }
                }

                @Override
                protected List<TranslatedTextBlock> doInBackground(Void... voids) {
                    List<TranslatedTextBlock> textBlocks = null;
                    try {
                        textBlocks = TextRecognizer.recognize(srcLang, bitmap, !this.fullScreenMode, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        exception = e;
                        // On failure the bitmap is recycled and null is returned; onPostExecute
                        // then only removes the loading view.
                        bitmap.recycle();
                    }
                    return textBlocks;
                }

                @Override
                protected void onPostExecute(List<TranslatedTextBlock> textBlocks) {
                    super.onPostExecute(textBlocks);
                    TranslateService service = serviceRef.get();
                    if (service != null) {
                        // The loading view is removed here; translateBlocks shows it again in its
                        // own onPreExecute.
                        service.removeLoadingView();

                        if (exception == null) {
                            translateBlocks(new WeakReference<>(service), textBlocks, srcLang, destLang);
                        }
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            Language tessLanguage = new Language(srcLang);
            // The toast names the language whose model is being downloaded.
            String downloadingMessage = App.instance.getString(R.string.downloading) + " " + tessLanguage.name;

            Toast.makeText(App.instance, downloadingMessage, Toast.LENGTH_SHORT).show();
            TranslateUtils.downloadTessModel(tessLanguage, new DownloadCallback() {
                @Override
                public void onStarted() {

                }

                @Override
                public void onFinished(String tessLangFileName) {
                    TranslateService service = serviceRef.get();
                    if (service != null) {
                        service.removeLoadingView();

                        // The retry happens only when the model now reports as downloaded, so the
                        // recursive call takes the recognition branch and can't start a second
                        // download.
                        if (language.isTessModelDownloaded()) {
                            translateImage(serviceRef, bitmap, srcLang, destLang);
                        }

                    }
                }
            });
        }
    }

    /**
     * Centers the trash button horizontally, 10 px above the bottom of the display; with a width
     * of 1080, a height of 2340 and a 150 px button it sits at (465, 2180). It does nothing until
     * onStartCommand has created trashParams.
     */
    public final void updateTrashPosition() {
        if (trashParams != null) {
            DisplayMetrics dm = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(dm);
            trashX = (dm.widthPixels - trashButtonSize) / 2;
            trashY = dm.heightPixels - trashButtonSize - 10;
            trashParams.x = trashX;
            trashParams.y = trashY;

        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After a rotation or a size change the arrow is centered again, the trash position is
        // recomputed, and any selection frame or translation is removed, since their coordinates
        // belong to the old layout.
        if (windowManager != null && arrowParams != null && arrowView != null) {
            try {
                DisplayMetrics dm = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(dm);
                arrowParams.x = dm.widthPixels / 2;
                arrowParams.y = dm.heightPixels / 2;
                if (arrowView.getParent() == null) {
                    windowManager.addView(arrowView, arrowParams);
                } else {
                    windowManager.updateViewLayout(arrowView, arrowParams);
                }
                updateTrashPosition();
                clearTranslatedViews();
                removeDrawLayout();
                removeTrashView();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        try {
            // The service goes into the foreground with its notification before any overlay work,
            // and the flag stops a second startForeground from this instance.
            if (!isForeground) {
                notification = createNotification();
                startForeground(1222, notification);
                isForeground = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The window manager obtained here is used by every overlay method, so none of them can
        // work before onCreate.
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        // The service itself handles both single-tap and double-tap gestures.
        gestureDetector = new GestureDetectorCompat(this, this);
        gestureDetector.setOnDoubleTapListener(this);
        // The main-looper handler runs startCapture's delayed TranslateFallbackTask on the UI
        // thread.
        handler = new Handler(getMainLooper());

        textPadding = getResources().getDimensionPixelSize(R.dimen.translated_text_view_padding);
        edgeMargin = getResources().getDimensionPixelSize(R.dimen.edge_margin);
        // overlayController is created here and used without a null check by clearTranslatedViews,
        // showTranslationResult and onDestroy.
        overlayController = new TranslateOverlay(this);
        // The flag is set once the service is ready and cleared in onDestroy and before stopping
        // for the purchase or ad screens.
        App.instance.initialized = true;

        ServiceRegistry.register(this);
    }

    /**
     * Builds the ongoing notification with expanded and collapsed custom layouts. Both exit
     * buttons send the exit action back to this service, which onStartCommand turns into
     * stopSelfService.
     */
    public final Notification createNotification() {
        expandedRemoteViews = new RemoteViews(getPackageName(), R.layout.notification_controller);
        collapsedRemoteViews = new RemoteViews(getPackageName(), R.layout.notification_controller_small);
        Intent exitIntent = new Intent("com.minapp.translate.action.EXIT").setClass(this, TranslateService.class);
        // FLAG_UPDATE_CURRENT makes a rebuilt notification reuse the same pending intent and
        // refresh its extras.
        PendingIntent exitPendingIntent = PendingIntent.getService(this, 101, exitIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        expandedRemoteViews.setOnClickPendingIntent(R.id.exitButton, exitPendingIntent);
        collapsedRemoteViews.setOnClickPendingIntent(R.id.exitButton, exitPendingIntent);

        Intent intent;
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        intent = new Intent(this, MainActivity.class);
        // Tapping the notification brings an existing MainActivity to the front instead of
        // stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        PendingIntent pendingIntent = PendingIntent.getActivity(getBaseContext(),
                0, intent, 0);

        String NOTIFICATION_CHANNEL_ID = "notification_controller_service";
        String channelName = "NOTIFICATION_CHANNEL_NAME";

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setAutoCancel(true);
        builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher));
        builder.setCustomBigContentView(expandedRemoteViews);
        builder.setCustomContentView(collapsedRemoteViews);
        builder.setContentTitle(getString(R.string.app_name));
        builder.setSilent(true);
        builder.setContentIntent(pendingIntent);
        builder.setOngoing(true);
        builder.setWhen(System.currentTimeMillis());
        builder.setVisibility(NotificationCompat.VISIBILITY_SECRET);
        // Notification channels exist only from Android 8.0 on, where the channel must be
        // registered before the notification can be shown; IMPORTANCE_LOW keeps it quiet.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_LOW);
            builder.setChannelId(NOTIFICATION_CHANNEL_ID);
            notificationManager.createNotificationChannel(channel);
        }

        Notification notification = builder.build();
        // The built notification is also stored in the field, so onCreate's assignment and this
        // one refer to the same object.
        this.notification = notification;
        // The custom views are also set directly on the built notification, alongside the
        // builder's settings.
        notification.bigContentView = expandedRemoteViews;
        notification.contentView = collapsedRemoteViews;
        notification.defaults |= 0x20;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        return notification;
    }

    @Override
    public void onDestroy() {
        // Clears the flags and removes every overlay and the popup; the registry's service list is
        // emptied so nothing keeps a reference to this instance.
        isForeground = false;
        App.instance.initialized = false;
        removeAllViews();
        overlayController.hideOverlay(true);
        ServiceRegistry.services.clear();
        super.onDestroy();
    }

    /**
     * stopForeground(true) also removes the notification; the views are removed before stopSelf,
     * and because each removal checks getParent, the second pass in onDestroy finds them already
     * gone.
     */
    public final void stopSelfService() {
        stopForeground(true);
        isForeground = false;
        removeAllViews();
        stopSelf();
    }

    /**
     * Removes every fixed overlay that is attached, then the full-screen result views and the
     * popup via clearTranslatedViews, then the progress bar; it does nothing before onCreate has
     * set windowManager.
     */
    public final void removeAllViews() {
        if (windowManager != null) {
            if (arrowView != null && arrowView.getParent() != null) {
                windowManager.removeView(arrowView);
            }
            if (trashView != null && trashView.getParent() != null) {
                windowManager.removeView(trashView);
            }
            if (drawLayout != null && drawLayout.getParent() != null) {
                windowManager.removeView(drawLayout);
            }
            if (translatedTextView != null && translatedTextView.getParent() != null) {
                windowManager.removeView(translatedTextView);
            }
            clearTranslatedViews();
            removeLoadingView();
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Records the arrow's position at touch-down as the base for onScroll.
        dragStartX = arrowParams.x;
        dragStartY = arrowParams.y;
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // A new selection starts only while no inline translation is shown; otherwise the tap just
        // clears the screen below.
        if (translatedTextView.getParent() == null) {
            arrowImage.setImageResource(R.drawable.ic_select_area_active);
            // The selection starts at the arrow's horizontal center and its top edge; with x 200
            // and a 100 px wide icon, selectStartX is 250.
            selectStartX = (float) (arrowParams.x + (viewWidth / 2.0d));
            selectStartY = arrowParams.y;
            float[] arrowCenter = getArrowCenter();
            captureStartX = arrowCenter[0];
            captureStartY = arrowCenter[1];
            isSelectingArea = true;
            isFullScreenMode = false;

            Point size = new Point();
            Point realSize = new Point();

            windowManager.getDefaultDisplay().getSize(size);
            windowManager.getDefaultDisplay().getRealSize(realSize);

            // Snap the selection to the screen edges when the arrow is close to them
            if (arrowParams.x < edgeMargin) {
                selectStartX = 0;
                captureStartX = 0;
            }
            if (arrowParams.y < edgeMargin) {
                selectStartY = 0;
                captureStartY = 0;
            }
            if (arrowParams.x + viewWidth > size.x - edgeMargin) {
                selectStartX = (float) size.x;
                captureStartX = (float) realSize.x;
            }
            if (arrowParams.y + viewHeight > size.y - edgeMargin) {
                selectStartY = (float) size.y;
                captureStartY = (float) realSize.y;
            }
        }
        // Every single tap removes the trash button, the selection frame and any previous
        // translation.
        removeTrashView();
        removeDrawLayout();
        clearTranslatedViews();

        return true;
    }

    /**
     * Returns the arrow image's horizontal center and top edge in screen coordinates, using the
     * bitmap width measured in onStartCommand rather than the view's width.
     */
    public final float[] getArrowCenter() {

        final int[] position = new int[]{0, 0};
        arrowImage.getLocationOnScreen(position);

        float captureStartX = (float) (position[0] + (viewWidth / 2.0d));
        float captureStartY = position[1];

        return new float[]{captureStartX, captureStartY};

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        // The move is the total distance from the gesture's first event, added to the origin saved
        // in onDown; starting at (300, 500), a drag of 40 right and 60 up puts the arrow at (340,
        // 440).
        int newX = (int) (e2.getRawX() - e1.getRawX());
        int newY = (int) (e2.getRawY() - e1.getRawY());
        arrowParams.x = dragStartX + newX;
        arrowParams.y = dragStartY + newY;
        try {
            if (arrowView.getParent() != null) {
                windowManager.updateViewLayout(arrowView, arrowParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The selection end uses the same reference point as the start, the arrow's horizontal
        // center and its top edge.
        int cx = arrowParams.x + (viewWidth / 2);
        int cy = arrowParams.y;
        if (isSelectingArea && drawView != null) {
            selectEndX = cx;
            selectEndY = cy;
            float[] arrowCenter = getArrowCenter();
            captureEndX = arrowCenter[0];
            captureEndY = arrowCenter[1];
            Point screenSize = new Point();
            Point screenRealSize = new Point();
            windowManager.getDefaultDisplay().getSize(screenSize);
            windowManager.getDefaultDisplay().getRealSize(screenRealSize);

            // Snap the selection to the screen edges when the arrow is close to them
            if (arrowParams.x < edgeMargin) {
                selectEndX = 0;
                captureEndX = 0;
            }
            if (arrowParams.y < edgeMargin) {
                selectEndY = 0;
                captureEndY = 0;
            }
            if (arrowParams.x + viewWidth > screenSize.x - edgeMargin) {
                selectEndX = (float) screenSize.x;
                captureEndX = (float) screenRealSize.x;
            }
            if (arrowParams.y + viewHeight > screenSize.y - edgeMargin) {
                selectEndY = (float) screenSize.y;
                captureEndY = (float) screenRealSize.y;
            }

            // The corners are passed in the order they were touched, so the right value can be
            // smaller than the left one when dragging left.
            int left = (int) selectStartX;
            int top = (int) selectStartY;
            int right = (int) selectEndX;
            int bottom = (int) selectEndY;
            try {
                if (drawView != null) {
                    drawView.setRect(left, top, right, bottom);
                }

                // The draw layout is attached on the first move of a selection and only refreshed
                // after that.
                if (drawLayout.getParent() != null) {
                    windowManager.updateViewLayout(drawLayout, drawParams);
                } else {
                    windowManager.addView(drawLayout, drawParams);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        } else {
            // Dragging without an active selection clears any result, frame and progress bar, so
            // the arrow can be moved freely.
            clearTranslatedViews();
            removeDrawLayout();

            removeLoadingView();
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // A double tap switches to full-screen mode, cancels any area selection and starts a
        // capture.
        isFullScreenMode = true;
        isSelectingArea = false;
        startCapture();
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    /**
     * Receives the screenshot, crops it to the selected area unless in full-screen mode, and sends
     * it to ML Kit recognition when the source language supports it, or to translateImage
     * otherwise.
     */
    @Override
    public void onCaptured(Bitmap image) {
        updateLoadingView();

        if (!isFullScreenMode) {
            // Crop the screenshot to the selected area
            int areaWidth = (int) Math.abs(captureEndX - captureStartX);
            int areaHeight = (int) Math.abs(captureEndY - captureStartY);
            Bitmap selectedImage = null;
            if (areaWidth > 0 && areaHeight > 0) {
                int left = (int) Math.min(captureStartX, captureEndX);
                int right = (int) Math.max(captureStartX, captureEndX);
                int top = (int) Math.min(captureStartY, captureEndY);
                int bottom = (int) Math.max(captureStartY, captureEndY);
                selectedImage = Bitmap.createBitmap(areaWidth, areaHeight, Bitmap.Config.ARGB_8888);
                Rect sourceRect = new Rect(left, top, right, bottom);
                Rect destRect = new Rect(0, 0, areaWidth, areaHeight);

                Canvas canvas = new Canvas(selectedImage);
                canvas.drawBitmap(image, sourceRect, destRect, null);

            }
            if (selectedImage != null) {
                if (image != selectedImage) {
                    // The full screenshot is recycled once the crop has been drawn from it, and
                    // only the crop goes further.
                    image.recycle();
                }
                image = selectedImage;
            }
        }

        SharedPreferences preferences = getSharedPreferences("settingsPref", Context.MODE_PRIVATE);
        // The source language defaults to "en"; the target comes from LanguageUtils.
        String srcLang = preferences.getString("sourceLang", "en");
        String destLang = LanguageUtils.getPrefLang(preferences, "targetLang");
        if (TranslateUtils.supportsTextRecognition(srcLang)) {
            // A reference to the image is kept so the failure path can hand the same bitmap to the
            // Tess-based recognizer.
            Bitmap originalBitmap = image;
            TextTranslator.recognizeText(image, true, new TextTranslator.OcrCallback() {
                @Override
                public void onSuccess(Text visionText) {
                    TranslateService service = TranslateService.this;
                    List<TranslatedTextBlock> textBlocks = new ArrayList<>();
                    // Full-screen mode keeps one block per recognized text block with its bounding
                    // box, and a null text becomes an empty string.
                    if (service.isFullScreenMode) {
                        Iterator iterator = visionText.getTextBlocks().iterator();
                        while (iterator.hasNext()) {
                            Text.TextBlock recognizedBlock = (Text.TextBlock) iterator.next();
                            TranslatedTextBlock textBlock = new TranslatedTextBlock();
                            textBlock.rect = recognizedBlock.getBoundingBox();
                            String text = recognizedBlock.getText();
                            if (text == null) {
                                text = "";
                            }
                            textBlock.sourceText = text;
                            textBlocks.add(textBlock);
                        }
                    } else {
                        // Area mode puts all recognized text into one block whose box is the
                        // capture rectangle.
                        int left = (int) Math.min(service.captureStartX, service.captureEndX);
                        int right = (int) Math.max(service.captureStartX, service.captureEndX);
                        int top = (int) Math.min(service.captureStartY, service.captureEndY);
                        int bottom = (int) Math.max(service.captureStartY, service.captureEndY);
                        TranslatedTextBlock textBlock = new TranslatedTextBlock();
                        textBlock.rect = new Rect(left, top, right, bottom);
                        textBlock.sourceText = visionText.getText();
                        textBlocks.add(textBlock);
                    }
                    translateBlocks(new WeakReference<>(service), textBlocks, srcLang, destLang);
                }

                @Override
                public void onFailure(Exception exception) {
                    // When ML Kit recognition fails, the same bitmap goes to the Tess-based path.
                    translateImage(new WeakReference<>(TranslateService.this), originalBitmap, srcLang, destLang);
                }
            });
        } else {
            translateImage(new WeakReference<>(TranslateService.this), image, srcLang, destLang);
        }

        // The arrow comes back right away, while recognition and translation keep running in the
        // background.
        addArrowView();

    }

}
