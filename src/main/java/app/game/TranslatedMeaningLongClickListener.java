/*
 * Long-press handler bound to one TextRowBinding row that passes the row's thirdText to the
 * owner's copyText. item.thirdText is read when the press happens, not at construction.
 */
package app.game;

import app.ui.binding.TextRowBinding;

import android.view.View;

/**
 * Слушатель длинного нажатия, копирующий текст третьего поля элемента
 */
public final class TranslatedMeaningLongClickListener implements View.OnLongClickListener {
    /**
     * Класс-объект
     */
    public final WordCardBuilder owner;
    /**
     * Привязка элемента
     */
    public final TextRowBinding item;

    public TranslatedMeaningLongClickListener(WordCardBuilder owner, TextRowBinding item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        // Copies the third text field. Returning true consumes the long press, so no ordinary
        // click follows.
        owner.copyText(item.thirdText);
        return true;
    }
}
