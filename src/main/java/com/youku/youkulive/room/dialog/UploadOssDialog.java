/*
 * Lets the streamer shoot or pick a 16:9 cover image, previews it, and uploads it to OSS when
 * committed. The camera and gallery buttons hand the request to the image editor service with this
 * dialog as its callback, and onSuccess stores the returned Uri, decodes it into the preview and
 * enables commit. Commit fetches upload info (target URL, bucket, endpoint and temporary STS
 * credentials) through StreamerController, then uploads the local file through OSSService. When
 * the upload succeeds, the URL from the upload info goes to the registered OnUpdateOssCallback and
 * the dialog dismisses itself. While a request is in flight, mIsUploading makes commit taps do
 * nothing.
 */
package com.youku.youkulive.room.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.youku.live.ailpbaselib.image.AILPImageLoader;
import com.youku.youkulive.api.mtop.youku.yklive.common.image.GetUploadInfo;
import com.youku.youkulive.room.actor.ActorRoomActivity;
import com.youku.youkulive.room.actor.R;
import com.youku.youkulive.sdk.StreamerController;
import com.youku.youkulive.service.ImageEditorActionService;
import com.youku.youkulive.service.OSSService;
import com.youku.youkulive.service.YKLiveService;
import com.youku.youkulive.service.callback.IGeneralCallback;
import com.youku.youkulive.service.callback.IGeneralProgress;
import com.youku.youkulive.service.net.GeneralCallback;
import com.youku.youkulive.utils.MyLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class UploadOssDialog extends Dialog implements IGeneralCallback<Object, Uri, Exception> {
    private View mTakephotoBtn, mSelectPhotoBtn, mCloseBtn, mCommitBtnBtn;
    private ImageView mAvatarPreview;
    private ActorRoomActivity mContext;
    /**
     * Existing cover shown in the preview. It is read only in initView, so setCoverUrl must run
     * before the first show.
     */
    private String mSourceUrl;
    /**
     * mIsUploading makes commit ignore taps while a request runs. mIsUploaded, exposed through
     * isUploaded, turns true only after a finished upload and is reset on each failure or progress
     * tick.
     */
    private boolean mIsUploading = false,mIsUploaded = false;
    /**
     * Last Uri returned by the image editor; commit uploads it and does nothing while it is null.
     */
    private Uri mImageUri;
    private OnUpdateOssCallback onUpdateOssCallback;


    public UploadOssDialog(ActorRoomActivity context) {
        super(context, R.style.BottomPopupDialogStyle);
        mContext = context;
    }

    /**
     * Returns this so the call can be chained straight after construction, before show.
     */
    public UploadOssDialog setCoverUrl(String coverUrl) {
        mSourceUrl = coverUrl;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.yklive_dialog_select_pic);
        setCanceledOnTouchOutside(true);
        setDialogWindow();
        initView();
    }

    private void initView() {
        mAvatarPreview = (ImageView) findViewById(R.id.previewIv);
        mTakephotoBtn = findViewById(R.id.takephotoBtn);
        mSelectPhotoBtn = findViewById(R.id.selectPhotoBtn);
        mCloseBtn = findViewById(R.id.closeBtn);
        mCommitBtnBtn = findViewById(R.id.commitBtn);

        mTakephotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity's camera is stopped before capture so the editor can use it; the
                // gallery path below leaves it running.
                mContext.dynamicStopCamera();
                // An output of 512 by 288 matches the requested 16:9 aspect, since 512 / 16 = 288
                // / 9 = 32. The result comes back through onSuccess or onFailure on this dialog.
                YKLiveService.getService(ImageEditorActionService.class)
                        .setCallback(UploadOssDialog.this)
                        .requestEditImage(mContext, "YoukuLive", new ImageEditorActionService.Parameters().setAspect(16, 9).setOutput(512, 288).setCamera(true).setGallery(false));
            }
        });
        mSelectPhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YKLiveService.getService(ImageEditorActionService.class)
                        .setCallback(UploadOssDialog.this)
                        .requestEditImage(mContext, "YoukuLive", new ImageEditorActionService.Parameters().setAspect(16, 9).setOutput(512, 288).setCamera(false).setGallery(true));
            }
        });
        mCommitBtnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateImageFromLocalUri(mImageUri);
            }
        });
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the editor callback before dismissing, so a late editor result is not
                // delivered to this closed dialog.
                YKLiveService.getService(ImageEditorActionService.class).setCallback(null);
                dismiss();
            }
        });

        if (mSourceUrl != null) {
            // The URL fills the preview only until an image is picked; onSuccess then replaces it
            // with the decoded bitmap.
            AILPImageLoader.getInstance().showDefault(mContext, mSourceUrl, mAvatarPreview);
        }
    }

    /**
     * Passes the final URL to the caller's listener, if one was registered through
     * setOnUpdateOssCallback.
     */
    private void upateOSS(String url) {
        if (onUpdateOssCallback != null)
            onUpdateOssCallback.onSuccessed(url);
    }

    private void setDialogWindow() {
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.gravity = Gravity.BOTTOM;
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(wl);
        }
    }


    public void setOnUpdateOssCallback(OnUpdateOssCallback onUpdateOssCallback) {
        this.onUpdateOssCallback = onUpdateOssCallback;
    }

    @Override
    public void onSuccess(Object parameter, Uri result) {
        // Stored before the null check, so a null result clears any earlier pick, and commit then
        // does nothing.
        mImageUri = result;
        if (result != null && mAvatarPreview != null) {
            Bitmap bitmap = null;
            try {
                InputStream in = YKLiveService.context.getContentResolver().openInputStream(result);
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // Commit is enabled only once an image has decoded and been shown; a Uri that cannot
            // be opened or decoded leaves the button unchanged.
            if (bitmap != null) {
                mAvatarPreview.setImageBitmap(bitmap);
                mCommitBtnBtn.setEnabled(true);
            }
        }
    }

    @Override
    public void onFailure(Object parameter, Uri uri, Exception e) {

    }

    public interface OnUpdateOssCallback {
        void onSuccessed(String url);
    }

    private synchronized void setUploadingStatus(boolean isUploading) {
        mIsUploading = isUploading;
    }

    private synchronized void setUploadedStatus(boolean isUploaded) {
        mIsUploaded = isUploaded;
    }

    public boolean isUploaded() {
        return mIsUploaded;
    }

    private void updateImageFromLocalUri(final Uri uri){
        // Skips commit when no image was picked or an upload is already under way. The flag is set
        // before the asynchronous request starts, so repeat taps are dropped.
        if(null!=uri
                && !mIsUploading){
            setUploadingStatus(true);
            StreamerController.requestCommonGetUploadInfo(new GeneralCallback<GetUploadInfo.Result>() {
                @Override
                public void onSuccess(GetUploadInfo.Result result) {
                    // result.data.data carries the target URL, bucket, endpoint, region, upload
                    // file name and STS credentials used below.
                    MyLog.e("Streamer","getUpload:success:"+result.data.data.url);
                    File localFile = null;

                    // only file:// URIs can be uploaded directly
                    try {
                        switch ( uri.getScheme() ) {
                            case "file":
                                localFile = new File(uri.getPath());
                                break;
                        }
                    }
                    catch( Exception ex ) {}

                    // Without a local file the upload is abandoned and the flag cleared, so the
                    // user can commit again; nothing is shown to the user.
                    if(null==localFile){
                        setUploadingStatus(false);
                        MyLog.e("Streamer","getUpload:failure:null");
                    }else {
                        // The URL reported on success comes from the upload info, not from the
                        // string the OSS upload returns.
                        final String ossUrl = result.data.data.url;
                        YKLiveService.getService(OSSService.class).upload(new OSSService.Parameter()
                                .setLocalFile(localFile.getAbsolutePath())
                                .setBucket(result.data.data.bucket)
                                .setEndPoint(result.data.data.endpoint)
                                .setRegionId(result.data.data.regionId)
                                .setUploadFile(result.data.data.uploadFile)
                                .setAccessKeyId(result.data.data.stsToken.accessKeyId)
                                .setAccessKeySecret(result.data.data.stsToken.accessKeySecret)
                                .setExpiration(result.data.data.stsToken.expiration)
                                .setSecurityToken(result.data.data.stsToken.securityToken)
                        , new IGeneralCallback<OSSService.Parameter, String, Exception>() {

                                    @Override
                                    public void onSuccess(OSSService.Parameter parameter, String result) {
                                        setUploadedStatus(true);
                                        setUploadingStatus(false);
                                        // Both flags are updated before the caller is notified, so
                                        // a caller that checks isUploaded inside onSuccessed sees
                                        // true.
                                        upateOSS(ossUrl);
                                        dismiss();
                                        MyLog.e("Streamer","upload:success");
                                    }

                                    @Override
                                    public void onFailure(OSSService.Parameter parameter, String result, Exception e) {
                                        setUploadedStatus(false);
                                        setUploadingStatus(false);
                                        MyLog.e("Streamer","upload:failure");
                                    }
                                }, new IGeneralProgress<OSSService.Parameter, Long>() {

                                    @Override
                                    public void onProgress(OSSService.Parameter parameter, Long result, Long total) {
                                        // Each progress tick marks the upload as in flight again.
                                        // For example, 100 of 400 bytes logs
                                        // upload:progress:100/400.
                                        setUploadedStatus(false);
                                        setUploadingStatus(true);
                                        MyLog.e("Streamer","upload:progress:"+result+"/"+total);
                                    }
                                });
                    }
                }

                @Override
                public void onFailure(String errCode, String errMessage) {
                    // A failed upload-info request clears both flags, so commit works again.
                    setUploadedStatus(false);
                    setUploadingStatus(false);
                    MyLog.e("Streamer","getUpload:failure");
                }
            });
        }
    }
}
