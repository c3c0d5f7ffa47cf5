/*
 * Click handler holding a WordCardBuilder and a Pronunciation. Each click calls owner.playAudio
 * with pronunciation.filename, which is read at click time, so how the audio is fetched and played
 * is left entirely to the owner.
 */
package app.game;

import android.view.View;

import com.cylerix.translate.database.model.Pronunciation;

/**
 * Слушатель для проигрывания произношения слова
 */
public final class FirstPhoneticClickListener implements View.OnClickListener {
    /**
     * Класс-объект
     */
    public final WordCardBuilder owner;
    /**
     * Произношение слова
     */
    public final Pronunciation pronunciation;

    public FirstPhoneticClickListener(WordCardBuilder owner, Pronunciation pronunciation) {
        this.owner = owner;
        this.pronunciation = pronunciation;
    }

    @Override
    public void onClick(View v) {
        // Plays the file named by the pronunciation given at construction.
        owner.playAudio(pronunciation.filename);
    }
}
