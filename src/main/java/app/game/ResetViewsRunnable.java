/*
 * Undoes the highlight of the current pair selection in a PairItGame. It returns the selected
 * translation group and word button to the normal background, and sets the word and every direct
 * TextView child of the group back to the normal text colour. It then clears the selection and the
 * matched flag. Unlike NextRoundRunnable, it leaves both views visible.
 */
package app.game;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylerix.translate.R;

import java.util.Iterator;
import java.util.Objects;

public final class ResetViewsRunnable implements Runnable {
    public final PairItGame screen;

    public ResetViewsRunnable(PairItGame screen) {

        this.screen = screen;
    }

    @Override
    public final void run() {
        ViewGroup translationView = this.screen.selectedTranslationView;
        if (translationView != null) {
            translationView.setBackgroundResource(R.drawable.bg_game_button_normal);
        }

        TextView wordView = this.screen.selectedWordView;
        if (wordView != null) {
            wordView.setBackgroundResource(R.drawable.bg_game_button_normal);
        }

        PairItGame game = this.screen;
        TextView selectedWord = wordView;
        if (selectedWord != null) {
            selectedWord.setTextColor(game.activity.getResources().getColor(R.color.text2));
            selectedWord.setVisibility(View.VISIBLE);
        }

        // A selected translation group is required here: without one, requireNonNull throws after
        // the word button has been reset but before the selection is cleared.
        Objects.requireNonNull(translationView);
        // Only direct children are recoloured; TextViews nested deeper inside the group keep their
        // colour.
        Iterator iterator = androidx.core.view.ViewGroupKt.getChildren(translationView).iterator();

        while(iterator.hasNext()) {
            View child = (View)iterator.next();
            if (child instanceof TextView) {
                TextView textView = (TextView)child;
                game = this.screen;
                textView.setTextColor(game.activity.getResources().getColor(R.color.text2));
            }
        }

        PairItGame current = this.screen;
        current.selectedWordView = (TextView) null;
        current.selectedTranslationView = (ViewGroup)null;
        this.screen.matched = false;
    }
}
