/*
 * Starts image capture or selection for chat and reports the chosen images back through an
 * IImageResultListener. The camera path builds a capture intent whose output goes to a JPEG named
 * by timestamp in the public DCIM folder. The file and its URI are kept, so the caller can read
 * the photo once the result comes back. The album path opens an in-app image selector by URI with
 * a fresh request key. A local broadcast receiver collects the returned paths into a running list
 * without duplicates. destroy unregisters that receiver; imagePreviewSave opens a preview screen
 * for a list of images.
 */
package com.youku.messagecenter.chat.manager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.android.nav.Nav;
import com.youku.core.context.YoukuFileProvider;
import com.youku.messagecenter.util.ChatUtil;
import com.youku.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class MsgImageManager {

    private IImageResultListener mIImageResultListener;
    /**
     * Request code that cameraPhoto uses; callers of getCameraPhotoIntent start it with their own
     * code.
     */
    public static final int TAKE_PHOTO = 0x0001;
    /**
     * Timestamp of the latest albumPhoto call; a broadcast is accepted only if it echoes this key
     * or the fixed add key.
     */
    private String mRequestKey;

    private BroadcastReceiver mImageSelectorBroadcast;
    /**
     * Mode value sent to the preview screen.
     */
    private static final int MODE_PREVIEWSAVE = 5;
    /**
     * Paths selected since the last albumPhoto call. It is cleared when a new selection starts,
     * grows with each matching broadcast and is handed to the listener as the same list object.
     */
    private ArrayList<String> mSelectImageList;
    /**
     * Mode and maximum count sent to the selector, which allows up to 9 images per pick.
     */
    private static final int MODE_IMAGE = 1;
    private static final int MAX_IMAGE = 9;

    public IImageResultListener getmIImageResultListener() {
        return mIImageResultListener;
    }

    public void setmIImageResultListener(IImageResultListener mIImageResultListener) {
        this.mIImageResultListener = mIImageResultListener;
    }

    private Context mcontext;

    public MsgImageManager(Context context) {
        mcontext = context;
        mSelectImageList = new ArrayList<>();
    }

    private Uri photoFileUri;
    private File takePhotoFile;

    /**
     * Returns null after showing a toast when no app handles image capture, so callers must check
     * before starting it. Otherwise it also records the target file for getPhotoFile.
     */
    public Intent getCameraPhotoIntent() {
        Intent cameraPhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraPhoto.resolveActivity(mcontext.getPackageManager()) != null) {
            String filename = System.currentTimeMillis() + ".jpg";
            takePhotoFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), filename);
            photoFileUri = getUriForFile(mcontext, takePhotoFile);
            Intent intentToTakePhoto;
            // From API 24 the URI is a FileProvider content URI, so the camera app needs explicit
            // read and write grants on the intent. Below that a plain file URI needs no grant, and
            // a fresh capture intent is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // 授予相机对FileProvider uri的读写权限
                cameraPhoto.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                cameraPhoto.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intentToTakePhoto = cameraPhoto;
            } else {
                Intent takePictureIntentLessN = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                //小于7.0时 走原来逻辑
                intentToTakePhoto = takePictureIntentLessN;
            }
            // The output extra goes on whichever intent was chosen, so the camera writes into
            // takePhotoFile.
            intentToTakePhoto.putExtra(MediaStore.EXTRA_OUTPUT, photoFileUri);
            cameraPhoto = intentToTakePhoto;
        } else {
            ToastUtil.showToast(mcontext, "没有系统相机");
            cameraPhoto = null;
        }
        return cameraPhoto;
    }

    public File getPhotoFile() {
        return takePhotoFile;
    }

    /**
     * Starts the camera straight from the context, which must be an Activity for the cast to hold.
     * The result comes back there with TAKE_PHOTO, and takePhotoFile points to where the image was
     * written.
     */
    public void cameraPhoto() {
        Intent cameraPhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String filename = System.currentTimeMillis() + ".jpg";
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), filename);
        takePhotoFile = file;
        Uri uri = getUriForFile(mcontext, file);
        photoFileUri = uri;
        cameraPhoto.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        cameraPhoto.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        ((Activity) mcontext).startActivityForResult(cameraPhoto, TAKE_PHOTO);
    }

    /**
     * API 24 and above share the file through the common FileProvider authority as a content URI;
     * older versions use a plain file URI.
     */
    private Uri getUriForFile(Context context, File file) {
        Uri fileUri;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Log.i("kaola_2","getUriForFile 2 pagename = " + context.getPackageName() + ".fileprovider");
            fileUri = FileProvider.getUriForFile(context,
                    YoukuFileProvider.getCommonAuthority(), file);
        } else {
            fileUri = Uri.fromFile(file);
        }

        return fileUri;
    }

    public void albumPhoto() {
        // Clearing first keeps the results of an earlier selection from merging into the new one.
        if(!ChatUtil.isCollectEmpty(mSelectImageList)){
            mSelectImageList.clear();
        }
        // The receiver is registered once and then reused by every later call.
        if(mImageSelectorBroadcast == null){
            registerImageBroadcast();
        }
        // A new key per call means broadcasts carrying an older key are ignored.
        mRequestKey = String.valueOf(System.currentTimeMillis());
        StringBuffer screenUri = new StringBuffer();
        // Gives a query such as ?&mode=1&count=9&camera=false&showgif=true&requestKey=<millis>.
        screenUri.append("youku://planet/image_selector?")
                .append("&mode=").append(MODE_IMAGE)
                .append("&count=").append(MAX_IMAGE)
                .append("&camera=").append(false)
                .append("&showgif=").append(true)
                .append("&requestKey=").append(mRequestKey);
        Nav.from(mcontext).toUri(screenUri.toString());
    }

    /**
     * Must be called when the owner goes away, or the local receiver stays registered.
     */
    public void destroy() {
        Log.i("kaola_2", "MsgImageManager. destroy, be called");
        unRegisterImageBroadcast();
    }

    protected void registerImageBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("planet_multi_image_selector");
        mImageSelectorBroadcast = new ImageSelectorBroadcast();
        LocalBroadcastManager.getInstance(mcontext).registerReceiver(mImageSelectorBroadcast, filter);
    }

    private void unRegisterImageBroadcast() {
        // Does nothing if albumPhoto was never called, since no receiver exists then.
        if (mImageSelectorBroadcast != null) {
            LocalBroadcastManager.getInstance(mcontext).unregisterReceiver(mImageSelectorBroadcast);
        }
    }

    public void imagePreviewSave(List<String> imagelist, int position) {
        // The path list becomes a JSON array and is URI-encoded, so it travels as a single query
        // value; position is passed along unchecked.
        JSONArray jsonArray = new JSONArray(imagelist);
        StringBuffer screenUri = new StringBuffer();
        screenUri.append("youku://planet/image_preview?").append("&mode=").append(MODE_PREVIEWSAVE).append("&position=").append(position).append("&img_list=").append(Uri.encode(jsonArray.toString()));
        Nav.from(mcontext).toUri(screenUri.toString());
    }


    /**
     * Merges the paths from each matching selector broadcast into mSelectImageList and reports the
     * whole list.
     */
    private class ImageSelectorBroadcast extends BroadcastReceiver {
        String imageSelector = "planet_multi_image_selector";

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("kaola_2", "ImageSelectorBroadcast, be called");
            if (intent != null) {
                String action = intent.getAction();
                if (imageSelector.equals(action)) {
                    String selectResultStr = intent.getStringExtra("requestKey");
                    // A missing or empty requestKey drops the broadcast; otherwise it must match
                    // the current key or the fixed add key.
                    if (!TextUtils.isEmpty(selectResultStr)) {
                        if (selectResultStr.equals(mRequestKey) || "add_iamge".equals(selectResultStr)) {
                            if (imageSelector.equals(action)) {
                                List<String> pathList = intent.getStringArrayListExtra("select_result");
                                boolean needRefresh = false;
                                // A missing result counts as empty, so nothing is added and the
                                // listener is not called.
                                if (pathList == null) {
                                    pathList = new ArrayList<>();
                                }
                                int imageCount = pathList.size();
                                // Paths already held are skipped, so a re-sent selection adds no
                                // duplicates. For example, if the list holds [a, b] and the
                                // broadcast brings [b, c], the list becomes [a, b, c] and the
                                // listener fires.
                                for (int index = 0; index < imageCount; index++) {
                                    if (mSelectImageList.contains(pathList.get(index))) {
                                        Log.i("kaola_2", "ImageSelectorBroadcast。 cancel input");
                                        continue;
                                    } else {
                                        mSelectImageList.add(pathList.get(index));
                                        Log.i("kaola_2", "ImageSelectorBroadcast。ok, input path = " + pathList.get(index));
                                        needRefresh = true;
                                    }
                                }
                                // The listener is called only when something new was added, and it
                                // gets the whole list built up so far, not just the new paths.
                                if (needRefresh) {
                                    if (mIImageResultListener != null) {
                                        mIImageResultListener.onAlbumResult(mSelectImageList);

                                    }
                                }
                            }
                        }
                    }
                }

            }
        }
    }
}
