/*
 * Shows the result of the on-device fallback translation that TranslateTextTask starts, in the
 * overlay of the text-processing service.
 */
package app.translate.service;

import app.billing2.TranslateOverlay;
import app.download.TextTranslator;

import com.cylerix.translate.service.ProcessTextService;

public class ProcessTextCallback implements TextTranslator.TranslateCallback
{
    public final TranslateTextTask task;
    public final ProcessTextService service;

    public ProcessTextCallback(TranslateTextTask task, ProcessTextService service)
    {
        this.task = task;
        this.service = service;
    }

    @Override
    public void onStart(String text)
    {

    }

    @Override
    public void onError(Exception e)
    {
        e.printStackTrace();
        ProcessTextService service = this.service;
        // The same order as TranslateTextTask's direct path: remove the overlay view, show the
        // result, then reposition. This path passes true as the final flag where that path passes
        // false.
        service.removeOverlayView();
        TranslateOverlay overlayController = service.overlayController;
        TranslateTextTask task = this.task;
        // On failure the original text is shown as the result
        overlayController.showResult(task.sourceLang, task.targetLang, task.text, task.text, true);
        service.overlayController.updateOverlayPosition();
    }

    @Override
    public void onResult(String result, boolean offline)
    {
        ProcessTextService service = this.service;
        service.removeOverlayView();
        TranslateOverlay overlayController = service.overlayController;
        TranslateTextTask task = this.task;
        overlayController.showResult(task.sourceLang, task.targetLang, task.text, result, true);
        service.overlayController.updateOverlayPosition();
    }
}
