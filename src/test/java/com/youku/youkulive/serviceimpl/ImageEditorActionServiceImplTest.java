/*
 * Drives the image editor service through its two steps. requestEditImage starts a picker for a
 * result; handleResultToUri, given the picked file under request code 200, then starts
 * CropImageActivity. The cropper is only created, and its result is fed back under request code
 * 203. The cropped URI arrives either through the service's callback or as the return value of
 * handleResultToUri. Native graphics mode gives the bitmaps real pixels, so the PNG and JPEG files
 * written to the cache directory encode and decode with their true size and colours.
 */
package com.youku.youkulive.serviceimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;

import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.youku.youkulive.service.ImageEditorActionService;
import com.youku.youkulive.service.callback.IGeneralCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditorActionServiceImplTest {

    @Test
    public void pickedImageIsCroppedToTheAskedRatio() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the manifest declares the camera, so the picker asks for it too; the user has granted both
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        File picked = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A 400 by 200 source: with a 1:1 aspect the crop can be at most 200 by 200, which is
            // what the end of the test checks.
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A one-element array, so the anonymous callback can store its result where the test reads
        // it later.
        final Uri[] cropped = new Uri[1];
        ImageEditorActionService service = ImageEditorActionServiceImpl.getInstance();
        IGeneralCallback<Object, Uri, Exception> callback = new IGeneralCallback<Object, Uri, Exception>() {
            public void onFailure(Object data, Uri extra, Exception error) {
            }

            public void onSuccess(Object data, Uri result) {
                cropped[0] = result;
            }
        };
        // The callback is set on the shared singleton before the request; the second test clears
        // it with setCallback(null).
        service.setCallback(callback);
        service.requestEditImage(activity, "cover", new ImageEditorActionService.Parameters().setAspect(1, 1));
        ShadowActivity shadow = shadowOf(activity);
        // 200 is the request code the picker is expected to start with; the same number is handed
        // back below as the picker's result.
        assertEquals(200, shadow.getNextStartedActivityForResult().requestCode);

        service.handleResultToUri(activity, 200, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        // create() alone runs the cropper's onCreate, and the test expects its result code and
        // intent to be set by then, read straight from the shadow with no UI step.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).create().get();
        // 203 is passed as the cropper's request code, after which the service is expected to
        // deliver the cropped URI to the callback.
        service.handleResultToUri(activity, 203, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        Bitmap result = BitmapFactory.decodeStream(new FileInputStream(cropped[0].getPath()));
        // 200 by 200 follows from the 400 by 200 source and the 1:1 aspect.
        assertEquals(200, result.getWidth());
        assertEquals(200, result.getHeight());
    }

    /** A photo taken upside down (EXIF orientation 180) opens in the crop turned by 180 degrees, not 90. */
    @Test
    public void upsideDownPhotoIsTurnedRightWayUp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        File picked = new File(activity.getCacheDir(), "upside-down.jpg");
        // Blue fills the whole image, then red covers the left 200 by 200 half; a 180-degree turn
        // moves red to the right, while a 90-degree turn would give a 200 by 400 image.
        Bitmap photo = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        new Canvas(photo).drawColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(photo).drawRect(0, 0, 200, 200, red);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        ExifInterface exif = new ExifInterface(picked.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_180));
        // saveAttributes rewrites the JPEG file with orientation 180 in its EXIF data.
        exif.saveAttributes();
        // the caller here takes the crop from handleResultToUri's return and leaves no callback
        ImageEditorActionService service = ImageEditorActionServiceImpl.getInstance().setCallback(null);
        service.requestEditImage(activity, "cover", new ImageEditorActionService.Parameters());
        ShadowActivity shadow = shadowOf(activity);
        // The picker request is taken off the queue, so the next read returns the cropper's
        // intent.
        shadow.getNextStartedActivityForResult();

        service.handleResultToUri(activity, 200, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, shadow.getNextStartedActivityForResult().intent).create().get();
        Uri cropped = service.handleResultToUri(activity, 203, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        Bitmap result = BitmapFactory.decodeStream(new FileInputStream(cropped.getPath()));
        // A 180-degree turn keeps 400 by 200, whereas a 90-degree turn would swap the sides.
        assertEquals(400, result.getWidth());
        assertEquals(200, result.getHeight());
        // the red half, on the left as stored, is on the right once turned
        assertTrue(Color.red(result.getPixel(300, 100)) > 200 && Color.blue(result.getPixel(300, 100)) < 50);
    }
}
