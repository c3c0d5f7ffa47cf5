/*
 * Runs one scan from the floating icon. It first checks the trial and usage limits, either of
 * which may open the main activity instead, then looks for the accessibility node under the icon.
 * Text found there goes to the overlay translator or to language detection. With no node, the icon
 * position is stored and either a whole-screen translation starts or, when no capture parameters
 * exist yet, the permission screen opens.
 */
package app.translate.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.tasks.Task;
import com.cylerix.translate.App;
import com.cylerix.translate.R;
import com.cylerix.translate.service.ObserverService;
import com.cylerix.translate.ui.MainActivity;
import com.cylerix.translate.ui.RequestPermissionActivity;

import app.util.LanguageUtils;
import app.util.TranslateUtils;

/**
 * Showing the translated text to the overlay while scanning the screen for showing translated text.
 */
public final class ObserverScanTask implements Runnable {
    public final ObserverService service;

    public ObserverScanTask(ObserverService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        ObserverService service = this.service;
        // When no trial is available, the main activity opens in purchase mode and the scan stops.
        // If that launch throws, the scan continues as normal.
        if (!TranslateUtils.isTrialAvailable(service)) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
                intent.putExtra("purchase", true);
                intent.putExtra("showPurchaseMsg", true);
                ComponentName componentName = new ComponentName(service.getApplicationContext().getPackageName(),
                        MainActivity.class.getName());
                intent.setComponent(componentName);
                service.getApplicationContext().startActivity(intent);
                // The toast appears only while the main activity count is above zero.
                if (App.instance.mainActivityCount > 0)
                    Toast.makeText(service.getApplicationContext(), service.getString(R.string.purchase_msg), Toast.LENGTH_SHORT).show();
                return;
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }

        // While usage is exhausted, the counter advances on every scan, and one scan in nine opens
        // the main activity with ads. If the counter starts at 0, the eighth scan reaches 8 and is
        // redirected. The other scans go on as normal.
        if (TranslateUtils.isUsageExhausted(service)) {
            try {
                service.flags++;
                if (service.flags % 9 == 8) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
                    intent.putExtra("showAds", true);
                    ComponentName componentName = new ComponentName(service.getApplicationContext().getPackageName(),
                            MainActivity.class.getName());
                    intent.setComponent(componentName);
                    service.getApplicationContext().startActivity(intent);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        int[] viewLoc = new int[2];
        service.iconView.getLocationOnScreen(viewLoc);
        int left = viewLoc[0];
        int top = viewLoc[1];
        int width = service.iconView.getMeasuredWidth();

        // A zero size, as before layout, is clamped so the probe rectangle is never empty. Height
        // becomes 2 so that height / 2 still gives one pixel.
        if (width < 1)
            width = 1;

        int height = service.iconView.getMeasuredHeight();

        if (height < 1)
            height = 2;
        AccessibilityNodeInfo node = null;

        try {
            // Only the upper half of the icon is used as the probe area. For example, an icon at
            // (100, 400) measuring 60 by 80 gives a probe of (100, 400) to (160, 440).
            Rect imageBounds = new Rect(left, top, left + width, top + height / 2);
            Rect childBounds = new Rect();
            int size = service.nodeCache.size();
            // The first cached node in an active window whose screen bounds intersect the probe is
            // chosen. Any exception is logged and leaves node null.
            for (int i = 0; i < size; i++) {
                AccessibilityNodeInfo child = service.nodeCache.get(i);
                if (child.getWindow() != null && child.getWindow().isActive()) {
                    child.getBoundsInScreen(childBounds);
                    if (Rect.intersects(imageBounds, childBounds)) {
                        node = child;
                        break;
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }

        if (node != null && node.getText() != null) {
            String sourceLang = service.prefs.getString("sourceLang", "en");
            String targetLang = LanguageUtils.getLanguagePref(service.prefs, "targetLang");
            String utterance = node.getText().toString();
            SharedPreferences prefs = service.getSharedPreferences("settingsPref", Context.MODE_PRIVATE);

            // Text outside an EditText goes straight to the overlay translator unless
            // showTranslatedTextType is 0 (the default is 1). EditText text, or any text when that
            // setting is 0, first has its language detected, and LanguageDetectResultListener
            // handles the rest.
            if (!node.getClassName().equals(EditText.class.getName()) && (prefs.getInt("showTranslatedTextType", 1) != 0)) {
                service.overlayTranslator.showResult(sourceLang, targetLang, utterance, null, true);
                service.overlayTranslator.updateOverlayPosition();
                // Usage is adjusted the same way LanguageDetectResultListener adjusts it after
                // detection.
                TranslateUtils.addNonAdsUses(service, -1);
                if (TranslateUtils.isTranslatableLanguage(sourceLang))
                    TranslateUtils.consumeTries(service, 1);
            } else {
                Task<String> task = TranslateUtils.createLanguageIdentifier().identifyLanguage(utterance);
                task.addOnSuccessListener(new LanguageDetectResultListener(service, sourceLang, targetLang, node, utterance));
                // A failed detection is only logged, and nothing is translated.
                task.addOnFailureListener(Throwable::printStackTrace);
            }
        } else {
            // The icon's x and y are stored in iconX and iconY; ObserverInputTask later
            // places the result at iconY.
            service.iconX = viewLoc[0];
            service.iconY = viewLoc[1];
            // Without capture parameters, the permission activity opens instead of a capture.
            if (App.instance.captureParam == null) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
                    ComponentName componentName = new ComponentName(service.getApplicationContext().getPackageName(),
                            RequestPermissionActivity.class.getName());
                    intent.setComponent(componentName);
                    service.getApplicationContext().startActivity(intent);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            } else
                service.translateScreen();
        }
    }
}
