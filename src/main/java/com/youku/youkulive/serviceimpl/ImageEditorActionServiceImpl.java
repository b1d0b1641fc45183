/*
 * Runs a pick-then-crop image flow on top of the CropImage library, as a lazily created singleton
 * whose fields carry state between calls. requestEditImage stores the parameters and then either
 * asks for camera and storage permissions under request code 2011 or opens the picker. The host
 * activity must forward onRequestPermissionsResult to handlePermissionResult and onActivityResult
 * to handleResultToUri. A picked image goes to the cropper, sometimes after a second
 * storage-permission round under code 201 that parks the URI in mCropImageUri. The cropped URI is
 * returned and also given to the weakly held callback, which is cleared after a success or error
 * crop result.
 */
package com.youku.youkulive.serviceimpl;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.theartofdev.edmodo.cropper.CropImage;
import com.youku.youkulive.service.ImageEditorActionService;
import com.youku.youkulive.service.callback.IGeneralCallback;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public class ImageEditorActionServiceImpl implements ImageEditorActionService {

    private static ImageEditorActionServiceImpl instance;
    /**
     * Held weakly, so a callback referenced only here can be collected and its result silently
     * dropped. Callers must keep their own strong reference until the flow ends.
     */
    private WeakReference<IGeneralCallback<Object, Uri, Exception>> mCallback;
    /**
     * Replaced by each requestEditImage call and read later when the picker and cropper start.
     * Null means library defaults throughout.
     */
    private Parameters mParameters;
    /**
     * 裁切图像的Uri路径
     */
    private Uri mCropImageUri;

    public static synchronized ImageEditorActionService getInstance() {
        if (instance == null) {
            instance = new ImageEditorActionServiceImpl();
        }
        return instance;
    }

    @Override
    public ImageEditorActionService setCallback(IGeneralCallback<Object, Uri, Exception> mCallback) {
        // Replaces any earlier callback and returns this, so the call can chain straight into
        // requestEditImage.
        this.mCallback = new WeakReference<IGeneralCallback<Object, Uri, Exception>>(mCallback);
        return this;
    }

    @Override
    public void requestEditImage(Activity activity, String tag, Parameters parameters) {
        this.mParameters = parameters;
        boolean mRequirePermissions = CropImage.isExplicitCameraPermissionRequired(activity);
        mRequirePermissions = mRequirePermissions || CropImage.isReadExternalStoragePermissionsRequired(activity);
        // Below API 23 there are no runtime permissions, so the picker opens directly.
        if (Build.VERSION.SDK_INT >= 23 && mRequirePermissions) {
            if (Build.VERSION.SDK_INT >= 23) {
                // Both permissions are requested together even if only one is missing, and the
                // answer comes back through handlePermissionResult under code 2011.
                activity.requestPermissions(new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 2011);
            }
        } else {
            startPickImageActivity(activity);
        }
    }

    @Override
    public Uri handleResultToUri(Activity activity, int requestCode, int resultCode, Intent data) {
        // Only a successful chooser result continues. A cancelled pick falls through, returns null
        // and leaves the callback alone.
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(activity, data);
            // Reading the picked URI may need the storage permission
            if (CropImage.isReadExternalStoragePermissionsRequired(activity, imageUri)) {
                // request permissions and handle the result in handlePermissionResult()
                mCropImageUri = imageUri;
                if (Build.VERSION.SDK_INT >= 23) {
                    activity.requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 201);
                }
            } else {
                startCropImageActivity(activity, imageUri);
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (result != null) {
                // Only RESULT_OK and the library's error code reach the callback. Any other result
                // code, such as a cancel, reports nothing and keeps the callback set.
                if (resultCode == Activity.RESULT_OK) {
                    Uri resultUri = result.getUri();
                    if (mCallback != null && mCallback.get() != null) {
                        // Success passes null as data and the cropped URI as the result.
                        mCallback.get().onSuccess(null, resultUri);
                    }
                    // Clearing here stops a later crop in this shared singleton from reporting to
                    // a stale listener, so the next flow needs setCallback again.
                    mCallback = null;
                    return resultUri;
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    result.getError();
                    if (mCallback != null && mCallback.get() != null) {
                        // The failure passed on is a fixed exception with the message
                        // ERROR_USER_CANCLE.
                        mCallback.get().onFailure(null, null, new Exception("ERROR_USER_CANCLE"));
                    }
                    mCallback = null;
                }
            }
        }
        // Null means there is no cropped image yet: the flow is still running, was cancelled, or
        // failed.
        return null;
    }

    @Override
    public void handlePermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // handle result of pick image chooser
        if (requestCode == 2011) {
            // Only the first grant result decides whether the picker opens; in the 2011 request
            // that entry is the camera permission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startPickImageActivity(activity);
            } else {
                // A denial reports ERROR_PERMISSION but keeps the callback, unlike the crop
                // branch, which clears it.
                if (mCallback != null && mCallback.get() != null) {
                    mCallback.get().onFailure(null, null, new Exception("ERROR_PERMISSION"));
                }
            }
        }

        //handle result of read image permission
        if (requestCode == 201) {
            // mCropImageUri must still hold the picked URI; if it is null, the request counts as a
            // failure even when permission was granted.
            if (mCropImageUri != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCropImageActivity(activity, mCropImageUri);
            } else {
                if (mCallback != null && mCallback.get() != null) {
                    mCallback.get().onFailure(null, null, new Exception("ERROR_PERMISSION"));
                }
            }
        }
    }

    /**
     * Builds the cropper launch. With parameters set, it works out an initial rotation and an
     * optional fixed aspect ratio; without them, the library defaults apply.
     */
    private void startCropImageActivity(Activity activity, Uri imageUri) {
        CropImage.ActivityBuilder builder = CropImage.activity(imageUri);
        if (mParameters != null) {
            // rotater ends up as the pre-rotation in degrees, taken from EXIF first and then from
            // the MediaStore orientation column.
            int rotater = 0;
            // On API 24+, EXIF is read from the stream. Each of the three rotated tags sets its own
            // angle.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                InputStream is = null;
                try {
                    is = activity.getContentResolver().openInputStream(imageUri);
                    ExifInterface exif = new ExifInterface(is);
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            rotater = 90;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            rotater = 180;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            rotater = 270;
                            break;
                        default:
                            break;
                    }
                } catch (IOException e) {
                    // A failed read leaves rotater at 0, which sends control to the MediaStore
                    // fallback below.
                    e.printStackTrace();
                } finally {
                    if (is != null) {
                        try {
                            // Errors while closing are ignored and do not change rotater.
                            is.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
            // Reached below API 24, where EXIF is skipped, and whenever EXIF gave normal or no
            // orientation. For example, EXIF ROTATE_180 sets 180 and skips this block, while
            // normal EXIF with a MediaStore value of 90 gives 90.
            if (rotater == 0) {
                String[] orientationColumn = {MediaStore.Images.Media.ORIENTATION};
                try {
                    // managedQuery lets the activity manage the cursor's lifecycle, which is why
                    // it is not closed here.
                    Cursor cur = activity.managedQuery(imageUri, orientationColumn, null, null, null);
                    if (cur != null && cur.moveToFirst()) {
                        int orientation = cur.getInt(cur.getColumnIndex(orientationColumn[0]));
                        // A value of -1 counts as no orientation and keeps 0. Any exception in the
                        // query is logged, and it also leaves rotater at 0.
                        if (orientation != -1) {
                            rotater = orientation;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            builder.setInitialRotation(rotater);
            // Both values must be positive to lock the ratio; for example, 16 and 9 fix a 16:9
            // frame, and 0 on either side leaves the crop free.
            if (mParameters.aspectX > 0 && mParameters.aspectY > 0) {
                builder.setFixAspectRatio(true);
                builder.setAspectRatio(mParameters.aspectX, mParameters.aspectY);
            }
        }
        // The crop result comes back through the activity's onActivityResult under
        // CROP_IMAGE_ACTIVITY_REQUEST_CODE, which handleResultToUri handles.
        builder.start(activity);
    }

    private void startPickImageActivity(Activity activity) {
        if (mParameters != null) {
            // Gallery and camera together, or neither flag set, both open the combined chooser; a
            // single flag limits the source to that one.
            if (mParameters.gallery && mParameters.camera) {
                CropImage.startPickImageActivity(activity);
            } else if (mParameters.gallery) {
                CropImage.startPickGalleryActivity(activity);
            } else if (mParameters.camera) {
                CropImage.startPickCaptureActivity(activity);
            } else {
                CropImage.startPickImageActivity(activity);
            }
        } else {
            CropImage.startPickImageActivity(activity);
        }
    }
}
