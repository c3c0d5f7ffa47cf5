/*
 * Click handler that dismisses the held dialog and then, if a callback was supplied, calls its
 * onDismiss. The order is fixed, so the callback always runs after dismiss() has been called.
 */
package app.download;

import android.app.Dialog;
import android.view.View;

public final class DismissCallbackListener implements View.OnClickListener {
    public final Dialog dialog;
    public final DialogClosedListener callback;

    public DismissCallbackListener(Dialog dialog, DialogClosedListener callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        DialogClosedListener callback = this.callback;
        dialog.dismiss();
        // A null callback reduces this to a plain dismiss.
        if (callback != null) {
            callback.onDismiss();
        }
    }
}
