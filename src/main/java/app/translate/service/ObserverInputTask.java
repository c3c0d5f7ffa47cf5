/*
 * Delivers a finished translation: into the last source node when it is an EditText, over that
 * node's bounds otherwise, or in a full-width band at the recorded icon position. Afterwards it
 * clears the per-request state and shows the icon again, whatever the text was.
 */
package app.translate.service;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

import app.util.LanguageUtils;

import com.cylerix.translate.service.ObserverService;

/**
 * Show the translated text to the overlay or the input field.
 */
public final class ObserverInputTask implements Runnable {
    public final ObserverService service;
    public final String text;

    public ObserverInputTask(ObserverService service, String text) {
        this.service = service;
        this.text = text;
    }

    @Override
    public final void run() {
        ObserverService service = this.service;
        String text = this.text;
        // Empty text shows nothing but still reaches the reset below.
        if (!TextUtils.isEmpty(text)) {
            if (service.lastSourceNode != null) {
                if (service.lastSourceNode.getClassName().equals(EditText.class.getName())) {
                    Bundle arguments = new Bundle();
                    // ACTION_SET_TEXT replaces the field's whole content with the translation.
                    arguments.putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, text);
                    service.lastSourceNode.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, arguments);
                } else {
                    Rect bounds = new Rect();
                    service.lastSourceNode.getBoundsInScreen(bounds);
                    service.showTextAt(bounds, text);
                }
            } else if (service.iconX >= 0 && service.iconY >= 0) {
                Point screenSize = new Point();
                service.windowManager.getDefaultDisplay().getRealSize(screenSize);
                // The band spans the full screen width and starts a third of cropHeight above
                // iconY. For example, iconY 900 and cropHeight 300 give a top of 800.
                service.showTextAt(new Rect(0, service.iconY - service.cropHeight / 3, screenSize.x, LanguageUtils.scaledOffset(service.cropHeight, 2, 3, service.iconY)), text);
            }
        }
        // Reset on every run, so the next scan starts without a stale node or icon position.
        service.lastSourceNode = null;
        service.iconX = -1;
        service.iconY = -1;
        service.showIconView();
    }
}
