/*
 * Receives the translation of one text block in a batch and posts success or failure work for that
 * block to the service's handler, so it runs on the handler's thread.
 */
package app.translate.service;

import app.download.TextTranslator;

import android.text.TextUtils;

import com.cylerix.translate.model.TranslatedTextBlock;
import com.cylerix.translate.service.TranslateService;

import java.util.Iterator;
import java.util.List;

public class BlockTranslateCallback
        implements TextTranslator.TranslateCallback
{
    public final TranslateService.BatchTranslateTask batch;
    public final List blocks;
    public final TranslateService service;
    public final TranslatedTextBlock block;

    public BlockTranslateCallback(TranslateService.BatchTranslateTask batch, List blocks, TranslateService service, TranslatedTextBlock block)
    {
        this.batch = batch;
        this.blocks = blocks;
        this.service = service;
        this.block = block;
    }

    /**
     * Shows the batch only when no block in the blocks list has a null or empty translation; an
     * empty list counts as complete. Each call rescans the whole list.
     */
    public void notifyIfComplete()
    {
        Iterator it = blocks.iterator();
        boolean found = false;
        while (it.hasNext()) {
            TranslatedTextBlock block = (TranslatedTextBlock) it.next();
            if (TextUtils.isEmpty(block.translatedText)) {
                found = true;
                break;
            }
        }

        // Show the result only once every block has a translation
        if (!found) {
            TranslateService service = this.service;
            TranslateService.showTranslationResult(service, batch.blocks, batch.sourceLang, batch.targetLang, true);
            this.service.removeLoadingView();
        }
    }

    @Override
    public void onStart(String originText) {
    }

    @Override
    public void onError(Exception e)
    {
        e.printStackTrace();
        // This callback and its block are handed to the posted task instead of being handled here.
        this.service.handler.post(new BlockFailTask(this, block));
    }

    @Override
    public void onResult(String result, boolean onDevice)
    {
        // The result string is handed over with the block, and nothing is written to the block on
        // this thread.
        this.service.handler.post(new BlockSuccessTask(this, block, result));
    }
}
