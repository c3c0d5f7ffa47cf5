// Stand-in for ML Kit text recognition (com.google.mlkit:text-recognition, not served here).
package com.google.mlkit.vision.text;

public final class TextRecognition {
    private TextRecognition() {
    }

    /** The Latin-script recognizer (DEFAULT_OPTIONS). */
    public static TextRecognizer getClient(TextRecognizerOptions options) {
        return new TesseractTextRecognizer();
    }
}
