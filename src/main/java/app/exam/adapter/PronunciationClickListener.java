/*
 * Plays a pronunciation when its view is tapped, by passing the pronunciation's file name to the
 * adapter's playSound. The adapter is checked for null at click time, and a null pronunciation
 * would throw when its filename is read.
 */
package app.exam.adapter;

import android.view.View;

import com.cylerix.translate.database.model.Pronunciation;

import java.util.Objects;

public final class PronunciationClickListener implements View.OnClickListener {

    public final WordPagerAdapter adapter;

    public final Pronunciation pronunciation;

    public PronunciationClickListener(WordPagerAdapter adapter, Pronunciation pronunciation) {
        this.adapter = adapter;
        this.pronunciation = pronunciation;
    }

    @Override
    public final void onClick(View view) {
        WordPagerAdapter pagerAdapter = adapter;
        Pronunciation pronunciation = this.pronunciation;
        Objects.requireNonNull(pagerAdapter);
        pagerAdapter.playSound(pronunciation.filename);
    }
}
