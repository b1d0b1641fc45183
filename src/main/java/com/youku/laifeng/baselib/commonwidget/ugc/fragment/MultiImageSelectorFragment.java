/*
 * Shows the device's images in a grid whose first cell is a camera shortcut, and lets the user
 * pick one image (single mode) or build a multi-image selection held by an app-wide controller.
 * Starting the fragment registers it on the EventBus and loads album buckets in the background;
 * onBucketsLoaded fills the album popup and restores the remembered album from SharedPreferences.
 * Choosing an album restarts a cursor loader filtered by bucket id, and the resulting cursor is
 * swapped into the grid adapter. Camera shots are written to mPhotoFile, which survives
 * recreation, and are then given to the host Callback or opened in a preview. Stopping clears the
 * selection and the remembered album, and unregisters from the EventBus.
 */
package com.youku.laifeng.baselib.commonwidget.ugc.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import anet.channel.util.Utils;

import com.youku.laifeng.baselib.R;
import com.youku.laifeng.baselib.commonwidget.ugc.adapter.CameraBaseAdapter;
import com.youku.laifeng.baselib.commonwidget.ugc.event.NewPhotoUploadEvents;
import com.youku.laifeng.baselib.commonwidget.ugc.photoupload.adapter.UsersPhotosCursorAdapter;
import com.youku.laifeng.baselib.commonwidget.ugc.photoupload.controller.NewPhotoUploadController;
import com.youku.laifeng.baselib.commonwidget.ugc.photoupload.db.MediaStoreCursorHelper;
import com.youku.laifeng.baselib.commonwidget.ugc.photoupload.db.PhotoupCursorLoader;
import com.youku.laifeng.baselib.commonwidget.ugc.photoupload.model.MediaStoreBucket;
import com.youku.laifeng.baselib.commonwidget.ugc.photoupload.model.PhotoUpload;
import com.youku.laifeng.baselib.commonwidget.ugc.photoupload.task.MediaStoreBucketsAsyncTask;
import com.youku.laifeng.baselib.commonwidget.ugc.photoupload.widgets.PhotoBucketsPopupWindowHelper;
import com.youku.laifeng.baselib.commonwidget.ugc.photoupload.widgets.PhotoItemLayout;
import com.youku.laifeng.baselib.commonwidget.ugc.widget.MergeAdapter;
import com.youku.garbeto.baselib.event.AppEvents;
import com.youku.garbeto.baselib.permission.LFFileProvider;
import com.youku.garbeto.baselib.runtimepermission.PermissionCompat;
import com.youku.garbeto.baselib.utils.LFBaseWidget;
import com.youku.laifeng.baselib.utils.UIUtil;
import com.youku.laifeng.baselib.utils.crop.BitmapUtil;
import com.youku.laifeng.baselib.utils.crop.FileUtil;
import com.youku.laifeng.baseutil.utils.ImageUtils;
import com.youku.laifeng.baseutil.widget.dialog.LFDialog;
import com.youku.laifeng.baseutil.widget.dialog.PegasusAlertDialog;
import com.youku.laifeng.baseutil.widget.toast.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 多图选择
 */

public class MultiImageSelectorFragment extends Fragment implements PhotoBucketsPopupWindowHelper.OnBucketItemClickListener, MediaStoreBucketsAsyncTask.MediaStoreBucketsResultListener, LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener, View.OnClickListener,MediaScannerConnection.OnScanCompletedListener {
    /**
     * Bundle keys that the multi-select item click puts into the photo viewer's options bundle.
     */
    public static final String EXTRA_MODE="extra_mode";
    public static final String EXTRA_POSITION="extra_position";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    /**
     * Argument key that shows or hides the guideline banner; the banner is shown when the key is
     * absent.
     */
    public static final String EXTRA_SHOW_STANDARD_DOC_LAYOUT = "showStandardDocLayout";

    public static final String EXTRA_BUCKET_ID = "extra_bucket_id";
    // 单选
    public static final int MODE_SINGLE = 0;
    // 多选
    public static final int MODE_MULTI = 1;
    /**
     * Sent as EXTRA_MODE to the photo viewer. It is a non-final static, so any assignment changes
     * it for every instance.
     */
    public static int MODE_ALL_VALUE = 100;

    /**
     * Loader id; onCreateLoader, onLoadFinished and onLoaderReset act only on this id and ignore
     * any other.
     */
    static final int LOADER_USER_PHOTOS_EXTERNAL = 1;
    /**
     * Key for the optional bucket id in the loader's argument bundle; when it is absent, the query
     * covers all images.
     */
    static final String LOADER_PHOTOS_BUCKETS_PARAM = "bucket_id";

    // 回调
    private Callback mCallback;
    /**
     * App-wide selection state. Its selected count drives the counter label, the "sure" button and
     * the nine-image camera limit.
     */
    private NewPhotoUploadController mPhotoSelectionController;

    private UsersPhotosCursorAdapter mPhotoAdapter;

    private GridView mPhotoGrid;
    private LinearLayout mSpinnerLayout;
    private ImageView mImageViewArr;
    private TextView mBucketNameView;

    /**
     * Local copy of the last loaded buckets, searched when restoring the remembered album by id.
     */
    private final ArrayList<MediaStoreBucket> mBuckets = new ArrayList<>();
    private PhotoBucketsPopupWindowHelper mBucketsWindow;
    /**
     * Host activity, set in onAttach, so it is non-null from onCreate onward.
     */
    private FragmentActivity mActivity;

    private ImageView mCloseImageView;
    private LinearLayout mLayoutSure;

    /**
     * Request codes. RESULT_CAMERA is the capture intent and RESULT_CAMERA_PREVIEW is the
     * multi-mode preview that follows it.
     */
    public static final int RESULT_CAMERA = 101;
    public static final int RESULT_CAMERA_PREVIEW = 102;
    public static final int RESULT_EMPTY = 199;
    /**
     * Target file of a pending capture. While it is non-null, takePhoto will not start another
     * capture, and onActivityResult knows which file to deliver or delete.
     */
    private File mPhotoFile;

    static final String SAVE_PHOTO_URI = "camera_photo_uri";

    /**
     * Defaults to multi-select until onViewCreated reads EXTRA_SELECT_MODE from the arguments.
     */
    private int mSelectMode = MODE_MULTI;

    // 已选图片数量
    private TextView mTvSelectCount;
    private LinearLayout mLayoutClose;
    /**
     * Default preferences holding the "selected_media_store_bucket" id, written on album pick and
     * cleared in onStop.
     */
    private SharedPreferences mPrefs;
    private RelativeLayout mTitleBar;

    private View mStandardDocLayout;
    private View mGotoyStandardDoc;

    /**
     * Must be implemented by the host activity; both onAttach overloads throw ClassCastException
     * otherwise.
     */
    public interface Callback{
        void onSingleImageSelected(String path, Uri fullUri);

        void onCameraShot(String path, Uri fullUri);
    }

    /**
     * Use this factory: onViewCreated and initViews read getArguments() without a null check.
     */
    public static MultiImageSelectorFragment newInstance(Bundle bundle) {
        MultiImageSelectorFragment fragment = new MultiImageSelectorFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The version guard keeps this overload to older platforms; on API 23 and above the
        // Context overload does the same cast.
        if (Build.VERSION.SDK_INT < 23) {
            mActivity = (FragmentActivity) activity;
            try {
                mCallback = (MultiImageSelectorFragment.Callback) activity;
            } catch (ClassCastException e) {
                throw new ClassCastException(
                        "The Activity must implement MultiImageSelectorFragment.Callback interface...");
            }
        }
    }

    @TargetApi(23)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mActivity = (FragmentActivity) context;
            mCallback = (MultiImageSelectorFragment.Callback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    "The Activity must implement MultiImageSelectorFragment.Callback interface...");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads preferences through mActivity, which onAttach has already set by the time onCreate
        // runs.
        mPhotoSelectionController = NewPhotoUploadController.getInstanceFromApp();
        mPrefs = PreferenceManager.getDefaultSharedPreferences(mActivity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lf_fragment_ugc_multi_image_sel, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // A missing key falls back to 1, which is MODE_MULTI.
        mSelectMode = bundle.getInt(EXTRA_SELECT_MODE, 1);

        initViews(view);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop. The async task reports back through
        // onBucketsLoaded.
        EventBus.getDefault().register(this);
        MediaStoreBucketsAsyncTask.execute(mActivity, this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Restores the capture target path saved in onSaveInstanceState, so a camera result that
        // arrives after recreation still finds its file.
        if (savedInstanceState != null) {
            if(savedInstanceState.containsKey(SAVE_PHOTO_URI)){
                mPhotoFile = new File(savedInstanceState.getString(SAVE_PHOTO_URI));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if(mPhotoFile != null){
            outState.putString(SAVE_PHOTO_URI,mPhotoFile.getAbsolutePath());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the counter in multi mode, because the shared controller may have changed
        // while the fragment was in the background.
        if (mSelectMode == MODE_MULTI)
            setUserChoiceNumber();
    }

    private void initViews(View view) {
        mBucketsWindow = new PhotoBucketsPopupWindowHelper(mActivity);
        mBucketsWindow.setBucketItemClickListener(this);

        mPhotoGrid = (GridView) view.findViewById(R.id.gv_photos);

        // Four columns with five 4dp gaps. For example, at 1080px width with 4dp equal to 12px,
        // the item width is (1080 - 60) / 4 = 255px.
        int itemWidth = (UIUtil.getScreenWidth(mActivity) - UIUtil.dip2px(4) * 5)/4;
        // 图片墙
        MergeAdapter mAdapter = new MergeAdapter();
        // The camera cell is the merged adapter's first item, so each grid position is one more
        // than its cursor row.
        mAdapter.addAdapter(new CameraBaseAdapter(mActivity,itemWidth));
        // The adapter starts with no cursor; onLoadFinished swaps one in. The boolean enables
        // selection markers only in multi mode.
        mPhotoAdapter = new UsersPhotosCursorAdapter(mActivity, null, (mSelectMode == MODE_MULTI), itemWidth);
        mAdapter.addAdapter(mPhotoAdapter);
        mPhotoGrid.setAdapter(mAdapter);
        mPhotoGrid.setOnItemClickListener(this);

        mTitleBar = (RelativeLayout) view.findViewById(R.id.title_bar);
        mSpinnerLayout = (LinearLayout) view.findViewById(R.id.user_photos_spinner_layout);
        mSpinnerLayout.setOnClickListener(this);
        mImageViewArr = (ImageView) view.findViewById(R.id.lf_base_imageView_user_photos_spinner_selection_bucket_arrow);
        mBucketNameView = (TextView) view.findViewById(R.id.lf_base_text_user_photos_spinner_selection_bucket_name);

        mLayoutSure = (LinearLayout) view.findViewById(R.id.lf_base_layout_sure);
        mTvSelectCount = (TextView) view.findViewById(R.id.lf_base_textview_select_count);
        mLayoutSure.setOnClickListener(this);

        mLayoutClose = (LinearLayout) view.findViewById(R.id.lf_base_layout_close);
        mCloseImageView = (ImageView) view.findViewById(R.id.id_iv_back);
        mLayoutClose.setOnClickListener(this);

        // Only multi mode has a confirm button; single mode returns on the first valid tap.
        mLayoutSure.setVisibility(mSelectMode == MODE_MULTI ? View.VISIBLE : View.GONE);

        mStandardDocLayout = view.findViewById(R.id.yklive_album_standard_doc_layout);
        mGotoyStandardDoc = view.findViewById(R.id.yklive_album_goto_standard_doc);
        mGotoyStandardDoc.setOnClickListener(this);

        boolean showStandardDocLayout = getArguments().getBoolean(EXTRA_SHOW_STANDARD_DOC_LAYOUT, true);
        mStandardDocLayout.setVisibility(showStandardDocLayout ?View.VISIBLE : View.GONE);

        // In the SDK build, the default styling is replaced with a transparent title bar look,
        // white grid and SDK icons.
        if(LFBaseWidget.isSdk){
            displaySDKViewStyle();
        }
    }

    private void displaySDKViewStyle(){
        mImageViewArr.setImageResource(R.drawable.album_choose_sdk_arr_down);
        mBucketNameView.setText("相机胶卷");
        mBucketNameView.setTextColor(0xffffffff);
        mSpinnerLayout.setBackgroundColor(0x00000000);
        mLayoutClose.setBackgroundColor(0x00000000);
        mTitleBar.setBackgroundResource(R.drawable.titlebar_sdk_bg);
        mCloseImageView.setImageResource(R.drawable.btn_back_sdk_sel);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mCloseImageView.getLayoutParams();
        // Resizes the back icon to 27dp square for the SDK icon set.
        params.width = UIUtil.dip2px(27);
        params.height = UIUtil.dip2px(27);
        mCloseImageView.setLayoutParams(params);
        mPhotoGrid.setBackgroundColor(0xffffffff);
    }

    /**
     * EventBus delivers this on the main thread. A single change updates only the matching visible
     * cell; any other change redraws the whole grid.
     */
    public void onEventMainThread(NewPhotoUploadEvents.PhotoSelectionAddedEvent event){
        if(event.isSingleChange()){
            updateUploadView(event.getTarget(),true);
        }else {
            mPhotoAdapter.notifyDataSetChanged();
        }
        setUserChoiceNumber();
    }

    public void onEventMainThread(NewPhotoUploadEvents.PhotoSelectionRemovedEvent event){
        if(event.isSingleChange()){
            updateUploadView(event.getTarget(),false);
        }else {
            mPhotoAdapter.notifyDataSetChanged();
        }
        setUserChoiceNumber();
    }

    /**
     * Checks only the cells currently laid out on screen and stops at the first match, so cells
     * that are off screen are not touched here.
     */
    private void updateUploadView(PhotoUpload upload,boolean checked){
        int visibleChildCount = mPhotoGrid.getChildCount();
        for(int i = 0 ; i < visibleChildCount ; i++){
            View view = mPhotoGrid.getChildAt(i);
            if(view instanceof PhotoItemLayout){
                PhotoItemLayout item = (PhotoItemLayout)view;
                if(upload.equals(item.getPhotoSelection())){
                    item.setChecked(checked);
                    break;
                }
            }
        }
    }

    /**
     * The counter text is formatted from a resource string with the count. Zero greys it out and
     * disables the confirm button.
     */
    private void setUserChoiceNumber() {
        // 改变图片选择了数量
        int mPhotosNumber = mPhotoSelectionController.getSelectedCount();
        if (mPhotosNumber > 0) {
            mTvSelectCount.setText(String.format(getResources().getString(R.string.lf_multi_pic_select_count), mPhotosNumber));
            mTvSelectCount.setTextColor(getResources().getColor(R.color.lf_color_ffa000));
            mLayoutSure.setEnabled(true);
        } else {
            mTvSelectCount.setText(String.format(getResources().getString(R.string.lf_multi_pic_select_count), 0));
            mTvSelectCount.setTextColor(getResources().getColor(R.color.lf_color_9d9e9f));
            mLayoutSure.setEnabled(false);
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For a camera result, single mode gives the file straight to the host; multi mode opens a
        // preview first. A cancelled capture deletes the file.
        switch (requestCode){
            case RESULT_CAMERA:
                if (mPhotoFile != null) {
                    if(resultCode == Activity.RESULT_OK){
                        if(mSelectMode == MODE_SINGLE){
                            if(mCallback != null){
                                // The host receives both the absolute path and a FileProvider uri
                                // for the same file. The file is cleared only when a callback
                                // exists.
                                mCallback.onCameraShot(mPhotoFile.getAbsolutePath(),LFFileProvider.getUriForFile(getContext(),mPhotoFile));
                                mPhotoFile = null;
                            }
                        }else{
                            Intent imageViewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("lf://camera/"));
                            imageViewIntent.putExtra("mPhotoPath", mPhotoFile.getAbsolutePath());
                            mActivity.startActivityForResult(imageViewIntent, RESULT_CAMERA_PREVIEW, null);
                            mActivity.overridePendingTransition(R.anim.lf_activity_right_fade_in, R.anim.lf_activity_right_fade_out);
                            mPhotoFile = null;
                        }
                    } else {
                        // The capture was cancelled or failed, so the pre-created target file is
                        // removed and the camera listener is told the camera has closed.
                        mPhotoFile.delete();
                        mPhotoFile = null;
                        if(null != onCameraOptionListener){
                            onCameraOptionListener.afterCloseCamera();
                        }
                    }
                }
                break;
            case RESULT_CAMERA_PREVIEW:
                // With no break, this case notifies the listener and then also reaches the super
                // call in default.
                if(null != onCameraOptionListener){
                    onCameraOptionListener.afterCloseCamera();
                }
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // 移除选中的数据
        if(mPrefs != null){
            // Forgets the remembered album, so after a restart setSelectedBucketFromPrefs falls
            // back to index 0.
            mPrefs.edit().putString("selected_media_store_bucket", null).apply();
        }

        if (mPhotoSelectionController != null) {
            // Clears the shared selection and its UGC text, so nothing carries over to the next
            // time the screen opens.
            mPhotoSelectionController.clearSelected();
            mPhotoSelectionController.setUgcContent("");
        }

        // Undoes the registration made in onStart.
        EventBus.getDefault().unregister(this);
    }

    /********************************
     * 加载用户相片数据
     ********************************/

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Builds a MediaStore image query sorted newest first by DATE_ADDED. A bucket id in args
        // adds a "BUCKET_ID = ?" filter; any other loader id returns null.
        Loader<Cursor> loader = null;

        switch (id) {
            case LOADER_USER_PHOTOS_EXTERNAL:
                String selection = null;
                String[] selectionArgs = null;

                if (args != null) {
                    if (args.containsKey(LOADER_PHOTOS_BUCKETS_PARAM)) {
                        selection = MediaStore.Images.Media.BUCKET_ID + " = ?";
                        selectionArgs = new String[]{
                                args.getString(LOADER_PHOTOS_BUCKETS_PARAM)
                        };
                    }

                }

                loader = new PhotoupCursorLoader(mActivity,
                        MediaStoreCursorHelper.MEDIA_STORE_CONTENT_URI,
                        MediaStoreCursorHelper.PHOTOS_PROJECTION,
                        selection,
                        selectionArgs,
                        MediaStore.Images.Media.DATE_ADDED + " desc", false);

                break;
            default:
                break;
        }

        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {
            case LOADER_USER_PHOTOS_EXTERNAL:
                // 交换游标
                mPhotoAdapter.swapCursor(cursor);

                // Scrolls back to the top after each reload, for example when the album changes.
                mPhotoGrid.setSelection(0);
                break;
            default:
                // The loader is invalid, ignore.
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        switch (loader.getId()) {
            case LOADER_USER_PHOTOS_EXTERNAL:
                // Drops the adapter's cursor when the loader is reset.
                mPhotoAdapter.swapCursor(null);
                break;
            default:
                // The loader is invalid, ignore.
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent,View view, int position, long id){
        // The camera cell is recognised by its view id rather than its position.
        if(view.getId() == R.id.lf_base_layout_camera){
            // 点击了相机
            if(mPhotoSelectionController.getSelectedCount() >= 9){
                String title = "你最多只能选择"+9+"张图片";
                PegasusAlertDialog.ShowAlertDialog(getContext(),title, "我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }else{
                takePhoto();
            }
        } else {
            if (mSelectMode == MODE_SINGLE) {
                // 第一项为相机，图片位置需减一
                Cursor mCursor = (Cursor) mPhotoAdapter.getItem(position - 1);
                if (mCursor != null) {
                    PhotoUpload upload = MediaStoreCursorHelper.photosCursorToSelection(MediaStoreCursorHelper.MEDIA_STORE_CONTENT_URI, mCursor);
                    if (mCallback != null) {
                        // Reads the file path from the MediaStore DATA column of the row under the
                        // tap.
                        File file = new File(mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)));
                        try {
                            if (file.exists()) {
                                // The dimension check runs first. Because of the short circuit, a
                                // too-small image shows only its own dialog, and the size check
                                // and callback are skipped.
                                if (minFileSizeAvailable(file) && maxFileSizeAvailable(file)) {
                                    mCallback.onSingleImageSelected(file.getAbsolutePath(),upload.getmFullUri());
                                }
                            } else {
                                ToastUtil.showToast(LFBaseWidget.getApplicationContext(), "文件不存在");
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }

                // The cursor is closed only below API 14.
                if(mCursor != null && Build.VERSION.SDK_INT < 14){
                    mCursor.close();
                }
            } else {
                Bundle bundle = null;

                // The thumbnail scale-up animation needs API 16. Below that the bundle stays null,
                // so the viewer receives no bucket, position or mode.
                if (Build.VERSION.SDK_INT >= 16) {
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeThumbnailScaleUpAnimation(view, ImageUtils.drawViewOntoBitmap(view), 0, 0);
                    bundle = options.toBundle();
                }
                MediaStoreBucket bucket = mBucketsWindow.getSelectedItem();
                if (bundle != null) {
                    bundle.putString(EXTRA_BUCKET_ID, bucket.getId());
                    // Uses position minus one so the viewer indexes the same cursor row as the
                    // tapped cell.
                    bundle.putInt(EXTRA_POSITION, position - 1);
                    bundle.putInt(EXTRA_MODE, MODE_ALL_VALUE);
                }
                // Opening the viewer is not done directly: a protocol event is posted for another
                // EventBus subscriber to route.
                EventBus.getDefault().post(new AppEvents.AppInnerProtocolEvent(Utils.context, "lf://photoviewer/", bundle));
            }
        }
    }

    /**
     * Judges the file by the string FileUtil.getFileSize returns. "0B" is rejected silently, the
     * over-20M string is rejected with an acknowledge-only dialog, and any other string passes.
     */
    private boolean maxFileSizeAvailable(File file) throws Exception {
        boolean flag = true;
        String fileSize = FileUtil.getFileSize(file);
        if(fileSize.equals("0B")){
            flag =  false;
        }else if(fileSize.equals("大于20M")){
            String text = "封面大小不能超过20M\n请选择合适尺寸图片";
            LFDialog dialog = new LFDialog("", text, "", "知道啦", getActivity(), R.style.LF_ImageSelect_DialogStyle,new LFDialog.OnClickListener() {
                @Override
                public void onClick() {

                }
            });
            dialog.show();
            dialog.setCancelBtnVisible(View.GONE);
            flag = false;
        }
        return flag;
    }
    /**
     * Decodes only the width and height. A zero dimension counts as unreadable and is rejected
     * silently. If either side is under 600px a dialog is shown; for example, 800x500 fails
     * because 500 < 600.
     */
    private boolean minFileSizeAvailable(File file) {
        boolean flag = true;
        int[] size = BitmapUtil.getImageWidthHeight(file.getAbsolutePath());
        int bitmapWidth = size[0];
        int bitmapHeight = size[1];
        if(bitmapWidth==0 || bitmapHeight==0){
            flag = false;
        }else if(bitmapWidth<600 || bitmapHeight<600){
            String text = "封面尺寸不足600*600\n请选择合适尺寸图片";
            LFDialog dialog = new LFDialog("", text, "", "知道啦", getActivity(), R.style.LF_ImageSelect_DialogStyle,new LFDialog.OnClickListener() {
                @Override
                public void onClick() {

                }
            });
            dialog.show();
            dialog.setCancelBtnVisible(View.GONE);
            flag = false;
        }
        return flag;
    }

    /********************************
     * 相册切换
     ********************************/

    private void loadBucketId(String bucketId) {
        // A null bucketId leaves the bundle empty, so onCreateLoader queries every image.
        Bundle bundle = new Bundle();
        if (bucketId != null) {
            bundle.putString(LOADER_PHOTOS_BUCKETS_PARAM, bucketId);
        }
        // Without storage permission this returns without loading, and the grid keeps whatever
        // cursor it already has.
        if(!PermissionCompat.isGranted(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)){
            return;
        }

        try {
            // restartLoader discards the previous query, so each album change replaces the cursor.
            // An IllegalStateException from the loader manager is printed and ignored.
            mActivity.getSupportLoaderManager().restartLoader(LOADER_USER_PHOTOS_EXTERNAL, bundle, this);
        }catch(IllegalStateException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBucketItemClick(AdapterView<?> parent, int position) {
        // list item click
        MediaStoreBucket bucket = (MediaStoreBucket) parent.getItemAtPosition(position);

        // Dismissing the popup also runs onPopupWindowDismiss, which resets the arrow icon.
        mBucketsWindow.dismiss();
        if (bucket != null) {
            // 保存选中相册信息
            saveSelectedBucketToPrefs();
            loadBucketId(bucket.getId());
            mBucketNameView.setText(bucket.getName());
        }
    }

    @Override
    public void onPopupWindowDismiss() {
        // Puts the arrow back to "down" to match the closed popup, in the style of the current
        // build.
        if(LFBaseWidget.isSdk){
            mImageViewArr.setImageResource(R.drawable.album_choose_sdk_arr_down);
        }else{
            mImageViewArr.setImageResource(R.drawable.lf_multi_arr_down);
        }
    }

    public MediaStoreBucket getSelectedBucket() {
        // Returns null before initViews has created the popup.
        return (mBucketsWindow != null) ? mBucketsWindow.getSelectedItem() : null;
    }

    private void saveSelectedBucketToPrefs() {
        MediaStoreBucket bucket = getSelectedBucket();
        if (bucket != null && mPrefs != null) {
            mPrefs.edit().putString("selected_media_store_bucket", bucket.getId()).apply();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by view id. The album header toggles the popup and flips the arrow
        // up only when the popup opens.
        if (v.getId() == mSpinnerLayout.getId()) {
            if(mBucketsWindow != null) {

                if (mBucketsWindow.isShowing()) {
                    mBucketsWindow.dismiss();
                } else {
                    mBucketsWindow.show(v);
                    if(LFBaseWidget.isSdk){
                        mImageViewArr.setImageResource(R.drawable.album_choose_sdk_arr_up);
                    }else{
                        mImageViewArr.setImageResource(R.drawable.lf_multi_arr_up);
                    }
                }
            }
        } else if (v.getId() == mLayoutSure.getId()) {
            // 跳转到发布页面
            EventBus.getDefault().post(new AppEvents.AppInnerProtocolEvent(Utils.context, "lf://ugcpub/"));
        } else if (v.getId() == mLayoutClose.getId()) {
            mActivity.finish();
        }else if (v.getId() == mGotoyStandardDoc.getId()){
            // Opens the guideline page in the app's webview through a protocol event, with the
            // title shown and an opaque background.
            String url = "https://page.example/yep/page/m/y4aq6in6ys?wh_weex=true&isNeedBaseImage=1";
            Map<String,String> map = new HashMap<>();
            map.put("url",url);
            map.put("isHideTitle","false");
            map.put("isTransparentBackground","false");

            EventBus.getDefault().post(new AppEvents.AppInnerProtocolEvent(mActivity, "lf://webview",map));

        }
    }

    @Override
    public void onBucketsLoaded(List<MediaStoreBucket> cursor) {
        // The list is kept locally for the remembered-album lookup and passed to the popup before
        // a selection is applied.
        mBuckets.clear();
        mBuckets.addAll(cursor);
        mBucketsWindow.setAdapterBuckets(cursor);
        setSelectedBucketFromPrefs();
    }

    private void setSelectedBucketFromPrefs() {
        if (mBucketsWindow != null) {
            // Starts at index 0 and keeps it when nothing is remembered or the id is no longer
            // present. For example, buckets [A, B, C] with "B" remembered select index 1.
            int selectedIndex = 0;
            if (mPrefs != null) {
                String lastBucket = mPrefs.getString("selected_media_store_bucket", null);
                if (lastBucket != null) {
                    int size = mBuckets.size();
                    for (int index = 0; index < size; index += 1) {
                        MediaStoreBucket bucket = mBuckets.get(index);
                        if (lastBucket.equals(bucket.getId())) {
                            selectedIndex = index;
                            break;
                        }
                    }
                }
            }
            mBucketsWindow.setSelection(selectedIndex);
        }
    }

    /**
     * beforeStartCamera fires before the capture intent is resolved; afterCloseCamera fires on a
     * cancelled capture or when the preview returns.
     */
    public interface OnCameraOptionListener{
        void beforeStartCamera();
        void afterCloseCamera();
    }
    OnCameraOptionListener onCameraOptionListener;

    public void setOnCameraOptionListener(OnCameraOptionListener listener){
        onCameraOptionListener = listener;
    }

    private void takePhoto() {
        // Without the runtime camera permission, only a toast is shown and nothing else happens.
        if(!PermissionCompat.isGranted(getContext(), Manifest.permission.CAMERA)){
            ToastUtil.showToast(getContext(), "没有系统相机权限");
            return;
        }
        // A pending capture blocks a new one until onActivityResult or onScanCompleted resets
        // mPhotoFile.
        if (mPhotoFile == null) {
            if(onCameraOptionListener != null){
                onCameraOptionListener.beforeStartCamera();
            }
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (captureIntent.resolveActivity(mActivity.getPackageManager()) != null) {
                // The target file is created before launch and exposed through the FileProvider
                // with uri permission flags, so the camera app can write into it.
                mPhotoFile = com.youku.laifeng.baselib.utils.Utils.getCameraPhotoFile();
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, LFFileProvider.getUriForFile(getContext(),mPhotoFile));
                LFFileProvider.addIntentUriFlags(captureIntent);
                mActivity.startActivityForResult(captureIntent, RESULT_CAMERA);
            } else {
                Toast.makeText(mActivity, "没有系统相机", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                MediaStoreBucket selectedBucket = getSelectedBucket();
                if (selectedBucket != null) {
                    // Reloads the current album so the scanned photo appears, then posts a camera
                    // preview event with the pending file's path and clears it.
                    loadBucketId(selectedBucket.getId());
                }

                Map<String,String> map = new HashMap<>();
                map.put("mPhotoPath", mPhotoFile.getAbsolutePath());
                EventBus.getDefault().post(new AppEvents.AppInnerProtocolEvent(Utils.context, "lf://camera/", map));
                mPhotoFile = null;
            }
        });
    }
}
