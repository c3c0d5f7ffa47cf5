/*
 * Handles the detected language of text read from an accessibility node. It settles the source and
 * destination languages, remembers the node, and starts an asynchronous translation that reaches
 * the service through a weak reference.
 */
package app.translate.service;

import android.view.accessibility.AccessibilityNodeInfo;

import app.download.TextTranslator;
import app.util.TranslateUtils;

import com.google.android.gms.tasks.OnSuccessListener;
import com.cylerix.translate.service.ObserverService;

import java.lang.ref.WeakReference;

public final class LanguageDetectResultListener implements OnSuccessListener<Object> {
    public final ObserverService service;
    public final String sourceLang;
    public final String targetLang;
    public final AccessibilityNodeInfo node;
    public final String text;

    public LanguageDetectResultListener(ObserverService service, String sourceLang, String targetLang, AccessibilityNodeInfo node, String text) {
        this.service = service;
        this.sourceLang = sourceLang;
        this.targetLang = targetLang;
        this.node = node;
        this.text = text;
    }

    @Override
    public final void onSuccess(Object o) {
        ObserverService service = this.service;
        String sourceLang = this.sourceLang;
        String targetLang = this.targetLang;
        AccessibilityNodeInfo node = this.node;
        String text = this.text;
        String languageCode = (String) o;

        // An undetermined ("und") or matching detection falls back to the saved source language.
        if (languageCode.equalsIgnoreCase(sourceLang) || languageCode.equals("und"))
            languageCode = sourceLang;
        String destLang;
        // Text already in the target language is translated back to the source. With source "en"
        // and target "es", a detected "es" goes from "es" to "en", while a detected "fr" goes from
        // "fr" to "es".
        if (languageCode.equalsIgnoreCase(targetLang))
            destLang = sourceLang;
        else
            destLang = targetLang;
        // Set before translating, so ObserverInputTask can later write the result into this node
        // or show it at the node's bounds.
        service.lastSourceNode = node;
        TextTranslator.translateTextAsync(text, languageCode, destLang, new WeakReference<>(service));
        TranslateUtils.addNonAdsUses(service, -1);
        if (TranslateUtils.isTranslatableLanguage(sourceLang))
            TranslateUtils.consumeTries(service, 1);
    }
}
