// Stand-in for tess-two's TessBaseAPI (com.rmtheis:tess-two; its native library cannot load
// here): the same calls, handed on to the tesseract command-line program through
// tesseract.TesseractCli, reading the traineddata from the folder the caller gives.
package com.googlecode.tesseract.android;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;

import tesseract.TesseractCli;

public class TessBaseAPI {
    /** Tesseract's default engine mode: LSTM where the traineddata has it, else the legacy engine. */
    public static final int OEM_DEFAULT = 3;

    public static final class PageSegMode {
        /** Fully automatic page segmentation. */
        public static final int PSM_AUTO = 3;
        /** One uniform block of text: the library's own default. */
        public static final int PSM_SINGLE_BLOCK = 6;

        private PageSegMode() {
        }
    }

    public static final class PageIteratorLevel {
        public static final int RIL_BLOCK = 0;
        public static final int RIL_PARA = 1;
        public static final int RIL_TEXTLINE = 2;
        public static final int RIL_WORD = 3;

        private PageIteratorLevel() {
        }
    }

    private String tessdataDir;
    private String language;
    private int engineMode = OEM_DEFAULT;
    private int pageSegMode = PageSegMode.PSM_SINGLE_BLOCK;
    private File image;
    private TesseractCli.Result result;
    private boolean recycled = true;

    public TessBaseAPI() {
    }

    /**
     * datapath is the folder that holds the "tessdata" subfolder; language is one code or several
     * joined by '+'. Returns false when a language's traineddata is missing.
     */
    public boolean init(String datapath, String language, int ocrEngineMode) {
        if (datapath == null) {
            throw new IllegalArgumentException("Data path must not be null!");
        }
        if (!datapath.endsWith(File.separator)) {
            datapath += File.separator;
        }
        if (!new File(datapath).exists()) {
            throw new IllegalArgumentException("Data path does not exist!");
        }
        File tessdata = new File(datapath + "tessdata");
        if (!tessdata.exists() || !tessdata.isDirectory()) {
            throw new IllegalArgumentException("Data path must contain subfolder tessdata!");
        }
        for (String code : language.split("\\+")) {
            if (!new File(tessdata, code + ".traineddata").isFile()) {
                return false;
            }
        }
        this.tessdataDir = tessdata.getPath();
        this.language = language;
        this.engineMode = ocrEngineMode;
        this.recycled = false;
        return true;
    }

    public void setPageSegMode(int mode) {
        checkInitialized();
        this.pageSegMode = mode;
        this.result = null;
    }

    /** Keeps a copy of the image, so the caller may recycle the bitmap afterwards. */
    public void setImage(Bitmap bitmap) {
        checkInitialized();
        deleteImage();
        try {
            image = TesseractCli.writePng(bitmap);
        } catch (IOException e) {
            throw new IllegalStateException("Could not keep the image", e);
        }
    }

    /** The recognised text of the whole image; recognition runs on first use. */
    public String getUTF8Text() {
        return recognize().text;
    }

    /** The mean confidence of the recognised words, 0-100. */
    public int meanConfidence() {
        return recognize().meanConfidence();
    }

    public ResultIterator getResultIterator() {
        return new ResultIterator(recognize());
    }

    /** Releases the image; the instance cannot be used again before init. */
    public void end() {
        deleteImage();
        recycled = true;
    }

    private TesseractCli.Result recognize() {
        checkInitialized();
        if (image == null) {
            throw new IllegalStateException("No image set");
        }
        if (result == null) {
            try {
                result = TesseractCli.recognize(image, tessdataDir, language, pageSegMode, engineMode);
            } catch (IOException e) {
                throw new IllegalStateException("Recognition failed", e);
            }
        }
        return result;
    }

    private void checkInitialized() {
        if (recycled) {
            throw new IllegalStateException();
        }
    }

    private void deleteImage() {
        if (image != null) {
            image.delete();
            image = null;
        }
        result = null;
    }
}
