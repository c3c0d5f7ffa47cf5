// Stand-in for tess-two's PageIterator (com.rmtheis:tess-two; its native library cannot load
// here): walks the blocks, paragraphs, lines and words that the tesseract command-line program
// reported (see tesseract.TesseractCli), in reading order.
package com.googlecode.tesseract.android;

import tesseract.TesseractCli;

public class PageIterator {
    final TesseractCli.Result result;
    /** Index of the current word in result.words. */
    int position;

    PageIterator(TesseractCli.Result result) {
        this.result = result;
    }

    public void begin() {
        position = 0;
    }

    /** Moves to the start of the next unit of the given level; false when there is none. */
    public boolean next(int level) {
        TesseractCli.Row current = current();
        if (current == null) {
            return false;
        }
        int tsvLevel = tsvLevel(level);
        for (int i = position + 1; i < result.words.size(); i++) {
            if (!result.words.get(i).sameUnit(current, tsvLevel)) {
                position = i;
                return true;
            }
        }
        return false;
    }

    /** The unit's box as {left, top, right, bottom}. */
    public int[] getBoundingBox(int level) {
        TesseractCli.Row current = current();
        if (current == null) {
            return new int[4];
        }
        TesseractCli.Row unit = result.unitOf(current, tsvLevel(level));
        return new int[]{unit.left, unit.top, unit.right, unit.bottom};
    }

    TesseractCli.Row current() {
        return position < result.words.size() ? result.words.get(position) : null;
    }

    /** Maps a TessBaseAPI.PageIteratorLevel value to the TSV level. */
    static int tsvLevel(int level) {
        switch (level) {
            case TessBaseAPI.PageIteratorLevel.RIL_BLOCK:
                return TesseractCli.LEVEL_BLOCK;
            case TessBaseAPI.PageIteratorLevel.RIL_PARA:
                return TesseractCli.LEVEL_PARAGRAPH;
            case TessBaseAPI.PageIteratorLevel.RIL_TEXTLINE:
                return TesseractCli.LEVEL_LINE;
            default:
                return TesseractCli.LEVEL_WORD;
        }
    }
}
