/*
 * Long-press handler bound to one TextRowBinding row that passes the row's secondText to the
 * owner's copyText. item.secondText is read when the press happens, not at construction.
 */
package app.game;

import app.ui.binding.TextRowBinding;

import android.view.View;

/**
 * Слушатель длинного нажатия, копирующий текст второго поля элемента
 */
public final class ExamplesLongClickListener implements View.OnLongClickListener {
    /**
     * Класс-объект
     */
    public final WordCardBuilder owner;
    /**
     * Привязка элемента
     */
    public final TextRowBinding item;

    public ExamplesLongClickListener(WordCardBuilder owner, TextRowBinding item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        // Copies the second text field. Returning true consumes the long press, so no ordinary
        // click follows.
        owner.copyText(item.secondText);
        return true;
    }
}
