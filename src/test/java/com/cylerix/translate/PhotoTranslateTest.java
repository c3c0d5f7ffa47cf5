/*
 * Tests reading text from a picked photo and translating it, plus downloading OCR language data.
 * The main screen's gallery button opens the translate screen, pickAndCrop answers its pick
 * request with a PNG drawn by png(), drives the crop screen and feeds the crop result back, and
 * each test then waits for the recognised and translated text views. setUp starts the local
 * translate server and fixes the pair to en→fr, which is why "hello world" is expected as "bonjour
 * monde". The two shadows replace platform code that does not work under Robolectric on the JVM:
 * closing file descriptors and decoding MediaStore images.
 */
package com.cylerix.translate;

import static com.cylerix.translate.TranslateTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.cylerix.translate.model.Language;
import com.cylerix.translate.ui.MainActivity;
import com.cylerix.translate.ui.TranslateActivity;
import com.sun.net.httpserver.HttpServer;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Issue 5: text in a picked photo is cropped, recognised and translated (J3); OCR language data download (J11). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {PhotoTranslateTest.ShadowIoBridge.class, PhotoTranslateTest.ShadowImagesMedia.class})
public class PhotoTranslateTest {

    /**
     * ImageView.setImageURI closes its file through libcore's IoBridge, which reaches into
     * java.io.FileDescriptor by reflection; without --add-opens java.base/java.io that fails on
     * JDK 17, so the descriptor is closed through plain java.io here.
     */
    @Implements(className = "libcore.io.IoBridge", isInAndroidSdk = false)
    public static class ShadowIoBridge {
        /**
         * Wraps the descriptor in a FileInputStream and closes that stream, which closes fd; a
         * null or already invalid descriptor is skipped, so a second close does nothing.
         */
        @Implementation
        protected static void closeAndSignalBlockedThreads(FileDescriptor fd) throws IOException {
            if (fd != null && fd.valid()) {
                new FileInputStream(fd).close();
            }
        }
    }

    @Before
    public void setUp() throws Exception {
        // Started before every test so that translation requests from the activity reach a local
        // server.
        TranslateTestSupport.startTranslateServer();
        // commit() stores the language pair synchronously before any activity reads it; en→fr is
        // what turns "hello world" into "bonjour monde".
        RuntimeEnvironment.getApplication().getSharedPreferences("settingsPref", 0).edit()
                .putString("sourceLang", "en").putString("targetLang", "fr").commit();
    }

    /**
     * Robolectric's own MediaStore shadow hands out an empty stand-in bitmap; this decodes the
     * image as the framework method does.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class ShadowImagesMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /** A PNG with the words printed large in black on white (none when text is empty). */
    private static Uri png(String text) throws Exception {
        // A 900x200 canvas with 72 px black text at baseline 130 holds a short phrase such as
        // "hello world" on one line, on a white background.
        Bitmap bitmap = Bitmap.createBitmap(900, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(72);
        canvas.drawText(text, 40, 130, paint);
        // Each call writes a new temp file, so two images in one test get different Uris.
        File file = File.createTempFile("photo", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Answers the open gallery request with the image, then confirms the crop screen. */
    private static void pickAndCrop(TranslateActivity a, Uri image) {
        ShadowActivity screen = shadowOf(a);
        // The first result request must be the gallery pick; receiveResult answers it as if the
        // user had chosen the image.
        Intent pick = screen.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        screen.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        // The picked image makes the activity request the cropper next, and that request is read
        // from the same queue.
        Intent cropRequest = screen.getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), cropRequest.getComponent().getClassName());
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropRequest).setup().get();
        // Relies on child 1 of the cropper's root layout being the confirm control; if the layout
        // order changes, a different view gets the click.
        ViewGroup layout = (ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0);
        layout.getChildAt(1).performClick();
        assertTrue(crop.isFinishing());
        // The cropper's own result code and data are passed back unchanged, as the system would
        // deliver them.
        screen.receiveResult(cropRequest, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    private static TranslateActivity openGalleryFromMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnGallery).performClick();
        // The gallery button starts TranslateActivity as a plain activity, so the activity is
        // built by hand from that intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(TranslateActivity.class, intent).setup().get();
    }

    /** J3: the MainActivity gallery button, two images in turn, each recognised and translated. */
    @Test
    public void pickedImagesAreRecognisedAndTranslated() throws Exception {
        TranslateActivity a = openGalleryFromMain();
        pickAndCrop(a, png("hello world"));
        // The return value is not checked here; the two assertEquals calls below fail if the wait
        // timed out.
        waitFor(() -> a.binding.tvDetectVi.getText().toString().equals("bonjour monde"));
        assertEquals("hello world", a.binding.tvEnDetect.getText().toString().trim().toLowerCase());
        assertEquals("bonjour monde", a.binding.tvDetectVi.getText().toString());
        assertTrue(a.binding.document.getDrawable() != null);
        // The translate screen's own gallery button restarts the pick and crop path for the second
        // image.
        a.binding.gallery.performClick();
        pickAndCrop(a, png("good morning"));
        assertTrue(waitFor(() -> a.binding.tvDetectVi.getText().toString().equals("bon matin")));
        assertEquals(View.GONE, a.binding.pbLoading.getVisibility());
    }

    /** J3: an image without text ends with the progress hidden and nothing translated. */
    @Test
    public void blankImageEndsWithoutText() throws Exception {
        TranslateActivity a = openGalleryFromMain();
        pickAndCrop(a, png(""));
        // Waiting for VISIBLE and then GONE proves recognition started and finished, rather than
        // matching the initial hidden state.
        assertTrue(waitFor(() -> a.binding.pbLoading.getVisibility() == View.VISIBLE));
        assertTrue(waitFor(() -> a.binding.pbLoading.getVisibility() == View.GONE));
        // Lets late work run, so the empty-text checks cannot pass just by running too early.
        TranslateTestSupport.settle();
        assertEquals("", a.binding.tvDetectVi.getText().toString());
        assertEquals("", a.binding.tvEnDetect.getText().toString());
    }

    /**
     * J11 then J3: picking a source language without a model downloads its traineddata from the
     * URL in the tessdata list into place, and a later image in that language is read with it.
     */
    @Test
    public void trainedDataIsDownloadedThenUsed() throws Exception {
        // Reads English Tesseract data from the local Tesseract install; the test throws here if
        // the file is absent. Serving it under the rus name is why the English phrase is still
        // read after Russian is chosen.
        byte[] data = Files.readAllBytes(Paths.get("/usr/share/tesseract-ocr/5/tessdata/eng.traineddata"));
        // Port 0 makes the system pick a free port, which is read back through getAddress to build
        // the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path under /tessdata/ gets the same bytes with an exact content length, so the
        // size of the stored model can be compared with data.length.
        server.createContext("/tessdata/", ex -> {
            ex.sendResponseHeaders(200, data.length);
            try (OutputStream o = ex.getResponseBody()) {
                o.write(data);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/tessdata/rus.traineddata";
            // The tessdata preference is a JSON list; its single entry points the ru code at the
            // local URL.
            RuntimeEnvironment.getApplication().getSharedPreferences("settingsPref", 0).edit().putString("tessdata",
                    "[{\"code\":\"ru\",\"name\":\"Russian\",\"url\":\"" + url + "\",\"isVert\":false}]").commit();
            Language russian = new Language("ru");
            File model = russian.getDownloadedModelFile();
            // Removes any model from an earlier run, so the wait below can only succeed after a
            // fresh download.
            model.delete();
            TranslateActivity a = openGalleryFromMain();
            a.binding.tvLanguageSource.performClick();
            // Finds the ru row in the source popup's adapter and clicks its view, as a tap would.
            for (int i = 0; i < a.sourceLanguagePopup.adapter.getCount(); i++) {
                if (((Language) a.sourceLanguagePopup.adapter.getItem(i)).code.equals("ru")) {
                    a.sourceLanguagePopup.adapter.getView(i, null, a.sourceLanguagePopup.binding.list).performClick();
                }
            }
            assertEquals("ru", a.prefs.getString("sourceLang", null));
            // The download counts as done once the model file reaches the served size.
            assertTrue(waitFor(() -> model.length() == data.length));
            assertTrue(russian.isModelDownloaded());
            pickAndCrop(a, png("hello world"));
            waitFor(() -> a.binding.tvDetectVi.getText().toString().equals("bonjour monde"));
            assertEquals("hello world", a.binding.tvEnDetect.getText().toString().trim().toLowerCase());
            assertEquals("bonjour monde", a.binding.tvDetectVi.getText().toString());
        } finally {
            // Runs in finally, so the server stops even when an assertion fails.
            server.stop(0);
        }
    }
}
