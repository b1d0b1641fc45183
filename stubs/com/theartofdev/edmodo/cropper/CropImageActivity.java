// Stand-in for the image cropper's crop screen: rotates the image, cuts the largest centred
// rectangle of the asked ratio and returns it as a JPEG file in the cache.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    /**
     * No crop screen is shown, unlike the library's activity, where the user moves the crop
     * window: the image is cut at once to the centred rectangle and the activity finishes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Intent out = new Intent();
        try {
            Uri result = crop((Uri) in.getParcelableExtra(CropImage.EXTRA_SOURCE), in.getIntExtra(CropImage.EXTRA_ROTATION, 0),
                    in.getIntExtra(CropImage.EXTRA_ASPECT_X, 0), in.getIntExtra(CropImage.EXTRA_ASPECT_Y, 0));
            setResult(RESULT_OK, out.putExtra(CropImage.EXTRA_RESULT, result));
        } catch (Exception e) {
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, out.putExtra(CropImage.EXTRA_ERROR, e));
        }
        finish();
    }

    private Uri crop(Uri source, int rotation, int aspectX, int aspectY) throws Exception {
        Bitmap bitmap;
        InputStream is = getContentResolver().openInputStream(source);
        try {
            bitmap = BitmapFactory.decodeStream(is);
        } finally {
            is.close();
        }
        if (bitmap == null) {
            throw new IllegalArgumentException("not an image: " + source);
        }
        if (rotation % 360 != 0) {
            Matrix m = new Matrix();
            m.postRotate(rotation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        if (aspectX > 0 && aspectY > 0) {
            if ((long) w * aspectY > (long) h * aspectX) {
                w = (int) ((long) h * aspectX / aspectY);
            } else {
                h = (int) ((long) w * aspectY / aspectX);
            }
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
        }
        File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
        OutputStream os = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } finally {
            os.close();
        }
        return Uri.fromFile(file);
    }
}
