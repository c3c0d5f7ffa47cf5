package app.exam.adapter;

import android.view.View;

import com.cylerix.translate.database.model.Pronunciation;

import java.util.Objects;

/**
 * Click handler that hands the tapped pronunciation's file name to the adapter's playSound. The
 * adapter must not be null, which the Objects check enforces when the click arrives.
 */
public final class PronunciationPlayClickListener implements View.OnClickListener {

    public final WordPagerAdapter adapter;

    public final Pronunciation pronunciation;

    public PronunciationPlayClickListener(WordPagerAdapter adapter, Pronunciation pronunciation) {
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
