/*
 * Click handler that behaves the same as FirstPhoneticClickListener: each click passes
 * pronunciation.filename to owner.playAudio. Which audio plays depends only on the Pronunciation
 * passed in at construction.
 */
package app.game;

import android.view.View;

import com.cylerix.translate.database.model.Pronunciation;

/**
 * Listener that plays the pronunciation file it was created with.
 */
public final class SecondPhoneticClickListener implements View.OnClickListener {
    public final WordCardBuilder owner;
    public final Pronunciation pronunciation;

    public SecondPhoneticClickListener(final WordCardBuilder owner, final Pronunciation pronunciation) {
        this.owner = owner;
        this.pronunciation = pronunciation;
    }

    @Override
    public void onClick(View v) {
        // Plays the file named by the pronunciation given at construction.
        owner.playAudio(pronunciation.filename);
    }
}
