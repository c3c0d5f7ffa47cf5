/*
 * Records one text region: its Rect, its source and translated text, a confidence value and a
 * success flag that starts false.
 */
package com.cylerix.translate.model;

import android.graphics.Rect;

public class TranslatedTextBlock {
    public float confidence;
    public Rect rect;
    public String sourceText;
    public boolean success = false;
    public String translatedText;
}
