/*
 * Lets the user set a live cover in a 16:9 and a 1:1 format, upload both, and return the resulting
 * remote URLs to the caller. onCreate reads the incoming extras, then the delayed setCover
 * runnable takes one of two paths. With a local image path, setFirstCoverAndSaveUrl crops centred
 * covers from it. Otherwise the existing cover URLs are loaded into the views. Edit buttons set
 * cropType, check storage permissions and chain the picker (REQUEST_PICK) into the clip screen
 * (request code 50), whose result replaces one slot's bitmap and local path. Saving uploads
 * pending local paths one at a time through multiCoverUpdate and updateCoverToServer, tracked by
 * the success flags, then returns the result after one second.
 */
package com.youku.youkulive.room.uploadimages;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.youku.laifeng.baselib.commonwidget.base.activity.ClipImageActivity;
import com.youku.garbeto.baselib.event.AppEvents;
import com.youku.laifeng.baselib.support.mtop.LFMtopHttpHelper;
import com.youku.laifeng.baselib.utils.crop.BitmapUtil;
import com.youku.laifeng.baselib.utils.crop.FileUtil;
import com.youku.laifeng.baseutil.networkevent.NetWorkUtil;
import com.youku.laifeng.baseutil.widget.dialog.LFDialog;
import com.youku.laifeng.baseutil.widget.dialog.RingLoadingDialog;
import com.youku.laifeng.baseutil.widget.toast.ToastUtil;
import com.youku.live.ailpbaselib.image.AILPImageLoader;
import com.youku.youkulive.room.actor.R;
import com.youku.youkulive.uikit.dialog.DialogUtil;
import com.youku.youkulive.uikit.dialog.YKLiveDialog;
import com.youku.youkulive.uikit.runtimepermission.PermissionCompat;
import com.youku.youkulive.utils.MyLog;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Serves as the single click listener for all six clickable views bound in initView.
 */
public class PreCoverEditActivity extends AppCompatActivity implements View.OnClickListener{
    private static final String TAG = "PreCoverEditActivity";
    /**
     * onActivityResult uses this code to tell the picker's result apart from the clip screen's
     * result, which arrives with request code 50.
     */
    private static final int REQUEST_PICK = 101;
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult before the picker is
     * reopened.
     */
    private static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 103;

    private ImageView mW16H9CoverView, mW1H1CoverView;
    private TextView mW16H9CoverEdit, mW1H1CoverEdit, mGotoStandardDoc;
    private ImageView mCoverBack, mInstructionBtn;
    private Button mCoverSave;

    private RingLoadingDialog mLoadingDialog;

    /**
     * A non-empty local path means that slot holds an image not yet uploaded. doNotSaveCover reads
     * these fields, and clearLocalUrl nulls them after a successful save.
     */
    private String mW1H1CoverPath, mW16H9CoverPath;//本地路径
    /**
     * Start as the URLs passed in by the caller, are overwritten by each upload's success
     * callback, and are sent back in the result intent.
     */
    private String mW1H1CoverUrl, mW16H9CoverUrl;//oss链接
    /**
     * Filled from the picked path according to cropType, and from the intent extras in the
     * setCover runnable.
     */
    private String mW9H16OriginPath, mW16H9OriginPath, mW1H1OriginPath;//原图本地路径
    /**
     * Screen size, used as the upper bound for the decode target in setFirstCoverAndSaveUrl.
     */
    private int mWidthPixels, mHeightPixels;//屏幕宽高

    /**
     * Also passed to the clip screen and decides which slot the clip result fills. onClick only
     * ever sets 1 or 3.
     */
    private int cropType;//封面裁切类型：1 横版16:9，2 竖版9:16，3 方形1:1

    /**
     * Each flag turns true once the current local path of its slot has uploaded. It is reset
     * whenever that slot gets a new bitmap, so the next save uploads it again, while a retry after
     * a failure skips slots already done.
     */
    private boolean uploadW16H9Success = false, uploadW9H16Success = false,uploadW1H1Success = false;
    /**
     * Set only when saving completes; backWithIntent returns a result only while this is
     * non-empty.
     */
    private String uploadEndCover = null;

    /**
     * Created with the activity, so posted runnables run on the main thread. It carries the
     * delayed setCover and finishPage runnables, which onDestroy removes.
     */
    private Handler mHandler = new Handler();

    //编辑封面图相关参数
    private Bitmap originalBitmap, horizontalBitmap, verticalBitmap, squareBitmap;
    /**
     * Local image paths handed in by the caller; when the first one is non-empty it takes
     * precedence over the remote URLs.
     */
    private String mFirstSelectedImagePath,mFirstSelectedImagePathW1H1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lf_activity_pre_cover_edit);

        Intent intent = getIntent();
        // Remote cover URLs already known to the caller. They are shown when no local path is
        // given, and they let saveCover proceed even if only one slot is re-edited.
        mW1H1CoverUrl = intent.getStringExtra("coverW1H1");
        mW16H9CoverUrl = intent.getStringExtra("coverW16H9");

        mFirstSelectedImagePath = intent.getStringExtra("coverPath");
        mFirstSelectedImagePathW1H1 = intent.getStringExtra("coverPathW1H1");

        initView();
        // Runs the initial cover setup after onCreate returns. The square decode path reads
        // mW1H1CoverView's width and height, which stay zero until the view has been laid out.
        mHandler.postDelayed(setCover, 500);
    }

    /**
     * Binds the views, routes their clicks to onClick, and caches the screen size used to bound
     * decoding.
     */
    private void initView(){
        mW16H9CoverView = (ImageView) findViewById(R.id.iv_cover_horizontal);
        mW1H1CoverView = (ImageView) findViewById(R.id.iv_cover_square);

        mW16H9CoverEdit = (TextView) findViewById(R.id.iv_cover_edit_horizontal);
        mW1H1CoverEdit = (TextView) findViewById(R.id.iv_cover_edit_square);
        mCoverBack = (ImageView) findViewById(R.id.iv_cover_back);
        mCoverSave = (Button) findViewById(R.id.btn_cover_save);
        mInstructionBtn = (ImageView) findViewById(R.id.iv_instruction);
        mGotoStandardDoc = (TextView) findViewById(R.id.yklive_pre_goto_standard_doc);
        mW16H9CoverEdit.setOnClickListener(this);
        mW1H1CoverEdit.setOnClickListener(this);
        mCoverBack.setOnClickListener(this);
        mCoverSave.setOnClickListener(this);
        mInstructionBtn.setOnClickListener(this);
        mGotoStandardDoc.setOnClickListener(this);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mWidthPixels = dm.widthPixels;
        mHeightPixels = dm.heightPixels;
    }

    /**
     * 手动选择或拍摄封面后生成常用封面
     */
    private void setFirstCoverAndSaveUrl(String coverPath,String coverPathW1H1) {
        // The setCover runnable only calls this with a non-empty path, so an empty one simply
        // leaves the page unchanged.
        if (coverPath.isEmpty()) {
            return;
        }
        // 先decode，会自动采样；之后采用根据控件宽高裁剪的方法设置
        int[] widthHeight = BitmapUtil.getImageWidthHeight(coverPath);
        // The decode target is the image size capped at the screen size. For example, a 4000x3000
        // image on a 1080x1920 screen gives a target of 1080x1920, and BitmapUtil samples down
        // toward it.
        int w = widthHeight[0];
        int h = widthHeight[1];
        if (w > mWidthPixels) {
            w = mWidthPixels;
        }
        if (h > mHeightPixels) {
            h = mHeightPixels;
        }
        originalBitmap = BitmapUtil.decodeSampledBitmap(coverPath, w, h);
        MyLog.i(TAG, "originW: " + mWidthPixels + "originH：" + mHeightPixels);
        // If decoding fails, nothing is cropped or saved and the save button is not enabled here.
        if (originalBitmap == null) {
            return;
        }
        int scaleW = originalBitmap.getWidth();
        int scaleH = originalBitmap.getHeight();
        MyLog.i(TAG, "scaleW: " + scaleW + "scaleH：" + scaleH);
        int w16x, w16y, w16w, w16h;
        int w9x, w9y, w9w, w9h;
        int w1x, w1y, w1w, w1h;
        // Landscape or square source. The 16:9 crop is centred, and the 9:16 and 1:1 crops use the
        // full height centred horizontally. Note that (int)(a - b) / 2 casts first, then divides
        // as integers.
        if (scaleW >= scaleH) {
            // Checks whether the source is no wider than 16:9. For 1200x900, 900*16/9=1600 >=
            // 1200, so the crop keeps the full width: w16h=675 and w16y=(int)(225)/2=112. For
            // 1000x500, 888.9 < 1000, so w16w=888, w16x=(int)(111.1)/2=55 and the full height of
            // 500 is kept.
            if ((scaleH*(16f/9f))>= scaleW) {
                w16x = 0;
                w16y = (int)(scaleH -  scaleW * 9f/16f) / 2;
                w16w = scaleW;
                w16h = (int)(scaleW * 9f/16f);
            } else {
                w16x = (int)((scaleW - scaleH *(16f/9f))) / 2;
                w16y = 0;
                w16w = (int)(scaleH *(16f/9f));
                w16h = scaleH;
            }
            // Continuing the 1000x500 example: w9w=(int)281.25=281, w9x=(int)(718.75)/2=359, and
            // the square is 500x500 at x=250.
            w9x = (int)(scaleW -  scaleH * 9f/16f) / 2;
            w9y = 0;
            w9w = (int)(scaleH * 9f/16f);
            w9h = scaleH;
            w1x = (scaleW -  scaleH)/2;
            w1y = 0;
            w1w = scaleH;
            w1h = scaleH;
        } else {
            if ((scaleW*(16f/9f))>= scaleH) {
                w9x = (int)(scaleW -  scaleH * 9f/16f) / 2;
                w9y = 0;
                w9w = (int)(scaleH * 9f/16f);
                w9h = scaleH;
            } else {
                w9x = 0;
                w9y = (int)((scaleH - scaleW *(16f/9f))) / 2;
                w9w = scaleW;
                w9h = (int)(scaleW *(16f/9f));
            }
            w16x = 0;
            w16y = (int)(scaleH -  scaleW * 9f/16f) / 2;
            w16w = scaleW;
            w16h = (int)(scaleW * 9f/16f);
            w1x = 0;
            w1y = (scaleH -  scaleW)/2;
            w1w = scaleW;
            w1h = scaleW;
        }
        // Each rectangle lies inside scaleW x scaleH, because every offset is half the leftover
        // space, floored, and each size is floored.
        horizontalBitmap = Bitmap.createBitmap(originalBitmap, w16x, w16y, w16w, w16h);
        verticalBitmap = Bitmap.createBitmap(originalBitmap, w9x, w9y, w9w, w9h);
        // When the caller supplied a separate square image, it is decoded to the square view's
        // size instead of being cropped from the main image.
        if (TextUtils.isEmpty(coverPathW1H1)){
            squareBitmap = Bitmap.createBitmap(originalBitmap, w1x, w1y, w1w, w1h);
        }else{
            squareBitmap = BitmapUtil.decodeSampledBitmap(coverPathW1H1,mW1H1CoverView.getWidth(),mW1H1CoverView.getHeight());
        }

        // Shows each crop and writes it out through saveBitmapAsUrl. The returned path becomes the
        // slot's local path, which marks it as pending upload.
        if (horizontalBitmap != null) {
            mW16H9CoverView.setImageBitmap(horizontalBitmap);
            mW16H9CoverView.setTag(mW16H9CoverPath);
            mW16H9CoverPath = BitmapUtil.saveBitmapAsUrl(horizontalBitmap, this);
        }
        if (squareBitmap != null) {
            mW1H1CoverView.setImageBitmap(squareBitmap);
            mW1H1CoverView.setTag(mW1H1CoverPath);
            mW1H1CoverPath = BitmapUtil.saveBitmapAsUrl(squareBitmap, this);
        }
        // New local covers exist, so saving is enabled and all flags are cleared so every slot
        // uploads on the next save.
        mCoverSave.setEnabled(true);
        uploadW1H1Success = false;
        uploadW9H16Success = false;
        uploadW16H9Success = false;
    }

    /**
     * 从云端拉取的以url加载封面图
     */
    private void setCover(String coverW16H9, String coverW1H1) {
        // A null URL, or a view not yet bound, leaves that slot showing whatever the layout
        // defines.
        if (null != coverW16H9 && null != mW16H9CoverView) {
            AILPImageLoader.getInstance().showDefault(this, coverW16H9, mW16H9CoverView);
        }
        if (null != coverW1H1 && null != mW1H1CoverView) {
            AILPImageLoader.getInstance().showDefault(this, coverW1H1, mW1H1CoverView);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // cropType must be set before editCover, because the picker and clip results that arrive
        // later are routed by it.
        if (id == R.id.iv_cover_edit_horizontal) {//封面编辑
            cropType = 1;
            editCover();
        } else if (id == R.id.iv_cover_edit_square) {
            cropType = 3;
            editCover();
        } else if (id == R.id.iv_cover_back) {
            // Pending local paths mean unsaved edits, so the user is asked before leaving.
            if (doNotSaveCover()) {
                showSaveCoverDialog();
            } else {
                finish();
            }
        } else if (id == R.id.btn_cover_save) {
            saveCover();
        } else if (id == R.id.iv_instruction) {
            gotoInstruction();
        } else if (id == R.id.yklive_pre_goto_standard_doc) {
            // Opens the page in the in-app web view by posting a protocol event on EventBus, with
            // the title shown and an opaque background.
            String url = "https://standard.example/page/cover?wh_weex=true&isNeedBaseImage=1";
            java.util.Map<String, String> map = new HashMap<String, String>();
            map.put("url", url);
            map.put("isHideTitle", "false");
            map.put("isTransparentBackground", "false");
            EventBus.getDefault().post(new AppEvents.AppInnerProtocolEvent(this,"lf://webview", map));
        }
    }

    /**
     * Same web view event as the standard document link, but with the title hidden and a
     * transparent background.
     */
    private void gotoInstruction() {
        String url = "https://help.example/cover/instruction";
        java.util.Map<String, String> map = new HashMap<String, String>();
        map.put("url", url);
        map.put("isHideTitle", "true");
        map.put("isTransparentBackground", "true");
        EventBus.getDefault().post(new AppEvents.AppInnerProtocolEvent(this,"lf://webview", map));
    }

    @Override
    public void onBackPressed() {
        // Uses the same unsaved-edit check as the on-screen back button.
        if (doNotSaveCover()) {
            showSaveCoverDialog();
        } else {
            finish();
            super.onBackPressed();
        }
    }

    /**
     * Returns the current URLs with RESULT_OK and finishes, but only after a save has set
     * uploadEndCover. Otherwise the page stays open.
     */
    private void backWithIntent(){
        Intent intent = new Intent();
        if(!TextUtils.isEmpty(uploadEndCover)){
            intent.putExtra("coverW1H1Image", mW1H1CoverUrl);
            intent.putExtra("coverW16H9Image", mW16H9CoverUrl);
            intent.putExtra("coverTip", "审核中");
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    /**
     * 是否保存
     */
    private void showSaveCoverDialog() {
        String msg = "还未保存直播封面\n确定退出吗？";
        // The confirm listener runs saveCover, which finishes the page only after the upload
        // succeeds. The cancel listener finishes right away and discards the edits.
        LFDialog dialog = new LFDialog("", msg, "直接退出", "保存并退出", this, R.style.LF_ImageSelect_DialogStyle,
                new LFDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        saveCover();
                    }
                }, new LFDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                finish();
            }
        });
        dialog.show();
        // A touch outside only dismisses the dialog and keeps the user on this page.
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * 编辑封面
     */
    private void editCover() {
        // Both storage permissions must be granted before the picker opens; otherwise the
        // rationale dialog is shown first.
        String[] NEED_PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        if (!PermissionCompat.isGranted(getApplicationContext(), NEED_PERMISSIONS)) {
            showPermissionDialog(NEED_PERMISSIONS);
        } else {
            modifyCover();
        }
    }

    /**
     * 弹框申请访问文件权限
     */
    protected void showPermissionDialog(final String[] permissions) {
        // Shows a rationale dialog whose OK button requests the permissions with
        // READ_EXTERNAL_STORAGE_REQUEST_CODE. Its cancel button only logs, so the picker is not
        // opened.
        YKLiveDialog.DialogConfig dialogConfig = new YKLiveDialog.DialogConfig();
        dialogConfig.title = "权限申请";
        dialogConfig.content = "为了实现图片或视频的缓存和取用，降低流量消耗";
        dialogConfig.okText = "允许";
        dialogConfig.cancelText = "以后再说";
        dialogConfig.onOkBtnClickListener = new YKLiveDialog.OnDialogButtonClickListener() {

            @Override
            public void onClick(View v) {

                ActivityCompat.requestPermissions(PreCoverEditActivity.this, permissions, READ_EXTERNAL_STORAGE_REQUEST_CODE);
            }
        };
        dialogConfig.onCancelBtnClickListener = new YKLiveDialog.OnDialogButtonClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "permission not granted! killProcess");
            }
        };
        Dialog dialog = DialogUtil.createDialog(this, dialogConfig);
        // Not cancelable, and the first back press is consumed, so the dialog closes only through
        // its buttons.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });
        dialog.show();
    }

    /**
     * 修改封面
     */
    private void modifyCover() {
        // Opens the picker with no further checks; it is reached only after permissions are
        // confirmed.
        gotoSelectCover();
    }

    /**
     * 选择图片
     */
    private void gotoSelectCover() {
        // The picker returns the chosen file in the "path" extra, handled under REQUEST_PICK.
        Intent intent = new Intent(this, ImageSelectorActivity.class);
        startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MyLog.i(TAG, "onRequestPermissionsResult: requestCode =" + requestCode + " grantResults  = " + java.util.Arrays.toString(grantResults));

        // Any denied entry blocks the picker. An empty grantResults array sets no denial, so
        // modifyCover still runs.
        if (requestCode == READ_EXTERNAL_STORAGE_REQUEST_CODE) {
            boolean permissionDenied = false;
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    permissionDenied = true;
                }
            }
            if (!permissionDenied) {
                modifyCover();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled results and results without data are ignored, which leaves every slot as it
        // was.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_PICK) {
                MyLog.w("cover-crop", "onActivityResult REQUEST_PICK");

                // The picked path is recorded for the current cropType and then handed to the clip
                // screen.
                String path = data.getStringExtra("path");

                if (cropType == 1) {
                    mW16H9OriginPath = path;
                }else if(cropType == 2){
                    mW9H16OriginPath = path;
                }else if(cropType == 3){
                    mW1H1OriginPath = path;
                }
                gotoClipActivity(path);
            }else if (requestCode == 50) {//裁剪页返回
                String backTag = data.getStringExtra("back");
                // A "back" tag means the user left the clip screen to pick again, so the picker
                // reopens with the same cropType.
                if (null != backTag && backTag.equals("back")) {
                    gotoSelectCover();
                } else {
                    Uri uri = data.getData();
                    if (null != uri) {
                        // Resolves the clip result URI to a file path. The size is only logged.
                        String croppedCoverPath = FileUtil.getRealFilePathFromUri(getApplicationContext(), uri);
                        long size = FileUtil.getFileSize(croppedCoverPath);
                        MyLog.i(TAG, "onActivityResult: fileSize =" + size * 1.0f / 1024);
                        if (croppedCoverPath != null) {
                            // Only types 1 and 3 update a slot. The flag is cleared so the next
                            // save uploads this cropped file, and the path becomes the slot's
                            // pending local path.
                            if (cropType == 1) {
                                uploadW16H9Success = false;
                                horizontalBitmap = BitmapUtil.decodeSampledBitmap(croppedCoverPath, mW16H9CoverView.getWidth(),mW16H9CoverView.getHeight());
                                mW16H9CoverView.setImageBitmap(horizontalBitmap);
                                mW16H9CoverPath = croppedCoverPath;
                            } else if (cropType == 3) {
                                uploadW1H1Success = false;
                                squareBitmap = BitmapUtil.decodeSampledBitmap(croppedCoverPath,mW1H1CoverView.getWidth(),mW1H1CoverView.getHeight());
                                mW1H1CoverView.setImageBitmap(squareBitmap);
                                mW1H1CoverPath = croppedCoverPath;
                            }
                        }
                    }
                }
            }
        }
    }

    public void gotoClipActivity(String croppedCoverPath) {
        // A null path does not open the clip screen. cropType tells the clip screen which aspect
        // to use.
        if (croppedCoverPath != null) {
            MyLog.w("cover-crop", "gotoClipActivity path = " + croppedCoverPath);
            ClipImageActivity.goToClipActivity(this, croppedCoverPath, cropType);
        }
    }

    /**
     * 保存封面
     */
    private void saveCover() {
        // With no connection, a toast is shown and nothing else happens: no loading dialog and no
        // upload.
        if (!NetWorkUtil.isNetworkConnected(this)) {
            ToastUtil.showCenterToast(this, "网络连接失败，请稍后再试");
            return;
        }
        // Proceeds when both local paths are set or both URLs are known. For example, a freshly
        // picked 16:9 image with no URLs from the caller and no square image does nothing.
        if (localUrlNotEmpty() || ossUrlNotEmpty()) {
            // A new loading dialog is created on each save; the upload callbacks report success or
            // failure into it.
            mLoadingDialog = new RingLoadingDialog(this, "封面保存中");
            mLoadingDialog.show();

            multiCoverUpdate();
        }
    }

    /**
     * Starts at most one upload per call, 16:9 before square. Each success callback calls this
     * method again, so uploads run in sequence. With both paths pending, the order is 16:9 upload,
     * square upload, then the final branch.
     */
    private void multiCoverUpdate(){
        if(!TextUtils.isEmpty(mW16H9CoverPath) && !uploadW16H9Success){
            updateCoverToServer(mW16H9CoverPath);
        }else if(!TextUtils.isEmpty(mW1H1CoverPath) && !uploadW1H1Success){
            updateCoverToServer(mW1H1CoverPath);
        }else{
            //all upload request success
            uploadEndCover = mW16H9CoverUrl;
            // runOnUiThread keeps the view and dialog updates on the main thread whichever thread
            // reached this branch.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mCoverSave.setEnabled(true);
                    mLoadingDialog.onLoadingSuc("上传封面成功");
                }
            });
            // Clearing the local paths makes doNotSaveCover false, so leaving no longer prompts.
            clearLocalUrl();
            // The one-second delay leaves the success message visible before backWithIntent
            // returns the result.
            mHandler.postDelayed(finishPage, 1000);
        }
    }

    /**
     * 上传封面至oss
     */
    private void updateCoverToServer(String path) {
        // The uploaded path is matched against the current slot paths to decide which flag and URL
        // to set. If it matches neither, the chain stops there.
        UploadImageUtil.uploadActorCover(PreCoverEditActivity.this, path, new UploadImageUtil.OnUploadSuccessListener() {
            @Override
            public void uploadSuccess(String uploadImagePath, String coverUrl) {
                MyLog.d("uploadCover", "upload:uploadSuccess uploadSuccess");
                if (uploadImagePath.equals(mW16H9CoverPath)) {
                    uploadW16H9Success = true;
                    mW16H9CoverUrl = coverUrl;
                    multiCoverUpdate();
                }else if(uploadImagePath.equals(mW1H1CoverPath)){
                    uploadW1H1Success = true;
                    mW1H1CoverUrl = coverUrl;
                    multiCoverUpdate();
                }
            }

            @Override
            public void uploadFail(String uploadImagePath) {
                // On failure the save button is re-enabled and the failure is shown. Flags already
                // set stay true, so a retry uploads only the slots still pending.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCoverSave.setEnabled(true);
                        mLoadingDialog.onLoadingFail("上传封面失败，请重试");
                    }
                });
            }

        });
    }

    /**
     * 将oss链接通过http接口发送至服务器
     */
    private void saveUrlToServer() {
        // Disables the save button on the main thread while the URL submission runs.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mCoverSave.setEnabled(false);
                checkAndRetryUpload();
            }
        });
    }

    private void checkAndRetryUpload() {
           // Simply delegates to coverHttpUpload.
           coverHttpUpload();
    }

    /**
     * 封面是否上传至oss服务
     */
    private boolean ossUrlNotEmpty() {
        // True only when both remote URLs are known.
        return !TextUtils.isEmpty(mW16H9CoverUrl) && !TextUtils.isEmpty(mW1H1CoverUrl);
    }

    /**
     * 封面是否选择
     */
    private boolean localUrlNotEmpty() {
        // True only when both slots hold a pending local path.
        return !(TextUtils.isEmpty(mW16H9CoverPath) || TextUtils.isEmpty(mW1H1CoverPath));
    }

    /**
     * 封面是否保存
     */
    private boolean doNotSaveCover() {
        // True when at least one slot holds a pending local path, meaning an edit has not been
        // uploaded.
        return !(TextUtils.isEmpty(mW16H9CoverPath) && TextUtils.isEmpty(mW1H1CoverPath));
    }
    /**
     * 将封面oss链接提交至服务器
     */
    private void coverHttpUpload() {
        // Without both URLs no request is sent.
        if (ossUrlNotEmpty()) {
            Map<String, String> stringMap = new HashMap<>();
            stringMap.put("coverW1H1", mW1H1CoverUrl);
            stringMap.put("coverW16H9", mW16H9CoverUrl);

            // Sends both URLs as one JSON object, with keys coverW1H1 and coverW16H9, in the
            // coverInfo parameter.
            String coverInfo = JSON.toJSONString(stringMap);
            Map<String, String> params = new HashMap<>();
            params.put("coverInfo", coverInfo);

            LFMtopHttpHelper.getInstance().doRequest("mtop.youku.laifeng.anchor.ModifyCover", params, false, new IRemoteBaseListener() {
                @Override
                public void onSystemError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                    MyLog.i("MTOP_TEST", "ModifyCover on System Error, " + (null != mtopResponse ? mtopResponse.getRetMsg() : null));
                    // Shows the server's message when a response exists, and a generic failure
                    // otherwise; the save button is re-enabled either way.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mCoverSave.setEnabled(true);
                            if (null != mtopResponse) {
                                mLoadingDialog.onLoadingFail(mtopResponse.getRetMsg());
                            } else {
                                mLoadingDialog.onLoadingFail("上传封面失败，请重试");
                            }
                        }
                    });


                }

                @Override
                public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object requestContext) {
                    MyLog.i("MTOP_TEST", "ModifyCover on Success, " + mtopResponse.getDataJsonObject().toString());

                    String code = mtopResponse.getRetCode();
                    String msg = mtopResponse.getRetMsg();
                    // On success this ends the same way as multiCoverUpdate's final branch: it
                    // marks completion, clears the local paths and finishes after one second.
                    uploadEndCover = mW16H9CoverUrl;
                    MyLog.e("uploadCover", code + msg);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mCoverSave.setEnabled(true);
                            mLoadingDialog.onLoadingSuc("上传封面成功");
                        }
                    });

                    clearLocalUrl();
                    mHandler.postDelayed(finishPage, 1000);
                }

                @Override
                public void onError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                    MyLog.i("MTOP_TEST", "ModifyCover on Error, " + (null != mtopResponse ? mtopResponse.getRetMsg() : null));
                    // Handled the same way as onSystemError.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mCoverSave.setEnabled(true);
                            if (null != mtopResponse) {
                                mLoadingDialog.onLoadingFail(mtopResponse.getRetMsg());
                            } else {
                                mLoadingDialog.onLoadingFail("上传封面失败，请重试");
                            }
                        }
                    });
                }
            });
        }
    }
    /**
     * 清除本地url
     */
    private void clearLocalUrl() {
        // Clears only when both paths are set. If one slot is empty, both paths are kept, so
        // doNotSaveCover stays true.
        if (!(TextUtils.isEmpty(mW16H9CoverPath) || TextUtils.isEmpty(mW1H1CoverPath))) {
            mW16H9CoverPath = null;
            mW1H1CoverPath = null;
        }
    }

    /**
     * Posted one second after a successful save and removed in onDestroy.
     */
    private Runnable finishPage = new Runnable() {
        @Override
        public void run() {
            backWithIntent();
        }
    };

    /**
     * 进入页面即设置封面
     * */
    private Runnable setCover = new Runnable() {
        @Override
        public void run() {
            // A local image from the caller is cropped locally; otherwise the remote URLs are
            // displayed.
            if (!TextUtils.isEmpty(mFirstSelectedImagePath)) {
                //点击添加封面图进入预开播界面时封面裁剪操作
                mW1H1OriginPath = mFirstSelectedImagePathW1H1;
                // The same source image is recorded as the origin for both the 9:16 and 16:9
                // formats.
                mW9H16OriginPath = mFirstSelectedImagePath;
                mW16H9OriginPath = mFirstSelectedImagePath;
                setFirstCoverAndSaveUrl(mFirstSelectedImagePath,mFirstSelectedImagePathW1H1);
            } else {
                setCover(mW16H9CoverUrl, mW1H1CoverUrl);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Recycles each bitmap still held, skipping any that are null or already recycled.
        if (horizontalBitmap != null && !horizontalBitmap.isRecycled()) {
            horizontalBitmap.recycle();
            horizontalBitmap = null;
        }
        if (originalBitmap != null && !originalBitmap.isRecycled()) {
            originalBitmap.recycle();
            originalBitmap = null;
        }
        if (verticalBitmap != null && !verticalBitmap.isRecycled()) {
            verticalBitmap.recycle();
            verticalBitmap = null;
        }
        if (squareBitmap != null && !squareBitmap.isRecycled()) {
            squareBitmap.recycle();
            squareBitmap = null;
        }

        // Removes pending runnables so that neither setCover nor finishPage runs after the
        // activity is destroyed.
        mHandler.removeCallbacks(finishPage);
        mHandler.removeCallbacks(setCover);
    }
}
