/*
 * Click listener for one dialog option: it dismisses the dialog, then calls onPairChosen on the
 * listener.
 */
package app.download;

import android.app.Dialog;
import android.view.View;

/**
 * The "pair it" option of the category dialog: closes the dialog and reports the choice.
 */
public final class PairOptionListener implements View.OnClickListener {
    public final Dialog dialog;
    public final CategoryActionListener listener;

    public PairOptionListener(Dialog dialog, CategoryActionListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // The dialog is closed before the listener runs, so a follow-up screen never opens on top
        // of it.
        dialog.dismiss();
        listener.onPairChosen();
    }
}
