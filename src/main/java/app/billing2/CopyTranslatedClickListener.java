/*
 * Copies the overlay's translated text to the system clipboard as plain text, labelled with the
 * app name, then shows a short toast with a message specific to translated text.
 */
package app.billing2;

import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.cylerix.translate.R;

public final class CopyTranslatedClickListener implements View.OnClickListener {
    public final TranslateOverlay owner;
    public final Service service;

    public CopyTranslatedClickListener(TranslateOverlay overlay, Service service) {
        this.owner = overlay;
        this.service = service;
    }

    @Override
    public final void onClick(View view) {
        // Reads the translated field at click time, so whatever result is currently displayed is
        // what gets copied.
        ClipData data = ClipData.newPlainText(service.getString(R.string.app_name), owner.views.translatedText.getText());
        ClipboardManager clipboardManager = owner.clipboardManager;
        // A null clipboard manager skips both the copy and the toast, so the user sees no
        // confirmation.
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(data);
            Toast.makeText(service.getApplicationContext(), R.string.copied_translated_texts, Toast.LENGTH_SHORT).show();
        }
    }
}
