/*
 * Stores a block's translated text and marks it successful, then calls the owner's
 * notifyIfComplete. It is the counterpart of BlockFailTask, which keeps the source text instead.
 */
package app.translate.service;

import com.cylerix.translate.model.TranslatedTextBlock;

public final class BlockSuccessTask implements Runnable {
    public final BlockTranslateCallback owner;
    public final TranslatedTextBlock block;
    public final String text;

    public BlockSuccessTask(BlockTranslateCallback owner, TranslatedTextBlock block, String text) {
        this.owner = owner;
        this.block = block;
        this.text = text;
    }

    @Override
    public final void run() {
        BlockTranslateCallback owner = this.owner;
        TranslatedTextBlock block = this.block;
        String text = this.text;
        block.translatedText = text;
        block.success = true;
        // Called after both fields are set, so the owner sees the finished block.
        owner.notifyIfComplete();
    }
}
