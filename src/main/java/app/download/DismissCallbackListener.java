package app.download;

import android.app.Dialog;
import android.view.View;

public final class DismissCallbackListener implements View.OnClickListener {
    public final Dialog dialog;
    public final ScreenCaptureListener callback;

    public DismissCallbackListener(Dialog dialog, ScreenCaptureListener callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        ScreenCaptureListener callback = this.callback;
        dialog.dismiss();
        if (callback != null) {
            callback.onDismiss();
        }
    }
}
