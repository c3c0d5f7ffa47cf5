// Stand-in for ML Kit text recognition (com.google.mlkit:text-recognition, not served here; its
// on-device model is not available): the recognizer TextRecognition.getClient hands out. It hands
// the image on to the tesseract command-line program (tesseract.TesseractCli) with the system's
// English (Latin-script) data, off the main thread, and builds the Text from its TSV output.
package com.google.mlkit.vision.text;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.common.InputImage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import tesseract.TesseractCli;

/**
 * Unlike ML Kit's recognizer, this one runs an outside program: the upright image is written to a
 * PNG file at once, then tesseract reads it on one thread shared by all instances, so recognitions
 * queue one at a time. Each Tesseract block becomes one TextBlock with its trimmed text and its
 * box, and the block texts joined by newlines form the whole text.
 */
final class TesseractTextRecognizer implements TextRecognizer {
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();
    private static final String LANGUAGE = "eng";
    private static final int PSM_AUTO = 3;
    private static final int OEM_DEFAULT = 3;

    @Override
    public Task<Text> process(InputImage image) {
        if (image.getWidth() < 32 || image.getHeight() < 32) {
            return Tasks.forException(new MlKitException("InputImage width and height should be at least 32!",
                    MlKitException.INVALID_ARGUMENT));
        }
        // The image file is written now, so the caller may recycle the bitmap once the task is done.
        File file;
        try {
            file = TesseractCli.writePng(upright(image));
        } catch (IOException e) {
            return Tasks.forException(new MlKitException("Could not read the image", MlKitException.INTERNAL, e));
        }
        return Tasks.call(EXECUTOR, () -> {
            try {
                return toText(TesseractCli.recognize(file, null, LANGUAGE, PSM_AUTO, OEM_DEFAULT));
            } catch (IOException e) {
                throw new MlKitException("Text recognition failed", MlKitException.INTERNAL, e);
            } finally {
                file.delete();
            }
        });
    }

    private static Bitmap upright(InputImage image) {
        Bitmap bitmap = image.getBitmapInternal();
        if (image.getRotationDegrees() == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(image.getRotationDegrees());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static Text toText(TesseractCli.Result result) {
        List<Text.TextBlock> blocks = new ArrayList<>();
        StringBuilder all = new StringBuilder();
        TesseractCli.Row blockStart = null;
        for (TesseractCli.Row word : result.words) {
            if (blockStart != null && word.sameUnit(blockStart, TesseractCli.LEVEL_BLOCK)) {
                continue;
            }
            blockStart = word;
            String text = result.textOf(word, TesseractCli.LEVEL_BLOCK).trim();
            TesseractCli.Row box = result.unitOf(word, TesseractCli.LEVEL_BLOCK);
            blocks.add(new Text.TextBlock(text, new Rect(box.left, box.top, box.right, box.bottom)));
            if (all.length() > 0) {
                all.append('\n');
            }
            all.append(text);
        }
        return new Text(all.toString(), blocks);
    }
}
