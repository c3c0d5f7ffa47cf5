// Stand-in for ML Kit text recognition (com.google.mlkit:text-recognition, not served here): the
// options of the Latin-script recognizer, the only one here.
package com.google.mlkit.vision.text;

public class TextRecognizerOptions {
    public static final TextRecognizerOptions DEFAULT_OPTIONS = new TextRecognizerOptions();

    private TextRecognizerOptions() {
    }
}
