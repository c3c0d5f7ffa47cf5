/*
 * Runnable that returns an EditText to the normal game-button background and text color, reading
 * the color through the fragment's activity, which must still be set when it runs.
 */
package app.game;

import android.widget.EditText;

import com.cylerix.translate.R;

public final class ButtonStyleUpdater implements Runnable {
    public final LessonFragment fragment;
    public final EditText editText;

    public ButtonStyleUpdater(LessonFragment fragment, EditText editText) {
        this.fragment = fragment;
        this.editText = editText;
    }

    @Override
    public final void run() {
        editText.setBackgroundResource(R.drawable.bg_game_button_normal);
        editText.setTextColor(fragment.activity.getResources().getColor(R.color.text2));
    }
}
