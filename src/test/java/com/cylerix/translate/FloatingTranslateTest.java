/*
 * Exercises three floating translators under Robolectric with native graphics, so text drawn onto
 * real bitmaps can be read back from a captured frame. Each test starts the way a user would, from
 * MainActivity or an intent. It pulls the started service intent off the application's queue with
 * nextStarted, builds the service with startService, and then drives views directly: the text
 * panel of ProcessTextService, the arrow and captured frames of TranslateService, and the floating
 * icon and accessibility nodes of ObserverService. Languages, use counters and trial tries live in
 * "settingsPref", where the licence tests seed them. Translation and OCR finish off the main
 * thread, so results are polled with await, which alternates looper time with real sleeps.
 */
package com.cylerix.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityWindowInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cylerix.translate.service.ObserverService;
import com.cylerix.translate.service.ProcessTextService;
import com.cylerix.translate.service.TranslateService;
import com.cylerix.translate.ui.MainActivity;
import com.cylerix.translate.ui.ProcessTextActivity;
import com.cylerix.translate.ui.RequestPermissionActivity;
import com.cylerix.translate.ui.TranslateActivity;

import app.billing2.LanguagePopup;
import app.billing2.RemoveAdsDialog;
import app.billing2.TranslateOverlay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The floating translators: PROCESS_TEXT panel (J8), screen translate (J9, L7), observer (J10, L8). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FloatingTranslateTest {
    private Application app;
    /**
     * These are the app's settings preferences. Tests seed counters and languages here before the
     * action that reads them.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so the translations expected below have a server to answer them.
        TranslateTestSupport.startTranslateServer();
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("settingsPref", Context.MODE_PRIVATE);
        // English to Spanish is the pair behind every expected translation, and commit writes it
        // before any service reads it.
        prefs.edit().putString("sourceLang", "en").putString("targetLang", "es").commit();
        // Overlay permission is granted by default, and the no-overlay test turns it off.
        ShadowSettings.setCanDrawOverlays(true);
        // foregroundStarted is static and outlives a test. It is cleared so that an earlier
        // observer cannot satisfy the check in startObserver.
        ObserverService.foregroundStarted = false;
    }

    // ---- the three jobs, from their start ----

    @Test
    public void processTextShowsPanelWithTranslationAndRetranslates() {
        // This is the intent a text-selection menu sends for selected text.
        Intent select = new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain")
                .putExtra(Intent.EXTRA_PROCESS_TEXT, "Hello world");
        // the selection menu finds the app's entry through its manifest filter
        assertEquals(ProcessTextActivity.class.getName(), app.getPackageManager().resolveActivity(select, 0).activityInfo.name);
        // The activity only hands the text on and finishes at once. The panel lives in
        // ProcessTextService, whose start intent is next on the queue.
        assertTrue(Robolectric.buildActivity(ProcessTextActivity.class, select).setup().get().isFinishing());
        ProcessTextService service = startService(ProcessTextService.class);
        TranslateOverlay panel = service.overlayController;
        await(() -> "Hola mundo".equals(text(panel.views.translatedText)));
        assertNotNull(panel.views.root.getParent());
        assertEquals("Hello world", text(panel.views.sourceText));
        // The loading view is detached once the result panel is shown.
        assertNull("loading view gone", service.overlayView.getParent());

        // Editing the source and pressing retranslate translates the new text, and the progress
        // bar hides when the result arrives.
        panel.views.sourceText.setText("Thank you, friend.");
        panel.views.retranslateButton.performClick();
        await(() -> "Gracias, amigo.".equals(text(panel.views.translatedText)));
        assertEquals(View.GONE, panel.views.progressBar.getVisibility());
    }

    @Test
    public void panelCopiesPastesPicksTargetAndSwaps() {
        // The service is started directly with a "sourceText" extra, skipping ProcessTextActivity.
        ProcessTextService service = Robolectric.buildService(ProcessTextService.class,
                new Intent().putExtra("sourceText", "Hello world")).create().startCommand(0, 1).get();
        TranslateOverlay panel = service.overlayController;
        await(() -> "Hola mundo".equals(text(panel.views.translatedText)));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy places the translated text on the clipboard's primary clip.
        panel.views.copyTranslatedButton.performClick();
        assertEquals("Hola mundo", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        clipboard.setPrimaryClip(ClipData.newPlainText("copied", "Good morning"));
        // A long press on the source pastes the clipboard text in place of the source and
        // translates it.
        assertTrue(panel.views.sourceText.performLongClick());
        await(() -> "Bueno mañana".equals(text(panel.views.translatedText)));

        panel.views.targetLangLabel.performClick();
        LanguagePopup list = panel.targetLanguagePopup;
        // Finds French by its code in the popup's adapter. The loop throws
        // IndexOutOfBoundsException if the list has no "fr".
        int french = 0;
        while (!"fr".equals(list.adapter.languages.get(french).code)) {
            french++;
        }
        // getView with no recycled view builds a fresh row under a throwaway parent. Clicking it
        // stores "fr" as targetLang and translates again.
        list.adapter.getView(french, null, new FrameLayout(app)).performClick();
        assertEquals("fr", prefs.getString("targetLang", null));
        await(() -> "Bon matin".equals(text(panel.views.translatedText)));

        // Swap exchanges the stored languages and the two texts, so "Bon matin" becomes the source
        // and "Good morning" the translation.
        panel.views.swapButton.performClick();
        assertEquals("fr", prefs.getString("sourceLang", null));
        assertEquals("en", prefs.getString("targetLang", null));
        assertEquals("Bon matin", text(panel.views.sourceText));
        assertEquals("Good morning", text(panel.views.translatedText));
    }

    @Test
    public void screenTranslateShowsTranslationOverPrintedWords() {
        // Three ad-free uses are seeded, and the one spent below leaves 2.
        prefs.edit().putInt("nonAdsUses", 3).commit();
        TranslateService service = startScreenTranslate();
        // The double tap starts a grab. The 300 ms idle lets it finish, and the arrow is attached
        // again afterwards.
        service.onDoubleTap(null);
        idle(300);
        assertNotNull("arrow back after the grab", service.arrowView.getParent());
        // A drawn bitmap stands in for the projection's frame, with "Hello world" at baseline 120.
        service.onCaptured(frameWith("Hello world", null)); // as ScreenCapturer hands on the projection's frame
        await(() -> overlayWith(service, "Hola mundo") != null);
        TextView shown = overlayWith(service, "Hola mundo");
        assertNotNull(shown.getParent());
        // placed over the words: its top lies in the band where they were drawn
        int y = ((android.view.WindowManager.LayoutParams) shown.getLayoutParams()).y;
        // With a 48 px font on baseline 120, the printed line spans roughly y 72 to 130, so an
        // overlay placed over it has its top between 40 and 130.
        assertTrue("y=" + y, y > 40 && y < 130);
        assertEquals(2, prefs.getInt("nonAdsUses", 0));  // one ad-free use spent
        assertEquals(0, prefs.getInt("usedTries", 0));   // English is not a premium language
    }

    @Test
    public void screenTranslateReadsOnlyTheSelectedAreaIntoThePanel() {
        TranslateService service = startScreenTranslate();
        // drag moves the pointer from (200,200) by (-160,-35), which carries the arrow from the
        // screen centre to the left edge.
        drag(service, -160, -35);       // arrow from the centre (160,235) to the left edge (0,200)
        long t = SystemClock.uptimeMillis();
        // A quick down and up on the arrow, 40 ms apart and with no movement, switches to area
        // selection.
        service.arrowView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        service.arrowView.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 100, 0));
        assertTrue(service.isSelectingArea);
        idle(400);
        // The second drag goes 300 right and 130 down from (0,200) and ends at (300,330). That
        // band covers "Good night" on baseline 270 but not "Hello world" on baseline 120.
        drag(service, 300, 130);        // select down to (300,330): the second line only
        idle(300);
        service.onCaptured(frameWith("Hello world", "Good night"));
        TranslateOverlay panel = service.overlayController;
        await(() -> panel.views.root.getParent() != null && "Bueno noche".equals(text(panel.views.translatedText)));
        // Only the second line was read, and the selection sends it to the panel rather than to
        // in-place overlays.
        assertEquals("Good night", text(panel.views.sourceText));
    }

    @Test
    public void observerWritesTranslationIntoEditTextAndOverlaysTextView() {
        ObserverService service = startObserver();
        // The fake node's bounds start at the icon's own position, so a tap on the icon lands
        // inside it.
        AccessibilityNodeInfo field = nodeUnderIcon(service, EditText.class, "Hello world");
        showWindow(service, field);
        tap(service);
        // For an EditText, the translation is written into the field as an ACTION_SET_TEXT action,
        // and the icon is attached again afterwards.
        await(() -> setTextOf(field) != null);
        assertEquals("Hola mundo", setTextOf(field).toString());
        await(() -> service.iconView.getParent() != null);

        // Display type 0 shows a TextView's translation in the floating translatedTextView. The
        // label itself receives no accessibility action.
        prefs.edit().putInt("showTranslatedTextType", 0).commit();
        AccessibilityNodeInfo label = nodeUnderIcon(service, TextView.class, "Good night");
        showWindow(service, label);
        tap(service);
        await(() -> service.translatedTextView.getParent() != null);
        assertEquals("Bueno noche", text(service.translatedTextView));
        assertTrue(shadowOf(label).getPerformedActions().isEmpty());

        // with the default display type a TextView's text opens in the floating panel instead
        prefs.edit().remove("showTranslatedTextType").commit();
        // Each case builds a new node and window root under the same icon, replacing the previous
        // root.
        AccessibilityNodeInfo title = nodeUnderIcon(service, TextView.class, "Good day");
        showWindow(service, title);
        tap(service);
        TranslateOverlay panel = service.overlayTranslator;
        await(() -> panel.views.root.getParent() != null && "Bueno día".equals(text(panel.views.translatedText)));
    }

    @Test
    public void observerWithNothingUnderIconAsksConsentThenReadsTheBandAroundIt() {
        ObserverService service = startObserver();
        // No window root is set, so the tap finds no node and the band path runs.
        readBand(service);
    }

    @Test
    public void observerIconDraggedToTheLeftEdgeStillShowsTheBand() {
        ObserverService service = startObserver();
        long t = SystemClock.uptimeMillis();
        int[] at = new int[2];
        service.iconView.getLocationOnScreen(at);
        // The drag starts at x 500 and moves left by the icon's current screen x, so the icon
        // should land with its left edge at 0.
        service.iconView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 5, 0));
        service.iconView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 500 - at[0], 5, 0));
        service.iconView.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 500 - at[0], 5, 0));
        idle(10);
        service.iconView.getLocationOnScreen(at);
        // The icon now sits at the left edge, and the band read must still work from there.
        assertEquals(0, at[0]);
        readBand(service);
    }

    /** A tap with nothing under the icon: consent, capture, and the band's translation over the frame. */
    private void readBand(ObserverService service) {
        // With no node under it, the tap asks for capture consent by starting
        // RequestPermissionActivity.
        tap(service);
        Intent ask = nextStarted(false, RequestPermissionActivity.class);
        assertNotNull(ask);
        RequestPermissionActivity consent = Robolectric.buildActivity(RequestPermissionActivity.class, ask).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        Intent projection = shadowOf(consent).getNextStartedActivityForResult().intent;
        // A RESULT_OK answer makes the activity start ObserverService with the translate-screen
        // action.
        shadowOf(consent).receiveResult(projection, Activity.RESULT_OK, new Intent());
        Intent translate = nextStarted(true, ObserverService.class);
        assertEquals("com.minapp.translate.action.TRANSLATE_SCREEN", translate.getAction());
        // That intent is delivered by hand, since this service instance was built directly.
        service.onStartCommand(translate, 0, 2);
        idle(300);
        // the icon sits at y 235; the band read is one icon height above it to two below
        service.onCaptured(frameWith("Hello world", "Good night"));
        // Only "Good night", on baseline 270, lies in the band around the icon. Its translation
        // appears in translatedTextView, and the icon stays attached.
        await(() -> service.translatedTextView.getParent() != null);
        assertEquals("Bueno noche", text(service.translatedTextView));
        assertNotNull(service.iconView.getParent());
    }

    // ---- licence gates L7 / L8 ----

    @Test
    public void screenTranslateWithTrialUsedUpOpensPurchasePrompt() {
        TranslateService service = startScreenTranslate();
        // The tries are set after startup, so the guide and consent flow runs as usual. Ten used
        // tries ends the trial for the next use.
        prefs.edit().putInt("usedTries", 10).commit();
        service.onDoubleTap(null);
        Intent main = nextStarted(false, MainActivity.class);
        assertNotNull(main);
        assertTrue(main.getBooleanExtra("purchase", false));
        assertTrue(main.getBooleanExtra("showPurchaseMsg", false));
        // The service stops itself, detaches the arrow and leaves App not initialized.
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNull(service.arrowView.getParent());
        assertFalse(App.instance.initialized);

        // Opening MainActivity with the purchase extras shows RemoveAdsDialog.
        Robolectric.buildActivity(MainActivity.class, main).setup();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RemoveAdsDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void observerPremiumLanguageUsesTheLastTryThenAsksForPurchase() {
        // Japanese is a premium source language, and nine used tries leave one.
        prefs.edit().putString("sourceLang", "ja").putInt("usedTries", 9).commit();
        ObserverService service = startObserver();
        AccessibilityNodeInfo field = nodeUnderIcon(service, EditText.class, "こんにちは");
        showWindow(service, field);
        tap(service);
        await(() -> setTextOf(field) != null);
        // That use counted, bringing usedTries to 10.
        assertEquals(10, prefs.getInt("usedTries", 0));

        tap(service);
        idle(100);
        Intent main = nextStarted(false, MainActivity.class);
        assertNotNull(main);
        assertTrue(main.getBooleanExtra("purchase", false));
        assertTrue(main.getBooleanExtra("showPurchaseMsg", false));
        // The second tap opened the purchase screen instead of translating, so the field still
        // holds only the first ACTION_SET_TEXT.
        assertEquals(1, shadowOf(field).getPerformedActions().size());
    }

    @Test
    public void everyNinthUseWithoutAdFreeUsesOpensTheAdsScreen() {
        // observer: a scan that finds no node asks for capture permission, the eighth opens the ads screen
        ObserverService observer = startObserver();
        // No window root is set, so every tap finds no node. Taps 1 to 7 start
        // RequestPermissionActivity, and the eighth starts MainActivity with "showAds".
        for (int i = 1; i <= 8; i++) {
            tap(observer);
            idle(50);
            // Each tap starts one activity, taken off the application's queue here so the next
            // tap's entry comes next.
            Intent next = shadowOf(app).getNextStartedActivity();
            Class<?> expected = i < 8 ? RequestPermissionActivity.class : MainActivity.class;
            assertEquals("scan " + i, expected.getName(), next.getComponent().getClassName());
            if (i == 8) {
                assertTrue(next.getBooleanExtra("showAds", false));
            }
        }
        // screen translate: the eighth capture opens the ads screen and stops the service
        TranslateService service = startScreenTranslate();
        // Seven double taps start no MainActivity, and the 300 ms idle lets each grab finish.
        for (int i = 1; i < 8; i++) {
            service.onDoubleTap(null);
            idle(300);
        }
        assertNull(nextStarted(false, MainActivity.class));
        // The eighth double tap opens the ads screen and stops the service.
        service.onDoubleTap(null);
        Intent ads = nextStarted(false, MainActivity.class);
        assertTrue(ads.getBooleanExtra("showAds", false));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    // ---- error paths and exits ----

    @Test
    public void withoutOverlayPermissionTextGoesToTranslateScreenOrMain() {
        // Without overlay permission, no floating panel can be shown.
        ShadowSettings.setCanDrawOverlays(false);
        // The read-only extra carries the text here. With no overlay permission, the text goes to
        // TranslateActivity under "text" and no service starts.
        Intent select = new Intent(Intent.ACTION_PROCESS_TEXT)
                .putExtra(Intent.EXTRA_PROCESS_TEXT_READONLY, "Hello");
        Robolectric.buildActivity(ProcessTextActivity.class, select).setup();
        Intent opened = nextStarted(false, TranslateActivity.class);
        assertEquals("Hello", opened.getStringExtra("text"));
        assertNull(nextStarted(true, ProcessTextService.class));

        // Started directly, the service opens MainActivity with "showAds" and never attaches its
        // loading view.
        ServiceController<ProcessTextService> c = Robolectric.buildService(ProcessTextService.class,
                new Intent().putExtra("sourceText", "Hello")).create().startCommand(0, 1);
        assertTrue(nextStarted(false, MainActivity.class).getBooleanExtra("showAds", false));
        assertNull(c.get().overlayView.getParent());
    }

    @Test
    public void unreachableTranslatorShowsSourceMarkedOffline() {
        // The previous host is kept and restored in finally, so later tests see the original
        // value.
        String host = System.getProperty("translate.host");
        // Port 1 on loopback makes every translation request fail to connect.
        System.setProperty("translate.host", "http://127.0.0.1:1");
        try {
            ServiceController<ProcessTextService> text = Robolectric.buildService(ProcessTextService.class,
                    new Intent().putExtra("sourceText", "Hello world")).create().startCommand(0, 1);
            TranslateOverlay panel = text.get().overlayController;
            await(() -> panel.views.root.getParent() != null);
            // With no translation, the panel shows the source as the result and makes offlineText
            // visible.
            assertEquals("Hello world", text(panel.views.translatedText));
            assertEquals(View.VISIBLE, panel.views.offlineText.getVisibility());
            // destroy removes the panel before screen translate starts.
            text.destroy();

            // screen translate, whole screen: each block falls back on its own and shows its source
            TranslateService screen = startScreenTranslate();
            screen.onDoubleTap(null);
            idle(300);
            screen.onCaptured(frameWith("Hello world", null));
            // Each block falls back to its own source text, so an overlay reading "Hello world"
            // appears.
            await(() -> overlayWith(screen, "Hello world") != null);
        } finally {
            System.setProperty("translate.host", host);
        }
    }

    @Test
    public void exitActionsStopEachTranslator() {
        // screen translate: the toggle while running, and the notification's exit button
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TranslateService screen = startScreenTranslate();
        // Pressing the toggle while the service runs asks the system to stop it.
        main.binding.btnScreenTranslate.performClick();
        assertEquals(TranslateService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // The notification's EXIT action, delivered by hand, makes the service stop itself and
        // detach the arrow.
        screen.onStartCommand(new Intent("com.minapp.translate.action.EXIT").setClass(app, TranslateService.class), 0, 2);
        assertTrue(shadowOf(screen).isStoppedBySelf());
        assertNull(screen.arrowView.getParent());

        // observer: the toggle sends the exit action
        ObserverService observer = startObserver();
        main.binding.btnObserver.performClick();
        Intent exit = nextStarted(true, ObserverService.class);
        assertEquals("com.minapp.translate.action.EXIT_OBSERVER_SERVICE", exit.getAction());
        // Handling the exit action clears foregroundStarted and removes the icon.
        observer.onStartCommand(exit, 0, 2);
        assertFalse(ObserverService.foregroundStarted);
        assertNull(observer.iconView.getParent());

        // text panel: close stops its service
        ProcessTextService text = Robolectric.buildService(ProcessTextService.class).create().get();
        // Built without a start command, the panel is filled by hand and then positioned, so close
        // has a shown panel to remove.
        text.overlayController.showResult("en", "es", "Hello", "Hola", false);
        text.overlayController.updateOverlayPosition();
        text.overlayController.views.root.findViewById(R.id.imgClose).performClick();
        assertNull(text.overlayController.views.root.getParent());
        assertTrue(shadowOf(text).isStoppedBySelf());
    }

    // ---- helpers ----

    /** MainActivity's screen-translate toggle, the one-time guide, the capture consent (request 101), the service. */
    private TranslateService startScreenTranslate() {
        // Granted up front, since the toggle path can check for it.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The guide dialog appears only until "shownGuide" is stored, so only the first call in a
        // test dismisses it.
        boolean firstUse = !prefs.getBoolean("shownGuide", false);
        main.binding.btnScreenTranslate.performClick();
        if (firstUse) {
            ShadowDialog.getLatestDialog().findViewById(R.id.dialogButton).performClick();
            assertTrue(prefs.getBoolean("shownGuide", false));
        }
        // Capture consent is asked only while App.instance has no captureParam. Once it is set,
        // later calls go straight to the service.
        if (App.instance.captureParam == null) {
            Intent consent = shadowOf(main).getNextStartedActivityForResult().intent;
            // Returning RESULT_OK to MainActivity makes it start TranslateService, which
            // startService picks up below.
            shadowOf(main).receiveResult(consent, Activity.RESULT_OK, new Intent());
        }
        return startService(TranslateService.class);
    }

    /** MainActivity's observer toggle with the accessibility service enabled. */
    private ObserverService startObserver() {
        // Listing the service in ENABLED_ACCESSIBILITY_SERVICES makes the system report it as
        // enabled when MainActivity checks.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + ObserverService.class.getName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.binding.btnObserver.performClick();
        ObserverService service = startService(ObserverService.class);
        // Startup must move the service to the foreground and attach the floating icon.
        assertTrue(ObserverService.foregroundStarted);
        assertNotNull(service.iconView.getParent());
        return service;
    }

    private <T extends android.app.Service> T startService(Class<T> type) {
        // The service is built with the exact intent the app started, so its extras and action
        // reach onStartCommand.
        Intent intent = nextStarted(true, type);
        assertNotNull(type.getSimpleName() + " started", intent);
        return Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
    }

    private Intent nextStarted(boolean service, Class<?> type) {
        Intent intent;
        // Drains the shadow's queue of started services or activities and discards entries of
        // other classes or with no component. Anything dropped here cannot be found by a later
        // call, so calls must follow the order of the starts.
        while ((intent = service ? shadowOf(app).getNextStartedService() : shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    private static AccessibilityNodeInfo nodeUnderIcon(ObserverService service, Class<?> type, String text) {
        int[] at = new int[2];
        // The node spans 200 by 60 from the icon's screen position, so the icon lies inside it.
        service.iconView.getLocationOnScreen(at);
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        node.setClassName(type.getName());
        node.setText(text);
        node.setBoundsInScreen(new Rect(at[0], at[1], at[0] + 200, at[1] + 60));
        AccessibilityWindowInfo window = AccessibilityWindowInfo.obtain();
        // The node is tied to an active window, as a node from the foreground app would be.
        shadowOf(window).setActive(true);
        shadowOf(node).setAccessibilityWindowInfo(window);
        return node;
    }

    /** The active window now holds node; the system reports it through an accessibility event. */
    private static void showWindow(ObserverService service, AccessibilityNodeInfo node) {
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
        // The root's only child is the node, so it is the only node the service can find.
        shadowOf(root).addChild(node);
        shadowOf(service).setRootInActiveWindow(root);
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED));
    }

    private static void tap(ObserverService service) {
        long t = SystemClock.uptimeMillis();
        // Down and up 50 ms apart at the same point make a tap rather than a drag, and the 10 ms
        // idle runs what the tap posts.
        service.iconView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        service.iconView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        idle(10);
    }

    /** Drags the arrow by (dx, dy) in ten steps, letting each step's window move land. */
    private static void drag(TranslateService service, int dx, int dy) {
        long t = SystemClock.uptimeMillis();
        service.arrowView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 200, 0));
        // Step i moves to 200 + dx*i/10. For dx -160 that gives 184, 168 and so on down to 40, and
        // idle(0) runs each posted window move before the next step.
        for (int i = 1; i <= 10; i++) {
            service.arrowView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE,
                    200 + dx * i / 10f, 200 + dy * i / 10f, 0));
            idle(0);
        }
        // The up event lands on the end point, (40,165) for a drag of (-160,-35).
        service.arrowView.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 200 + dx, 200 + dy, 0));
        idle(10);
    }

    private static CharSequence setTextOf(AccessibilityNodeInfo node) {
        for (Pair<Integer, Bundle> action : shadowOf(node).getPerformedActionsWithArgs()) {
            // Returns the text of the first set-text action performed on the node, or null if
            // there is none yet, which await polls for.
            if (action.first == AccessibilityNodeInfo.ACTION_SET_TEXT) {
                return action.second.getCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE);
            }
        }
        return null;
    }

    /** A screen-sized white frame with one or two lines printed in a large font (baselines 120, 270). */
    private Bitmap frameWith(String first, String second) {
        Point size = new Point();
        ((android.view.WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(size);
        Bitmap frame = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        // Black 48 px text on white starts at x 16, with the first baseline at 120 and the second
        // at 270.
        paint.setTextSize(48);
        canvas.drawText(first, 16, 120, paint);
        if (second != null) {
            canvas.drawText(second, 16, 270, paint);
        }
        return frame;
    }

    private static TextView overlayWith(TranslateService service, String text) {
        // translatedViews holds the overlays that screen translate placed, and they are matched on
        // trimmed text.
        for (TextView view : service.translatedViews) {
            if (text.equals(text(view))) {
                return view;
            }
        }
        return null;
    }

    private static String text(TextView view) {
        // Trimmed, so surrounding whitespace in a view's text does not break equality checks.
        return view.getText().toString().trim();
    }

    private static void idle(long millis) {
        // idleFor advances the paused looper's clock by the given time and runs delayed tasks that
        // fall due. idle(0) runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Bounded wait for the background translation and OCR threads, running the main looper meanwhile. */
    private static void await(BooleanSupplier done) {
        // 60 seconds of real time bound the wait. Each round gives the looper 20 ms of its own
        // clock and background threads 20 ms of real sleep.
        long end = System.currentTimeMillis() + 60_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle(20);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of ending the wait early.
                throw new AssertionError(e);
            }
        }
    }
}
