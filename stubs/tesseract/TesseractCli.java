// Shared helper of the OCR stand-ins (tess-two's TessBaseAPI and ML Kit text recognition, whose
// native engines are not available here): hands recognition on to the tesseract command-line
// program (Debian's tesseract-ocr) and reads back its plain text and its TSV word table.
package tesseract;

import android.graphics.Bitmap;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TesseractCli {
    /** TSV levels: 1 page, 2 block, 3 paragraph, 4 line, 5 word. */
    public static final int LEVEL_BLOCK = 2;
    public static final int LEVEL_PARAGRAPH = 3;
    public static final int LEVEL_LINE = 4;
    public static final int LEVEL_WORD = 5;

    private static final String PROGRAM = "tesseract";

    private TesseractCli() {
    }

    /** One row of tesseract's TSV output. */
    public static final class Row {
        public final int level;
        public final int block;
        public final int paragraph;
        public final int line;
        public final int word;
        public final int left;
        public final int top;
        public final int right;
        public final int bottom;
        public final float confidence;
        public final String text;

        Row(String[] cols) {
            level = Integer.parseInt(cols[0]);
            block = Integer.parseInt(cols[2]);
            paragraph = Integer.parseInt(cols[3]);
            line = Integer.parseInt(cols[4]);
            word = Integer.parseInt(cols[5]);
            left = Integer.parseInt(cols[6]);
            top = Integer.parseInt(cols[7]);
            right = left + Integer.parseInt(cols[8]);
            bottom = top + Integer.parseInt(cols[9]);
            confidence = Float.parseFloat(cols[10]);
            text = cols.length > 11 ? cols[11] : "";
        }

        /** True when this row lies in the same block, paragraph, line or word as other. */
        public boolean sameUnit(Row other, int level) {
            return block == other.block
                    && (level < LEVEL_PARAGRAPH || paragraph == other.paragraph)
                    && (level < LEVEL_LINE || line == other.line)
                    && (level < LEVEL_WORD || word == other.word);
        }
    }

    /** What one run of tesseract found in an image. */
    public static final class Result {
        /** The page text as tesseract prints it. */
        public final String text;
        /** The block, paragraph, line and word rows, in reading order. */
        public final List<Row> rows;
        /** The word rows, in reading order; words tesseract left empty are skipped. */
        public final List<Row> words;

        Result(String text, List<Row> rows) {
            // The CLI ends each page with a form feed.
            this.text = text.replace("\f", "");
            this.rows = Collections.unmodifiableList(rows);
            List<Row> words = new ArrayList<>();
            for (Row row : rows) {
                if (row.level == LEVEL_WORD && row.text.trim().length() > 0) {
                    words.add(row);
                }
            }
            this.words = Collections.unmodifiableList(words);
        }

        /** The mean word confidence, 0-100, as an int; 0 when nothing was recognised. */
        public int meanConfidence() {
            if (words.isEmpty()) {
                return 0;
            }
            float sum = 0;
            for (Row word : words) {
                sum += word.confidence;
            }
            return (int) (sum / words.size());
        }

        /** The row of the given level that holds the given word. */
        public Row unitOf(Row word, int level) {
            for (Row row : rows) {
                if (row.level == level && row.sameUnit(word, level)) {
                    return row;
                }
            }
            return word;
        }

        /** The text of the given level's unit that holds the given word: words joined by spaces, lines by newlines. */
        public String textOf(Row word, int level) {
            StringBuilder sb = new StringBuilder();
            Row previous = null;
            for (Row w : words) {
                if (!w.sameUnit(word, level)) {
                    continue;
                }
                if (previous != null) {
                    sb.append(previous.sameUnit(w, LEVEL_LINE) ? " " : "\n");
                }
                sb.append(w.text);
                previous = w;
            }
            if (level < LEVEL_WORD) {
                sb.append('\n');
            }
            return sb.toString();
        }

        /** The mean word confidence of the given level's unit that holds the given word. */
        public float confidenceOf(Row word, int level) {
            float sum = 0;
            int count = 0;
            for (Row w : words) {
                if (w.sameUnit(word, level)) {
                    sum += w.confidence;
                    count++;
                }
            }
            return count == 0 ? 0 : sum / count;
        }
    }

    /** Writes the bitmap to a temporary PNG file, which the caller deletes when done. */
    public static File writePng(Bitmap bitmap) throws IOException {
        File file = File.createTempFile("ocr", ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("Could not write the image");
            }
        }
        return file;
    }

    /**
     * Runs tesseract on an image file.
     *
     * @param tessdataDir the folder holding &lt;language&gt;.traineddata, or null for the system's
     * @param language    one language code or several joined by '+', e.g. "eng" or "eng+fra"
     * @param pageSegMode tesseract's --psm value
     * @param engineMode  tesseract's --oem value
     */
    public static Result recognize(File image, String tessdataDir, String language, int pageSegMode, int engineMode)
            throws IOException {
        File outBase = File.createTempFile("ocr", "");
        File txt = new File(outBase.getPath() + ".txt");
        File tsv = new File(outBase.getPath() + ".tsv");
        File log = new File(outBase.getPath() + ".log");
        try {
            List<String> command = new ArrayList<>();
            command.add(PROGRAM);
            command.add(image.getPath());
            command.add(outBase.getPath());
            command.add("-l");
            command.add(language);
            command.add("--psm");
            command.add(String.valueOf(pageSegMode));
            command.add("--oem");
            command.add(String.valueOf(engineMode));
            if (tessdataDir != null) {
                command.add("--tessdata-dir");
                command.add(tessdataDir);
            }
            command.add("-c");
            command.add("tessedit_create_txt=1");
            command.add("-c");
            command.add("tessedit_create_tsv=1");
            Process process = new ProcessBuilder(command)
                    .redirectErrorStream(true)
                    .redirectOutput(log)
                    .start();
            int exitCode;
            try {
                exitCode = process.waitFor();
            } catch (InterruptedException e) {
                process.destroy();
                Thread.currentThread().interrupt();
                throw new IOException("Interrupted while running tesseract", e);
            }
            if (exitCode != 0 || !txt.exists() || !tsv.exists()) {
                throw new IOException("tesseract failed (exit " + exitCode + "): " + read(log).trim());
            }
            List<Row> rows = new ArrayList<>();
            String[] lines = read(tsv).split("\n");
            // The first line holds the column names.
            for (int i = 1; i < lines.length; i++) {
                String[] cols = lines[i].split("\t", -1);
                if (cols.length >= 11) {
                    int level = Integer.parseInt(cols[0]);
                    if (level >= LEVEL_BLOCK) {
                        rows.add(new Row(cols));
                    }
                }
            }
            return new Result(read(txt), rows);
        } finally {
            outBase.delete();
            txt.delete();
            tsv.delete();
            log.delete();
        }
    }

    private static String read(File file) throws IOException {
        if (!file.exists()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            char[] buffer = new char[4096];
            int n;
            while ((n = reader.read(buffer)) > 0) {
                sb.append(buffer, 0, n);
            }
        }
        return sb.toString();
    }
}
