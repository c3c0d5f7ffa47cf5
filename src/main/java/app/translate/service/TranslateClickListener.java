/*
 * Click handler that dismisses translation output by removing the service's draw layout and then
 * clearing its translated views.
 */
package app.translate.service;

import android.view.View;

import com.cylerix.translate.service.TranslateService;

public final class TranslateClickListener
        implements View.OnClickListener
{
    public final TranslateService service;

    public TranslateClickListener(TranslateService service)
    {
        this.service = service;
    }

    @Override
    public final void onClick(View v)
    {
        TranslateService service = this.service;
        service.removeDrawLayout();
        service.clearTranslatedViews();
    }
}
