/*
 * Copies the overlay's current source text to the system clipboard as plain text, labelled with
 * the app name, then confirms with a short toast.
 */
package app.billing2;

import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.cylerix.translate.R;

public final class CopySourceClickListener implements View.OnClickListener {
    public final TranslateOverlay owner;
    public final Service service;

    public CopySourceClickListener(TranslateOverlay overlay, Service service) {
        this.owner = overlay;
        this.service = service;
    }

    @Override
    public final void onClick(View view) {
        // The source field is read at click time, so edits typed into the overlay are included.
        // The app name is only the clip's label, not copied content.
        ClipData data = ClipData.newPlainText(service.getString(R.string.app_name), owner.views.sourceText.getText());
        ClipboardManager clipboardManager = owner.clipboardManager;
        // The clipboard manager may be null if the service was unavailable when the overlay was
        // built. In that case the click does nothing, not even the toast.
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(data);
            Toast.makeText(service.getApplicationContext(), R.string.copied_text_msg, Toast.LENGTH_SHORT).show();
        }
    }
}
