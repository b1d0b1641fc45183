/*
 * Runs an image picker screen that shows device images in a paged four-column grid and returns the
 * chosen paths in one of three modes read from the launching intent: 0 returns the tapped image at
 * once, 1 allows multiple selection with a preview screen, and 2 sends a single image through a
 * crop step. A MultiSelectorPresenter loads pages and folder lists and hands them back through the
 * IMultiSelectView callbacks (setDate, appendData, setFolder, appendFolder, loadFail), which fill
 * the ImageAdapter or the folder fragment. The camera, crop and preview steps run as
 * sub-activities whose results come back through onActivityResult under request codes 100, 101 and
 * 4105. A confirmed selection is sent twice: as a local broadcast carrying the caller's
 * requestKey, and as this activity's result before it finishes.
 */
package com.ali.music.multiimageselector;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.RotateDrawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.music.multiimageselector.adapter.ImageAdapter;
import com.ali.music.multiimageselector.bean.Folder;
import com.ali.music.multiimageselector.bean.Image;
import com.ali.music.multiimageselector.utils.GifUtils;
import com.ali.music.multiimageselector.utils.MultiFileUtils;
import com.ali.music.multiimageselector.utils.PreviewUtils;
import com.ali.music.multiimageselector.utils.UltimateBar;
import com.alibaba.fastjson.JSON;
import com.youku.resource.utils.UIMode;
import com.youku.resource.widget.YKPageErrorView;
import com.youku.resource.widget.YKToast;
import com.youku.runtimepermission.PermissionCompat;
import com.youku.uikit.utils.DisplayUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MultiSelectorActivity extends FragmentActivity implements View.OnClickListener,IMultiSelectView{
    /**
     * Request code for the crop activity; its output is read from mCropTmpFile rather than from
     * the returned intent.
     */
    private static final int REQUEST_CODE_CROP = 101;
    private RecyclerView mRecyclerView;
    private boolean mIsShowGif;
    /**
     * Selection limit, 9 unless the intent sets "count"; passed to the adapter and also caps
     * auto-selection of a new camera photo.
     */
    private int mMaxCount;
    /**
     * 0 returns a tapped image at once, 1 is multi-select with preview and a select indicator, 2
     * crops a single image before returning.
     */
    private int mCurMode;
    private boolean mIsShowCamera = false;
    /**
     * Crop output size passed to cropPicture; -1 when the intent gives none.
     */
    private int mOutputWidth;
    private int mOutputHeight;
    private int aspectX;
    private int aspectY;
    /**
     * True while the folder panel is shown; back presses, configuration changes and the folder
     * button read it to close the panel first.
     */
    private boolean mIsShowSelectorFolder;
    private ImageAdapter mImageAdapter;
    private View mCancelView;
    private TextView mOkView;
    private TextView mTimeLineText;
    private TextView mFolderView;
    private SelectorPhotoFolderFragment mSelectorPhotoFolderFragment;
    private RotateDrawable mRotateDrawable;
    /**
     * Holds either the camera output file or the image chosen for cropping; cameraResultBack and
     * the crop call read it later.
     */
    private File mTmpFile;
    private File mCropTmpFile;
    YKPageErrorView mYKPageErrorView;
    /**
     * Stays null unless the intent carries a non-empty "def_list", so initView skips default
     * selection in that case.
     */
    private ArrayList<String> mDefaultSelect = null;
    private MultiSelectorPresenter mMultiSelectorPresenter;
    /**
     * Echoed back in both the result broadcast and the result intent so a listener can match the
     * reply to its request.
     */
    private String mRequestKey;
    private int mNewsPublishFlag;

    /**
     * Reads every launch option with a default; must run before the presenter is built because the
     * presenter takes the gif and camera flags.
     */
    private void initArg(){
        MultiIntentParam intentParam = MultiIntentParam.from(getIntent());
        mIsShowGif = intentParam.getBoolean("showgif",false);
        mMaxCount = intentParam.getInt("count",9);
        mCurMode = intentParam.getInt("mode",0);
        if(mCurMode ==2){
            //裁剪模式下不显示gif
            mIsShowGif = false;
        }
        mOutputWidth = intentParam.getInt("output_w",-1);
        mOutputHeight = intentParam.getInt("output_h",-1);
        aspectX = intentParam.getInt("aspectX",1);
        aspectY = intentParam.getInt("aspectY",1);
        mIsShowCamera = intentParam.getBoolean("camera",true);
        // "def_list" is a JSON array of paths; a parse failure leaves an empty list, so no image
        // is preselected and initView still calls setDefaultSelect.
        String selectJson = intentParam.getString("def_list","");
        if(!TextUtils.isEmpty(selectJson)){
            try {
                mDefaultSelect = (ArrayList<String>) JSON.parseArray(selectJson, String.class);
            }catch (Throwable e){
                mDefaultSelect = new ArrayList<>();
            }
        }

        mRequestKey = intentParam.getString("requestKey",null);
        // Forwarded unchanged to the preview screen.
        mNewsPublishFlag = intentParam.getInt("newsPublishFlag", 0);
    }

    private boolean isNewsPublish(){
        return mNewsPublishFlag == 1;
    }

    /**
     * Builds the grid and adapter; called after initArg because the adapter needs the mode, limit
     * and default selection.
     */
    private void initView(){
        mRecyclerView = (RecyclerView)findViewById(R.id.multi_grid);
        mTimeLineText = (TextView)findViewById(R.id.multi_timeline_area);
        mTimeLineText.setVisibility(View.GONE);
        // Each cell is a quarter of the screen width, e.g. 1080 px / 4 = 270 px, and the adapter
        // gets the space and span count to lay out the gaps.
        int spanCount = 4;
        GridLayoutManager layoutmanager = new GridLayoutManager(getApplicationContext(),spanCount);
        int space = getResources().getDimensionPixelSize(R.dimen.multi_space_size);
        mRecyclerView.setLayoutManager(layoutmanager);
        mImageAdapter = new ImageAdapter();
        // Only multi-select mode shows per-image selection indicators.
        mImageAdapter.setShowSelectIndicator(mCurMode==1);
        mImageAdapter.setOnClickListener(this);
        int width = (DisplayUtils.getWidthPixels()) / spanCount;
        mImageAdapter.setSpace(space);
        mImageAdapter.setSpanCount(spanCount);
        mImageAdapter.setWidth(width);
        mRecyclerView.setAdapter(mImageAdapter);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mImageAdapter.setMaxCount(mMaxCount);
        if(mDefaultSelect != null){
            setDefaultSelect(mDefaultSelect);
        }
    }

    /**
     * Pages in more images: when scrolling changes state and fewer than half a page of items lie
     * past the last visible one, the next page is requested. For example, with 100 items and the
     * last visible at position 85, 15 remain, which triggers a load when page_size/2 is greater
     * than 15.
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            GridLayoutManager laoutManager = (GridLayoutManager)recyclerView.getLayoutManager();
            int lastPosition = laoutManager.findLastVisibleItemPosition();
            int count = laoutManager.getItemCount();
            if(count-lastPosition < MultiSelectorPresenter.page_size/2){
                mMultiSelectorPresenter.loadNextPage();
            }
        }
    };

    /**
     * Binds the toolbar views once; the null check on mCancelView keeps repeated calls from
     * rebinding listeners.
     */
    private void initToolbar() {
        if(mCancelView == null){
            mCancelView = findViewById(R.id.multi_btn_back);
            mOkView = (TextView)findViewById(R.id.multi_commit);
            mFolderView = (TextView)findViewById(R.id.multi_category_btn);
            mYKPageErrorView = (YKPageErrorView) findViewById(R.id.mutil_error);
            mYKPageErrorView.setErrorText("您的手机里还没有照片哦~", 2);

            // Commit stays disabled until refreshSubmit sees at least one selected image.
            mOkView.setEnabled(false);
            mCancelView.setOnClickListener(this);
            mOkView.setOnClickListener(this);
            mFolderView.setOnClickListener(this);
            mFolderView.setText(R.string.multi_folder_all);
        }
    }

    /**
     * The status bar is styled before the layout is set, options are read before the presenter is
     * made, and the first page is requested with an empty folder path, the same value used for the
     * all-images folder entry.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        setContentView(R.layout.multi_selector_fragment);
        initArg();
        mMultiSelectorPresenter = new MultiSelectorPresenter(this,mIsShowGif,mIsShowCamera);
        mMultiSelectorPresenter.loadFirstPage("");
        initView();
        initToolbar();

        // Requests storage permission with code 802. shouldShowRequestPermissionRationale is
        // checked right after the request and returns false when the user was never asked or chose
        // not to be asked again, so the hint toast shows in those cases.
        if(!PermissionCompat.isGranted(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            PermissionCompat.requestPermissions((Activity) getContext(), 802, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if(!ActivityCompat.shouldShowRequestPermissionRationale((Activity)getContext(),Manifest.permission.READ_EXTERNAL_STORAGE) || !ActivityCompat.shouldShowRequestPermissionRationale((Activity)getContext(),Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                new YKToast().makeText(this, "请先打开应用的读写存储权限,再使用该功能", Toast.LENGTH_SHORT).show();
            }
        }
        // Sets the commit button for any default selection applied in initView.
        refreshSubmit();
    }
    /**
     * Sets the status bar colour only where light status bars are available; style 0 is used in
     * dark mode and 1 otherwise.
     */
    private void initStatusBar() {
        if (UltimateBar.isLightStatusBarAvailable()) {
            UltimateBar.ColorBuilder builder =  UltimateBar.newColorBuilder()
                    .statusColor(getResources().getColor(R.color.ykn_primary_background))
                    .applyNav(false);
            boolean isDark = UIMode.getInstance().isDarkMode();
            if (isDark) {
                builder.statusStyle(0);
            } else {
                builder.statusStyle(1);
            }
            builder.build(this).apply();
        }
    }

    /**
     * Sends the close broadcast for every key press, not only back, then falls through to normal
     * key handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        exitBroadcase();
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Tells in-process listeners that the picker is closing; LocalBroadcastManager keeps the
     * broadcast inside this app.
     */
    private void exitBroadcase() {
        Intent intent = new Intent("planet_multi_image_selector_close");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Detaches the paging listener so late scroll events cannot reach the presenter, which is then
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        if(mRecyclerView != null){
            mRecyclerView.removeOnScrollListener(mOnScrollListener);
        }
        super.onDestroy();
        if(mMultiSelectorPresenter!= null){
            mMultiSelectorPresenter.destory();
        }

    }

    /**
     * Closes the folder panel before the configuration change is processed.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if(mIsShowSelectorFolder){
            hideSelectorFolder();
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Clears the flag even when the fragment was never created; level 0 turns the arrow drawable
     * back, and commitAllowingStateLoss lets the hide run after state has been saved.
     */
    private void hideSelectorFolder() {
        mIsShowSelectorFolder = false;
        if(mSelectorPhotoFolderFragment != null){
            mRotateDrawable.setLevel(0);
            getSupportFragmentManager().beginTransaction().hide(mSelectorPhotoFolderFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Creates the folder fragment on first open and only shows it afterwards. Every open asks the
     * presenter for folder data, which comes back through setFolder and appendFolder, and level
     * 10000, the top of RotateDrawable's range, turns the arrow fully.
     */
    private void showSelectorFolder() {
        mIsShowSelectorFolder = true;
        if(mSelectorPhotoFolderFragment == null){
            mSelectorPhotoFolderFragment = new SelectorPhotoFolderFragment();
            // Index 2 of getCompoundDrawables is the right-hand drawable; the cast needs it to be
            // a RotateDrawable.
            mRotateDrawable = (RotateDrawable) mFolderView.getCompoundDrawables()[2];
            mSelectorPhotoFolderFragment.setOnItemClickListener(new SelectorPhotoFolderFragment.SelectorPhotoFolderItemChooseListener() {
                @Override
                public void onListItemClick(View view, int position, Folder folder, long drawableId) {
                    // Position 0 is the all-images entry and reloads with an empty path; other
                    // entries reload from that folder's path and show its name.
                    if(position == 0){
                        mFolderView.setText(R.string.multi_folder_all);
                        mMultiSelectorPresenter.loadFirstPage("");
                    }
                    else {
                        mFolderView.setText(folder.mName);
                        mMultiSelectorPresenter.loadFirstPage(folder.mPath);
                    }
                    hideSelectorFolder();
                }
            });
            mSelectorPhotoFolderFragment.setFolderHideListener(new SelectorPhotoFolderFragment.SelectorPhotoFolderHideListener() {

                @Override
                public void onFolderHide() {
                    hideSelectorFolder();
                }
            });

            getSupportFragmentManager().beginTransaction().add(R.id.layout_fragment_container, mSelectorPhotoFolderFragment).commitAllowingStateLoss();;

        }
        else {
            getSupportFragmentManager().beginTransaction().show(mSelectorPhotoFolderFragment).commitAllowingStateLoss();;
        }
        mMultiSelectorPresenter.loadFolderData();
        mRotateDrawable.setLevel(10000);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Back closes the folder panel first; if the default back handling throws
     * IllegalStateException the activity just finishes.
     */
    @Override
    public void onBackPressed() {
        if(mIsShowSelectorFolder){
            hideSelectorFolder();
        }
        else {
            try {
                super.onBackPressed();
            }catch (IllegalStateException e){
                finish();
            }
        }
    }

    /**
     * Commit is enabled exactly when the adapter reports a selected image.
     */
    private void refreshSubmit(){
        if (mImageAdapter.isSelectedImage()){
            mOkView.setEnabled(true);
        }else {
            mOkView.setEnabled(false);
        }
    }

    /**
     * Code 100 is handled as the camera result, REQUEST_CODE_CROP as the crop result and 4105 as
     * the preview result; any result other than RESULT_OK is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 100){
            if(resultCode == Activity.RESULT_OK){
                cameraResultBack(data);
            }
        }else if(requestCode == REQUEST_CODE_CROP){
            if (resultCode == Activity.RESULT_OK) {
                // A crop counts as done only when the crop file exists; otherwise an error toast
                // is shown and the screen stays open.
                if (mCropTmpFile != null && mCropTmpFile.exists()) {
                    String cropFile = mCropTmpFile.getAbsolutePath();
                    if(cropFile != null){
                        onSingleImageSelected(cropFile);
                    }
                }else {
                    new YKToast().makeText(this,getResources().getString(R.string.multi_pic_cut_error), Toast.LENGTH_SHORT).show();
                }
            }
        }else if(requestCode == 4105){
            if (resultCode == Activity.RESULT_OK) {
                previewResultBack(data);
            }
        }
    }

    /**
     * Wraps bare paths into Image objects with -1 as the time, since only the path is known, and
     * passes them to the adapter as the selection.
     */
    private void setDefaultSelect(List<String> list){
        List<Image> images = new ArrayList<>(list.size());
        for (String path : list) {
            Image image = new Image(path, -1L);
            images.add(image);
        }
        mImageAdapter.setDefaultSelected(images);
    }

    /**
     * A true "exit" extra means the user came back from preview without confirming, so the
     * returned list becomes the selection; otherwise the list is returned as the final result.
     */
    private void previewResultBack(Intent data){
        boolean isNotExit =  data.getBooleanExtra("exit", false);
        ArrayList<String> list = data.getStringArrayListExtra("select_result");
        if(isNotExit){
            //回退界面的情况下，默认选中刚刚选择的图片
            setDefaultSelect(list);
            refreshSubmit();
        }else {
            //直接返回
            setResultAndFinish(list);
        }

    }

    /**
     * Does nothing unless tackPicture set mTmpFile. The new photo goes through updateMedia first,
     * then is cropped in mode 2, added to the grid in mode 1, or returned at once in mode 0.
     */
    private void cameraResultBack(Intent data){
        if(mTmpFile != null){
            MultiImageSelectorUtils.updateMedia(this, mTmpFile);
            if (mCurMode == 2) {
                //单选，需要裁剪
                mCropTmpFile = MultiFileUtils.getCropTmpFile(getApplicationContext());
                MultiImageSelectorUtils.cropPicture(this,mTmpFile, mCropTmpFile, REQUEST_CODE_CROP, aspectX, aspectY, mOutputWidth, mOutputHeight);
            } else if (mCurMode == 1) {
                //多选。获取当前的图片，在最前面插入，默认选中
                selectorMulti(data);
            } else {
                onSingleImageSelected(mTmpFile.getAbsolutePath());
            }
        }
    }
    /**
     * Inserts the new photo at index 1 when the camera tile sits at index 0, otherwise at 0. It is
     * auto-selected only below the limit: with a limit of 9 and 9 already selected it appears in
     * the grid unselected.
     */
    private void selectorMulti(Intent data){
        if(mTmpFile != null){
            if (mTmpFile.exists()) {
                Image image = new Image(mTmpFile.getAbsolutePath(), mTmpFile.lastModified());
                if(mIsShowCamera){
                    //判断1上是否有拍照入口
                    mImageAdapter.insert(1,image);
                }
                else {
                    mImageAdapter.insert(0,image);
                }

                if (mMaxCount > mImageAdapter.getSelectedImagePath().size()) {
                    mImageAdapter.addSelectedImage(image);
                    refreshSubmit();
                }
            }
        }
    }
    /**
     * Dispatches on the clicked view's id; grid items carry their view holder as the view tag.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.multi_itv_selected){
            //图片选中状态改变
            refreshSubmit();
        }else if(id == R.id.layout_item_parent){
            clickImageLayout((ImageAdapter.ImageViewHodler)v.getTag());
        }else if(id == R.id.layout_camera){
            //拍照
            if(!PermissionCompat.isGranted(getContext(), Manifest.permission.CAMERA)){
                PermissionCompat.requestPermissions((Activity) getContext(), 801, Manifest.permission.CAMERA);
                if(!ActivityCompat.shouldShowRequestPermissionRationale((Activity)getContext(),Manifest.permission.CAMERA)) {
                    new YKToast().makeText(this, "请先打开应用的相机权限,再使用该功能", Toast.LENGTH_SHORT).show();
                }
            }
            else{
                // The returned file is kept so cameraResultBack can find the photo when request
                // 100 returns.
                mTmpFile = MultiImageSelectorUtils.tackPicture(this);
            }
        }else if(id == R.id.multi_commit){
            //提交
            if(mImageAdapter.isSelectedImage()){
                setResultAndFinish(mImageAdapter.getSelectedImagePath());
            }
        }else if(id == R.id.multi_category_btn){
            if(mIsShowSelectorFolder){
                hideSelectorFolder();
            }else{
                showSelectorFolder();
            }
        }else if(id == R.id.multi_btn_back){
            // Leaving by the back button sends the close broadcast and reports RESULT_CANCELED.
            exitBroadcase();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Wraps one path in a single-item list so every mode returns the same list format.
     */
    private void onSingleImageSelected(String path) {
        ArrayList<String> resultList = new ArrayList<String>(1);
        resultList.add(path);

        setResultAndFinish(resultList);
    }
    /**
     * The broadcast goes out before setResult and finish; any Throwable from this block is caught.
     */
    private void setResultAndFinish(ArrayList<String> path) {
        try {
            Intent sendIntent = new Intent("planet_multi_image_selector");
            sendIntent.putStringArrayListExtra("select_result", path);
            sendIntent.putExtra("requestKey", mRequestKey);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(sendIntent);

            Intent data = new Intent();
            data.putStringArrayListExtra("select_result", path);
            data.putExtra("requestKey", mRequestKey);
            setResult(RESULT_OK, data);
            finish();
        } catch (Throwable e){}
    }
    /**
     * Saves the preview list through PreviewUtils on an IO thread and, on the main thread, opens
     * the preview screen in mode 4 with the saved path, the current selection, the tapped position
     * and the caller's requestKey. The reply comes back as request 4105, and a save failure shows
     * a toast instead.
     */
    private void gotoPreViewAndSav(final ArrayList<String> previeList,final int position){
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> subscriber) {
                try{
                    String savePath = PreviewUtils.savePreviewImage(getApplicationContext(),previeList);
                    subscriber.onNext(savePath);
                    subscriber.onComplete();
                }catch (Throwable e){
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onError(Throwable e) {
                        new YKToast().makeText(getContext(), getContext().getText(R.string.multi_open_preview_fail), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String savePath) {

                        Bundle bundle = new Bundle();
                        bundle.putInt("mode", 4);
                        bundle.putString("def_list", JSON.toJSONString(mImageAdapter.getSelectedImagePath()));
                        bundle.putInt("count", mMaxCount);
                        bundle.putString("localPreviewSavePath", savePath);
                        bundle.putInt("position", position);
                        bundle.putBoolean("showgif", true);
                        bundle.putString("requestKey", mRequestKey);
                        bundle.putInt("newsPublishFlag",  mNewsPublishFlag);

                        Intent intent = new Intent();
                        intent.setClass(MultiSelectorActivity.this, MultiImagePreviewActivity.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 4105);
                    }
                });

    }

    /**
     * In mode 1, entries with an empty path are left out of the preview list and position is
     * lowered by one for each of them. For example, with the camera tile at 0, a tap at layout
     * position 3 becomes index 2.
     */
    private void clickImageLayout(ImageAdapter.ImageViewHodler hodler){
        if(mCurMode == 1){
            //多选打开预览逻辑， 首先将图片都存到到预览bundle里面，再将当前的位置也存进去
            int position =  hodler.getLayoutPosition();
            List<Image> curFloderImageList = mImageAdapter.getDataList();
            ArrayList<String> imageList = new ArrayList<>();
            if(curFloderImageList != null){
                int size = curFloderImageList.size();
                for(int i = 0;i < size;i++){
                    Image preImage = curFloderImageList.get(i);
                    if(!TextUtils.isEmpty(preImage.mPath)){
                        imageList.add(preImage.mPath);
                    }
                    else {
                        position--;
                    }
                }
            }
            gotoPreViewAndSav(imageList,position);
        }
        else if(mCurMode == 0){
            onSingleImageSelected(hodler.mImage.mPath);
        }
        else if (mCurMode == 2) {
            // In mode 2 the path goes through executeIfGif, which may hand back a renamed file;
            // that path replaces the item's path and becomes the crop source.
            GifUtils.executeIfGif(hodler.mImage.mPath, new DefaultObserver<String>() {
                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(String renameFile) {
                    hodler.mImage.mPath = renameFile;

                    mCropTmpFile = MultiFileUtils.getCropTmpFile(getApplicationContext());
                    mTmpFile = new File(renameFile);
                    MultiImageSelectorUtils.cropPicture(MultiSelectorActivity.this, mTmpFile, mCropTmpFile, REQUEST_CODE_CROP, aspectX, aspectY, mOutputWidth, mOutputHeight);
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * An empty or null folder list is ignored, so the panel keeps showing what it had.
     */
    @Override
    public void setFolder(List<Folder> list) {
        if(list == null || list.isEmpty()){
            return;
        }

        mSelectorPhotoFolderFragment.update(list);
    }

    @Override
    public void appendFolder(List<Folder> list) {
        mSelectorPhotoFolderFragment.apppendData(list);
    }

    /**
     * Replaces the grid's data; an empty or null page hides the grid and shows the error view.
     */
    @Override
    public void setDate(List list) {
        if(list == null || list.isEmpty()){
            mRecyclerView.setVisibility(View.GONE);
            mYKPageErrorView.setVisibility(View.VISIBLE);
            return;
        }
        mRecyclerView.setVisibility(View.VISIBLE);
        mYKPageErrorView.setVisibility(View.GONE);
        mImageAdapter.flushData(list);
    }

    /**
     * Adds a further page to the end of the grid.
     */
    @Override
    public void appendData(List list) {
        mImageAdapter.appendData(list);
    }

    /**
     * A failed load hides the grid and shows the error view.
     */
    @Override
    public void loadFail() {
        mRecyclerView.setVisibility(View.GONE);
        mYKPageErrorView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the activity itself, which is why callers can cast the result to Activity for
     * permission requests.
     */
    @Override
    public Context getContext() {
        return this;
    }
}
