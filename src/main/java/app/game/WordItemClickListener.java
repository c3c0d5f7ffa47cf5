/*
 * Handles a tap on a word tile in the pair-matching game. It toggles the word highlight and plays
 * the word's pronunciation when its dictionary entry is loaded. It calls PairItGame.checkPair once
 * a translation tile is also selected. It mirrors LayoutItemClickListener and shares the game's
 * selection fields with it.
 */
package app.game;

import android.view.View;
import android.widget.TextView;

import app.util.TranslateUtils;
import com.cylerix.translate.R;
import com.cylerix.translate.database.model.CategoryWord;
import com.cylerix.translate.parcelable.LearnWord;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class WordItemClickListener implements View.OnClickListener {
    public WordItemClickListener(PairItGame pairItGame, TextView textView, int i, ArrayList arrayList, ArrayList arrayList2) {
        this.owner = pairItGame;
        this.view = textView;
        this.position = i;
        this.categoryWords = arrayList;
        this.learnWords = arrayList2;
    }

    @Override
    public void onClick(View view) {
        PairItGame owner;
        PairItGame pairItGame = this.owner;
        // While matched is set, every tap is ignored.
        if (pairItGame.matched) {
            return;
        }
        // The previous highlight is reset first, so tapping the selected word again leaves it
        // plain.
        if (pairItGame.selectedWordView != null) {
            pairItGame.selectedWordView.setBackgroundResource(R.drawable.bg_game_button_normal);
        }
        if (!Intrinsics.areEqual(this.owner.selectedWordView, this.view)) {
            owner = this.owner;
            owner.selectedWordView = this.view;
            owner.selectedWordView.setBackgroundResource(R.drawable.bg_game_button_selected);
            // A position past the end of the category list, or a word missing from
            // learnWordsByText, selects the tile without sound.
            if (position < categoryWords.size()) {
                LearnWord learnWord = this.owner.learnWordsByText.get(((CategoryWord) categoryWords.get(position)).getWord());
                if (learnWord != null) {
                    // The old player is released before the player returned by playPronunciation
                    // is stored, so the game keeps only one player.
                    this.owner.releasePlayer();
                    this.owner.mediaPlayer = TranslateUtils.playPronunciation(learnWord, null, null);
                }
            }
            owner = this.owner;
            if (owner.selectedTranslationView != null) {
                PairItGame.checkPair(owner, categoryWords, learnWords);
                return;
            }
            return;
        }
        // Reached when the tapped tile was already selected, which clears the word selection.
        owner = this.owner;
        owner.selectedWordView = null;
    }

    public final PairItGame owner;
    public final TextView view;
    public final int position;
    public final ArrayList categoryWords;
    public final ArrayList learnWords;
}
