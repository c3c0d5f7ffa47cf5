/*
 * Completes a batch translated as one piece: the single translation is stored in the batch's first
 * block and the whole batch is shown.
 */
package app.translate.service;

import app.download.TextTranslator;

import com.cylerix.translate.model.TranslatedTextBlock;
import com.cylerix.translate.service.TranslateService;

public class SingleBlockTranslateCallback
        implements TextTranslator.TranslateCallback
{
    public final TranslateService.BatchTranslateTask batch;
    public final TranslateService service;

    public SingleBlockTranslateCallback(TranslateService.BatchTranslateTask batch, TranslateService service)
    {
        this.batch = batch;
        this.service = service;
    }

    @Override
    public void onStart(String originText)
    {

    }

    @Override
    public void onError(Exception e)
    {
        e.printStackTrace();
        TranslateService service = this.service;
        // On failure only the loading view is removed and no result is shown.
        service.removeLoadingView();
    }

    @Override
    public void onResult(String translated, boolean offline)
    {
        // The batch needs at least one block, since get(0) throws on an empty list; later blocks
        // keep their current text.
        TranslatedTextBlock firstBlock = this.batch.blocks.get(0);
        firstBlock.translatedText = translated;
        TranslateService service = this.service;
        TranslateService.showTranslationResult(service, this.batch.blocks, this.batch.sourceLang, this.batch.targetLang, true);
        this.service.removeLoadingView();
    }
}
