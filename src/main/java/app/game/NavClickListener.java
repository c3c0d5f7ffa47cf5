/*
 * Steps a GameWordCard back or forward one word and reloads it through the sync task. It shows or
 * hides the navigation arrows to match the new position.
 */
package app.game;

import app.util.TranslateUtils;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Переход к предыдущему (0) или следующему (1) слову
 */
public final class NavClickListener implements View.OnClickListener {
    public final int direction;
    public final GameWordCard owner;

    public NavClickListener(final int direction, final GameWordCard owner) {
        this.direction = direction;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (direction) {
            case 0:
                // The index is decremented before the range check, so it stays changed even when
                // no task starts; pressing previous at index 0 leaves it at -1.
                if (--owner.currentIndex < owner.words.size() && owner.currentIndex >= 0) {
                    final WeakReference<WordGame> weakReference = new WeakReference<>(owner);
                    TranslateUtils.startSyncTask(weakReference, owner.binding.progressBar);
                }

                if (owner.currentIndex == 0)
                    owner.binding.previous.setVisibility(View.INVISIBLE);

                if (owner.currentIndex < (owner.words.size() - 1))
                    owner.binding.next.setVisibility(View.VISIBLE);
                break;

            case 1:
                // As with previous, the increment happens first; past the end no task starts but
                // the index keeps the new value.
                if (++owner.currentIndex < owner.words.size()) {
                    final WeakReference<WordGame> weakReference = new WeakReference<>(owner);
                    TranslateUtils.startSyncTask(weakReference, owner.binding.progressBar);
                }

                if (owner.currentIndex == (owner.words.size() - 1))
                    owner.binding.next.setVisibility(View.INVISIBLE);

                if (owner.currentIndex > 0)
                    owner.binding.previous.setVisibility(View.VISIBLE);
                break;

            default:
                // Throwing null raises a NullPointerException, so any direction other than 0 or 1
                // fails on click.
                throw null;
        }
    }
}
