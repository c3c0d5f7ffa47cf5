// Stand-in for Android-Image-Cropper (com.theartofdev.edmodo:android-image-cropper, not served
// here): the crop screen. It shows the source image (turned upright per its EXIF data) in a
// CropImageView with a done button; done writes the kept rectangle to a JPEG in the cache folder
// and returns it as a CropImage.ActivityResult (RESULT_OK), or the error with
// CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE. Back returns RESULT_CANCELED.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    /** Longest side of the loaded image, which keeps a large camera photo within memory. */
    private static final int MAX_SIDE = 2048;

    private CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE);
        Uri source = bundle != null ? (Uri) bundle.getParcelable(CropImage.CROP_IMAGE_EXTRA_SOURCE) : null;
        Bitmap bitmap;
        try {
            if (source == null) {
                throw new IOException("No image to crop");
            }
            bitmap = load(source);
        } catch (IOException | RuntimeException e) {
            finishWith(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new CropImage.ActivityResult(null, e));
            return;
        }

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        cropImageView = new CropImageView(this);
        cropImageView.setImageBitmap(bitmap);
        layout.addView(cropImageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        // A single done button stands in for the library's crop menu, which also offers rotating
        // the image.
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(v -> crop());
        layout.addView(done, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
    }

    /**
     * Cropping and writing the file run on the main thread here, while the library's activity does
     * this in a background task.
     */
    private void crop() {
        try {
            File file = File.createTempFile("cropped", ".jpg", getCacheDir());
            try (OutputStream out = new FileOutputStream(file)) {
                if (!cropImageView.getCroppedImage().compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                    throw new IOException("Could not write the cropped image");
                }
            }
            finishWith(RESULT_OK, new CropImage.ActivityResult(Uri.fromFile(file), null));
        } catch (IOException | RuntimeException e) {
            finishWith(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new CropImage.ActivityResult(null, e));
        }
    }

    private void finishWith(int resultCode, CropImage.ActivityResult result) {
        Intent data = new Intent();
        data.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result);
        setResult(resultCode, data);
        finish();
    }

    /**
     * Decoding runs on the main thread and is capped at MAX_SIDE. The library loads the image in a
     * background task and samples it down to the screen size instead.
     */
    private Bitmap load(Uri source) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = open(source)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap;
        try (InputStream in = open(source)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("Could not read the image " + source);
        }
        int rotation;
        try (InputStream in = open(source)) {
            rotation = new ExifInterface(in).getRotationDegrees();
        }
        if (rotation == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private InputStream open(Uri source) throws IOException {
        InputStream in = getContentResolver().openInputStream(source);
        if (in == null) {
            throw new IOException("Could not open the image " + source);
        }
        return in;
    }
}
