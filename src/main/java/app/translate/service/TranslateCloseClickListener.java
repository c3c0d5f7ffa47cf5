/*
 * Click handler set on each translated-text overlay. A click clears all translated views through
 * the translate service.
 */
package app.translate.service;

import android.view.View;

import com.cylerix.translate.service.TranslateService;

public final class TranslateCloseClickListener implements View.OnClickListener {
    public final TranslateService service;

    public TranslateCloseClickListener(TranslateService service) {
        this.service = service;
    }

    @Override
    public final void onClick(View v) {
        service.clearTranslatedViews();
    }
}
