/*
 * Creates one tappable text view per translated block and places it at the block's rectangle,
 * relative to the passed view's screen position. Each view is added to the window manager and
 * recorded in translatedViews, and showDrawOverlay runs once after the loop.
 */
package app.translate.service;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.TextView;

import app.util.TranslateUtils;

import com.cylerix.translate.R;
import com.cylerix.translate.model.TranslatedTextBlock;
import com.cylerix.translate.service.TranslateService;

import java.util.List;

/**
 * Shows the translated text blocks as overlays at their positions on the screen.
 */
public final class TranslateOverlayTask implements Runnable {
    public final TranslateService service;
    public final TextView view;
    public final List blocks;

    public TranslateOverlayTask(TranslateService service, TextView view, List list) {
        this.service = service;
        this.view = view;
        this.blocks = list;
    }

    @Override
    public final void run() {
        TranslateService service = this.service;
        TextView view = this.view;
        List<TranslatedTextBlock> blocks = this.blocks;

        int[] viewXY = new int[2];
        view.getLocationOnScreen(viewXY);
        for (TranslatedTextBlock block : blocks) {
            // Blocks with no rectangle or with empty translated text get no view.
            if (block.rect == null || TextUtils.isEmpty(block.translatedText))
                continue;

            TextView translatedText = new TextView(service);
            // Tapping any one of these views clears all of them.
            translatedText.setOnClickListener(new TranslateCloseClickListener(service));
            translatedText.setBackgroundResource(R.drawable.bg_translated_text);
            translatedText.setTextColor(service.getResources().getColor(R.color.translated_text));
            int padding = service.textPadding;
            translatedText.setPadding(padding, padding, padding, padding);
            translatedText.setText(block.translatedText);
            // The view gets the block's width and at least its height, and it grows taller when
            // the text needs more room.
            translatedText.setMinHeight(block.rect.height());
            WindowManager.LayoutParams overlayParam = TranslateUtils.createBottomOverlayParams(block.rect.width(), WindowManager.LayoutParams.WRAP_CONTENT);
            // Math.min finds the real top-left corner even if the rectangle's edges are swapped.
            // For example, with left 300, right 100 and the view at x 0, x becomes 100.
            overlayParam.x = Math.min(block.rect.left, block.rect.right) - viewXY[0];
            overlayParam.y = Math.min(block.rect.top, block.rect.bottom) - viewXY[1];
            try {
                service.windowManager.addView(translatedText, overlayParam);
                // Only views that were added successfully are recorded, so a failed add leaves no
                // entry.
                service.translatedViews.add(translatedText);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        service.showDrawOverlay();
    }
}
