// Stand-in for tess-two's ResultIterator (com.rmtheis:tess-two; its native library cannot load
// here): the text and confidence of each unit the tesseract command-line program reported.
package com.googlecode.tesseract.android;

import tesseract.TesseractCli;

public class ResultIterator extends PageIterator {
    ResultIterator(TesseractCli.Result result) {
        super(result);
    }

    /** The text of the current unit of the given level, or null when nothing was recognised. */
    public String getUTF8Text(int level) {
        TesseractCli.Row current = current();
        return current == null ? null : result.textOf(current, tsvLevel(level));
    }

    /** The mean word confidence, 0-100, of the current unit of the given level. */
    public float confidence(int level) {
        TesseractCli.Row current = current();
        return current == null ? 0 : result.confidenceOf(current, tsvLevel(level));
    }

    /** Nothing native to release. */
    public void delete() {
    }
}
