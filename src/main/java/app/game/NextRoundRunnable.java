/*
 * Runs after a pair has been judged in a PairItGame. It hides the two selected views and clears
 * the selection, and once every word of the round has been clicked it moves on to the next batch.
 * Moving on bumps currentIndex, restores the five rows of word and translation buttons to their
 * normal look, blanks all ten text views and the five images, and asks the game to load the batch
 * at the new index. An empty batch ends the game, either by finishing the activity at once or by
 * clearing the category's saved progress and showing the congratulation animation, which finishes
 * the activity when it ends.
 */
package app.game;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylerix.translate.R;
import com.cylerix.translate.database.model.CategoryWord;

import app.util.TranslateUtils;

import java.util.ArrayList;

import nl.dionsegijn.konfetti.KonfettiView;

public final class NextRoundRunnable implements Runnable {
    public final PairItGame screen;
    public final ArrayList roundWords;
    public final ArrayList clickedWords;

    public NextRoundRunnable(PairItGame screen, ArrayList roundWords, ArrayList clickedWords) {

        this.screen = screen;
        this.roundWords = roundWords;
        this.clickedWords = clickedWords;
    }

    @Override
    public final void run() {
        TextView selectedWord = this.screen.selectedWordView;
        if (selectedWord != null) {
            // INVISIBLE rather than GONE keeps the matched buttons' space, so the layout does not
            // shift while the rest of the round is played.
            selectedWord.setVisibility(View.INVISIBLE);
        }

        ViewGroup selectedTranslation = this.screen.selectedTranslationView;
        if (selectedTranslation != null) {
            selectedTranslation.setVisibility(View.INVISIBLE);
        }

        this.screen.selectedWordView = (TextView)null;
        this.screen.selectedTranslationView = (ViewGroup)null;
        this.screen.matched = false;
        // The round counts as complete only when the clicked list is as long as the round list;
        // for example, with 5 round words and 3 clicked, only the selection is reset and the board
        // stays as it is.
        if (this.roundWords.size() == this.clickedWords.size()) {
            PairItGame game = this.screen;
            // currentIndex moves by one per completed round; loadBatch decides which words that
            // index maps to.
            ++game.currentIndex;
            LinearLayout[] rows = new LinearLayout[]{game.binding.word1, game.binding.word2, game.binding.word3, game.binding.word4, game.binding.word5};
            TextView[] textViews = new TextView[]{game.binding.text1, game.binding.text2, game.binding.text3, game.binding.text4, game.binding.text5, game.binding.text6, game.binding.text7, game.binding.text8, game.binding.text9, game.binding.text10};
            TextView[] wordViews = new TextView[5];
            // The even-indexed text views (text1, text3, text5, text7, text9) are the word buttons
            // that get their background and visibility reset below; the other five are only
            // recoloured and blanked.
            wordViews[0] = textViews[0];
            wordViews[1] = textViews[2];
            wordViews[2] = textViews[4];
            wordViews[3] = textViews[6];
            wordViews[4] = textViews[8];
            LinearLayout[] translationLayouts = new LinearLayout[]{game.binding.translate1, game.binding.translate2, game.binding.translate3, game.binding.translate4, game.binding.translate5};

            ImageView[] images = new ImageView[]{game.binding.image2, game.binding.image4, game.binding.image6, game.binding.image8, game.binding.image10};
            int index = 0;

            for(int count = rows.length; index < count; ++index) {
                LinearLayout row = rows[index];
                row.setVisibility(View.VISIBLE);
            }

            index = 0;

            for(int count = textViews.length; index < count; ++index) {
                TextView textView = textViews[index];
                textView.setTextColor(game.activity.getResources().getColor(R.color.text2));
                textView.setText((CharSequence)"");
            }

            index = 0;

            for(int count = translationLayouts.length; index < count; ++index) {
                LinearLayout layout = translationLayouts[index];
                layout.setVisibility(View.VISIBLE);
                layout.setBackgroundResource(R.drawable.bg_game_button_normal);
            }

            index = 0;

            for(int count = wordViews.length; index < count; ++index) {
                TextView wordView = wordViews[index];
                wordView.setVisibility(View.VISIBLE);
                wordView.setBackgroundResource(R.drawable.bg_game_button_normal);
            }

            index = 0;

            for(int count = images.length; index < count; ++index) {
                // Pictures from the finished round are cleared before the next batch is loaded.
                images[index].setImageBitmap((Bitmap)null);
            }

            // An empty batch at the new index is treated as the end of the word list.
            if (screen.loadBatch(game.currentIndex).isEmpty()) {

                WordGame baseGame = screen;
                if (baseGame.finishOnComplete) {
                    baseGame.activity.finish();
                } else {
                    // -1 marks the game as finished; SaveWordsTask skips that index when it picks
                    // the next page.
                    baseGame.currentIndex = -1;
                    if (this.clickedWords.size() > 0) {
                        SharedPreferences prefs = screen.preferences;
                        StringBuilder keyBuilder = new StringBuilder();
                        String prefix = "pig_";
                        // Progress is kept under the key pig_ plus the category id of the first
                        // clicked word, and removing it clears that category's saved progress;
                        // with no clicked words, nothing is removed.
                        Editor editor = prefs.edit().remove(keyBuilder.append(prefix).append(((CategoryWord)this.clickedWords.get(0)).getCategoryId()).toString());

                        editor.apply();
                    }

                    TranslateUtils.showCongratulationDialog(this.screen.activity, new nl.dionsegijn.konfetti.listeners.OnParticleSystemUpdateListener() {
                        @Override
                        public void onParticleSystemEnded(KonfettiView view, nl.dionsegijn.konfetti.ParticleSystem system, int ind) {
                            screen.activity.finish();
                        }

                        @Override
                        public void onParticleSystemStarted(KonfettiView view, nl.dionsegijn.konfetti.ParticleSystem system, int ind) {

                        }
                    });
                }
            }

        }
    }
}
