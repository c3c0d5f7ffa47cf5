/*
 * Toggles the overlay between the normal editable source field and a word mode in which each
 * space-separated word is a clickable span. Every span is wired to the overlay's shared dictionary
 * popup. A white button means normal mode and green means word mode. hideOverlay resets the same
 * views back to normal mode.
 */
package app.billing2;

import app.span.TranslateSpan;
import app.util.TranslateUtils;

import android.app.Service;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.cylerix.translate.R;
import com.cylerix.translate.model.Language;

public final class WordModeClickListener implements View.OnClickListener {
    public final TranslateOverlay owner;
    public final Service service;

    public WordModeClickListener(TranslateOverlay overlay, Service service) {
        this.owner = overlay;
        this.service = service;
    }

    @Override
    public final void onClick(View view) {
        // The visibility of wordClickText is the only record of which mode is active.
        if (owner.views.wordClickText.getVisibility() == View.VISIBLE) {
            owner.views.wordClickText.setVisibility(View.GONE);
            owner.views.copySourceButton.setVisibility(View.VISIBLE);
            owner.views.sourceText.setVisibility(View.VISIBLE);
            owner.views.wordModeButton.setTextColor(Color.WHITE);
        } else {
            owner.views.wordClickText.setVisibility(View.VISIBLE);
            owner.views.copySourceButton.setVisibility(View.GONE);
            owner.views.sourceText.setVisibility(View.GONE);
            owner.views.wordModeButton.setTextColor(Color.GREEN);
            // The words come from the source field as it is when word mode is switched on; later
            // edits are not reflected until the mode is toggled again.
            String text = owner.views.sourceText.getText().toString();
            // The split is on single spaces, so "a  b" yields "a", "" and "b", and newlines stay
            // inside words. Example: "hello world" gives two spans.
            String[] words = text.split(" ");
            int length = words.length;
            TranslateSpan[] spans = new TranslateSpan[length];
            for (int i = 0; i < length; i++) {
                // Each span receives the ISO-2 codes of the session languages (not the saved ones)
                // and its own word. Two Language objects are built per word.
                spans[i] = new TranslateSpan(new Language(owner.sourceLang).getIso2(), new Language(owner.targetLang).getIso2(), words[i]);
                spans[i].dictionaryPopup = owner.dictionaryPopup;
            }
            // TranslateUtils.setClickableWords receives the full text alongside the parallel
            // arrays of words and spans.
            TranslateUtils.setClickableWords(text, owner.views.wordClickText, words, spans);
            Toast.makeText(service, R.string.translate_word_msg, Toast.LENGTH_SHORT).show();
        }
    }
}
