// Stand-in for ML Kit text recognition (com.google.mlkit:text-recognition, not
// served here): the recognised text of an image, as blocks with their text and bounding boxes.
package com.google.mlkit.vision.text;

import android.graphics.Rect;

import java.util.Collections;
import java.util.List;

public class Text {
    private final String text;
    private final List<TextBlock> textBlocks;

    Text(String text, List<TextBlock> textBlocks) {
        this.text = text;
        this.textBlocks = Collections.unmodifiableList(textBlocks);
    }

    /** All the text: the blocks' texts joined by newlines. */
    public String getText() {
        return text;
    }

    public List<TextBlock> getTextBlocks() {
        return textBlocks;
    }

    public static class TextBase {
        private final String text;
        private final Rect boundingBox;

        TextBase(String text, Rect boundingBox) {
            this.text = text;
            this.boundingBox = boundingBox;
        }

        public String getText() {
            return text;
        }

        /** The box in the upright image's pixel coordinates. */
        public Rect getBoundingBox() {
            return boundingBox;
        }
    }

    /** A block of text: its lines joined by newlines. */
    public static class TextBlock extends TextBase {
        TextBlock(String text, Rect boundingBox) {
            super(text, boundingBox);
        }
    }
}
