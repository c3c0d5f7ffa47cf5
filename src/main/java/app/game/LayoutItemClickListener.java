/*
 * Handles a tap on a translation tile in the pair-matching game. It moves the highlight to the
 * tapped tile, or clears it when the same tile is tapped again. Once both a word and a translation
 * are selected, it asks PairItGame.checkPair to judge the pair, using the game's shared selection
 * fields.
 */
package app.game;

import android.view.View;
import android.widget.LinearLayout;

import com.cylerix.translate.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class LayoutItemClickListener implements View.OnClickListener {
    public LayoutItemClickListener(PairItGame pairItGame, LinearLayout linearLayout, ArrayList arrayList, ArrayList arrayList2) {
        this.owner = pairItGame;
        this.layout = linearLayout;
        this.categoryWords = arrayList;
        this.learnWords = arrayList2;
    }

    @Override
    public void onClick(View view) {
        PairItGame pairItGame = this.owner;
        // While matched is set, every tap is ignored.
        if (pairItGame.matched) {
            return;
        }
        // The previous highlight is reset first, so a second tap on the same tile leaves it
        // unhighlighted and deselected.
        if (pairItGame.selectedTranslationView != null) {
            pairItGame.selectedTranslationView.setBackgroundResource(R.drawable.bg_game_button_normal);
        }
        if (!Intrinsics.areEqual(this.owner.selectedTranslationView, this.layout)) {
            this.owner.selectedTranslationView = this.layout;
            this.owner.selectedTranslationView.setBackgroundResource(R.drawable.bg_game_button_selected);
            if (this.owner.selectedWordView != null) {
                PairItGame.checkPair(this.owner, categoryWords, learnWords);
                return;
            }
            return;
        }
        this.owner.selectedTranslationView = null;
    }

    public final PairItGame owner;
    public final LinearLayout layout;
    public final ArrayList categoryWords;
    public final ArrayList learnWords;
}
