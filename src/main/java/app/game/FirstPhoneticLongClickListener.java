/*
 * Long-press handler that sends a MeaningHeaderBinding's phonetic1 to the owner's copyText; the
 * field is read from the binding each time the press happens.
 */
package app.game;

import app.ui.binding.MeaningHeaderBinding;

import android.view.View;

/**
 * Long press listener that copies the first phonetic of a phrase header.
 */
public final class FirstPhoneticLongClickListener implements View.OnLongClickListener {
    public final WordCardBuilder owner;
    /**
     * Header whose phonetic1 is copied; SecondPhoneticLongClickListener reads phonetic2 from the
     * same type.
     */
    public final MeaningHeaderBinding phrase;

    public FirstPhoneticLongClickListener(final WordCardBuilder owner, final MeaningHeaderBinding phrase) {
        this.owner = owner;
        this.phrase = phrase;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press, so no ordinary click follows.
        owner.copyText(phrase.phonetic1);
        return true;
    }
}
