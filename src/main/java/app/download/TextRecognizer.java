/*
 * Runs Tesseract OCR on a bitmap for one language and returns either a single block for the whole
 * image or one block per detected region with its bounding box. When the first pass scores under
 * 80, it retries on a grayscale, thresholded copy and then on an inverted copy, keeping the
 * highest-scoring pass. parseModels turns the JSON model list into TrainedModel objects.
 */
package app.download;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;

import com.googlecode.tesseract.android.ResultIterator;
import com.googlecode.tesseract.android.TessBaseAPI;
import com.cylerix.translate.App;
import com.cylerix.translate.model.Language;
import com.cylerix.translate.model.TrainedModel;
import com.cylerix.translate.model.TranslatedTextBlock;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.LanguageUtils;

public class TextRecognizer {
    public static final String baseDir;
    public static final String tessdataDir;

    static {
        baseDir = App.instance.getExternalFilesDir(null).getAbsolutePath();
        tessdataDir = LanguageUtils.concat(baseDir, "/tessdata/");
    }

    /**
     * Every array element must have code, name, url and a boolean isVert, or a JSONException is
     * thrown and no list is returned; an empty array gives an empty list.
     */
    public static List<TrainedModel> parseModels(String str) throws JSONException {
        ArrayList<TrainedModel> arrayList = new ArrayList<>();
        JSONArray jSONArray = new JSONArray(str);

        int length = jSONArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject jSONObject = jSONArray.getJSONObject(i);
            TrainedModel model = new TrainedModel();
            model.code = jSONObject.getString("code");
            model.name = jSONObject.getString("name");
            model.url = jSONObject.getString("url");
            model.isVert = jSONObject.getBoolean("isVert");
            arrayList.add(model);
        }
        return arrayList;
    }

    /**
     * wholeImage picks one block holding all the text with line breaks turned into spaces, instead
     * of per-block results with rects; recycleOnFinish recycles the caller's bitmap only after a
     * successful run.
     */
    public static List<TranslatedTextBlock> recognize(String code, Bitmap bitmap, boolean wholeImage, boolean recycleOnFinish) throws IOException {
        // Each colour channel becomes 255 minus itself; alpha is kept.
        float[] invert = new float[]{-1f, 0f, 0f, 0f, 255f,
                0f, -1f, 0f, 0f, 255f,
                0f, 0f, -1f, 0f, 255f,
                0f, 0f, 0f, 1f, 0f};
        // Each output channel gets the same weighted sum of red, green and blue, so the image
        // turns gray while alpha is kept.
        float[] grayWeights = new float[]{0.2989F, 0.587F, 0.114F, 0.0F, 0.0F,
                0.2989F, 0.587F, 0.114F, 0.0F, 0.0F,
                0.2989F, 0.587F, 0.114F, 0.0F, 0.0F,
                0.0F, 0.0F, 0.0F, 1.0F, 0.0F};
        // Applied to a gray pixel of value g, each channel becomes 85*3g - 40800 = 255g - 40800,
        // clamped to 0..255, so g of 160 or less turns black and g of 161 or more turns white.
        float[] contrast = new float[]{85f, 85f, 85f, 0f, -40800f,
                85f, 85f, 85f, 0f, -40800f,
                85f, 85f, 85f, 0f, -40800f,
                0f, 0f, 0f, 1f, 0f};

        // The code is mapped by Language.getIso3 to the data file name, so a code mapping to eng
        // needs tessdataDir/eng.traineddata; an empty file counts as missing.
        String language = (new Language(code)).getIso3();
        File trainedData = new File(tessdataDir, language.concat(".traineddata"));
        if (trainedData.exists() && trainedData.length() >= 1) {
            List<TranslatedTextBlock> textBlocks = new ArrayList<>();
            TessBaseAPI tess = new TessBaseAPI();
            try {
                // init takes the folder that contains tessdata, so baseDir is passed rather than
                // tessdataDir; a false result becomes an IOException, and the finally block still
                // ends the engine.
                boolean success = tess.init(baseDir, language, TessBaseAPI.OEM_DEFAULT);
                    if (!success) {
                        throw new IOException("Init failed!");
                    } else {
                        // Only block mode sets automatic page segmentation; whole-image mode keeps
                        // the engine's default.
                        if (!wholeImage) {
                            tess.setPageSegMode(TessBaseAPI.PageSegMode.PSM_AUTO);
                        }

                        tess.setImage(bitmap);
                        String utf8Text = tess.getUTF8Text();
                        int confidence = tess.meanConfidence();
                        Bitmap bestImage = bitmap;
                        // Mean confidence runs from 0 to 100; below 80 the preprocessed copies are
                        // tried.
                        if (confidence < 80) {
                            // Convert to grayscale
                            ColorMatrix grayScale = new ColorMatrix(grayWeights);
                            Bitmap blackAndWhite = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                            Canvas canvas = new Canvas(blackAndWhite);
                            Paint paint = new Paint();
                            paint.setColorFilter(new ColorMatrixColorFilter(grayScale));
                            canvas.drawBitmap(bitmap, 0, 0, paint);

                            // Contrast
                            ColorMatrix contrastMatrix = new ColorMatrix(contrast);
                            paint.setColorFilter(new ColorMatrixColorFilter(contrastMatrix));
                            canvas.drawBitmap(blackAndWhite, 0, 0, paint);

                            tess.setImage(blackAndWhite);
                            String utf8Text2 = tess.getUTF8Text();
                            // The copy replaces the first pass only when it scores strictly
                            // higher; on a tie the original text and image stay.
                            if (confidence < tess.meanConfidence()) {
                                confidence = tess.meanConfidence();
                                utf8Text = utf8Text2;
                                bestImage = blackAndWhite;
                            }

                            // Inversion is tried only while the best score is still under 80, and
                            // it starts from the thresholded copy, not the original.
                            if (confidence < 80) {
                                // Invert colors
                                Bitmap inverted = Bitmap.createBitmap(blackAndWhite.getWidth(), blackAndWhite.getHeight(), blackAndWhite.getConfig());
                                canvas = new Canvas(inverted);
                                paint = new Paint();
                                ColorMatrix matrix = new ColorMatrix(invert);
                                paint.setColorFilter(new ColorMatrixColorFilter(matrix));
                                canvas.drawBitmap(blackAndWhite, 0, 0, paint);
                                tess.setImage(inverted);
                                String utf8Text3 = tess.getUTF8Text();
                                if (confidence < tess.meanConfidence()) {
                                    utf8Text = utf8Text3;
                                    confidence = tess.meanConfidence();
                                } else if (!wholeImage) {
                                    // Blocks are read from the image set last, so the best one is
                                    // set again.
                                    tess.setImage(bestImage);
                                }
                                if (inverted != bitmap) {
                                    inverted.recycle();
                                }
                            }

                            if (blackAndWhite != bitmap) {
                                blackAndWhite.recycle();
                            }
                        }

                        // Whole-image mode returns a single block without a rect, carrying the
                        // text and score of the best pass.
                        if (wholeImage) {
                            TranslatedTextBlock block = new TranslatedTextBlock();
                            block.sourceText = utf8Text.replaceAll("\n", " ");
                            block.confidence = confidence;
                            textBlocks.add(block);
                        } else {
                                // Iterating at level 0 gives one entry per block; null or blank
                                // text is skipped, line breaks inside a block become spaces, and
                                // each kept block gets its own confidence and a Rect from the
                                // left, top, right, bottom box.
                                ResultIterator iterator = tess.getResultIterator();
                                iterator.begin();

                                do {
                                    float lineConfidence = iterator.confidence(0);
                                    String lineText = iterator.getUTF8Text(0);
                                    if (lineText != null) {
                                        String cleanedText = lineText.trim().replaceAll("\n", " ");
                                        if (cleanedText.length() > 0) {
                                            TranslatedTextBlock textBlock = new TranslatedTextBlock();
                                            textBlock.sourceText = cleanedText;
                                            int[] box = iterator.getBoundingBox(0);
                                            textBlock.rect = new Rect(box[0], box[1], box[2], box[3]);
                                            textBlock.confidence = lineConfidence;
                                            textBlocks.add(textBlock);
                                        }
                                    }
                                } while (iterator.next(0));

                                iterator.delete();
                        }

                        if (recycleOnFinish) {
                            bitmap.recycle();
                        }

                        return textBlocks;
                    }
            } finally {
                tess.end();
            }
        } else {
            throw new FileNotFoundException("Language file is not found");
        }
    }
}
