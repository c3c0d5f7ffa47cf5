/*
 * Marks one text block as failed, keeps its source text as the text to show, then lets the owner's
 * notifyIfComplete check whether every block is finished.
 */
package app.translate.service;

import com.cylerix.translate.model.TranslatedTextBlock;

public final class BlockFailTask implements Runnable {
    public final BlockTranslateCallback owner;
    public final TranslatedTextBlock block;

    public BlockFailTask(BlockTranslateCallback owner, TranslatedTextBlock block) {
        this.owner = owner;
        this.block = block;
    }

    @Override
    public final void run() {
        BlockTranslateCallback owner = this.owner;
        TranslatedTextBlock block = this.block;
        block.translatedText = block.sourceText;
        block.success = false;
        // Called last so the completion check sees this block already settled.
        owner.notifyIfComplete();
    }
}
