/*
 * Shows a swipeable pager of image paths and, based on an integer mode from the arguments, lets
 * the user just view (3), pick up to a limit (4), save the current image (5) or delete images (6).
 * onViewCreated parses the arguments, then iniToolbar wires the views and sets mode-specific
 * visibility before the pager adapter is attached. mListPreview holds the shown paths and
 * mListResult the chosen ones. Both lists are shared by the page listener, the click handler and
 * back handling. Results leave as the activity result and, in some paths, also as a local
 * broadcast.
 */
package com.ali.music.multiimageselector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.music.functions.Action0;
import com.ali.music.imagesaveservice.IImageSaveView;
import com.ali.music.imagesaveservice.ImageSavePresenter;
import com.ali.music.multiimageselector.adapter.PreviewPagerAdapter;
import com.ali.music.multiimageselector.utils.MultiFileUtils;
import com.ali.music.multiimageselector.utils.PreviewUtils;
import com.ali.music.multiimageselector.view.MultiImageView;
import com.ali.music.ttanalytics_android.domain.AliClickEvent;
import com.alibaba.fastjson.JSON;
import com.youku.resource.widget.YKToast;

import java.util.ArrayList;

public class MultiImagePreviewFragment extends Fragment implements View.OnClickListener,IImageSaveView {
    private ViewPager mViewPager;
    /**
     * Selected paths in selection order. A path's index + 1 is the number shown on its selection
     * badge.
     */
    private ArrayList<String> mListResult;
    private ArrayList<String> mListPreview;
    private TextView mBTSubmit;
    private TextView mBTCategory;
    private TextView mTVSaveNum;
    private TextView multi_state_delete_title;
    private View multi_delete;
    private View multi_delete_state;
    private View multi_state_delete_back;
    private View multi_state_delete_toolBar;
    private ImageSavePresenter mSavePresenter;
    /**
     * The page to open on, clamped into the preview list's range.
     */
    private int mSelectedPosition;
    private PreviewPagerAdapter mPagerAdapter;
    private RelativeLayout mBottomLayout;
    private View mLayoutToolbar;
    private View mTVSaveView;
    private View mIVBack;
    /**
     * Only the value 1 turns on the selection badge and its toggle.
     */
    private int mNewsPublishFlag;
    private int mCurMode = MODE_PREVIEW;
    protected String mReqeustKey = null;
    protected String mSource = "unknow";
    private String mSavePath;
    private TextView multi_save_model_commit;
    private View multi_rl_photo_lpsi;
    private TextView multi_tv_photo_lpsi;
    /**
     * The maximum number of picks, read from "count" with a default of 9.
     */
    private int mSelectCount;
    public static final int MODE_PREVIEW = 3;
    /**
     * Mode 6 has no constant here but is handled throughout as the delete mode.
     */
    public static final int MODE_CHOOSE = 4;
    public static final int MODE_SAVE = 5;
    /**
     * Given to the pager adapter. It closes the host with no transition unless the host is already
     * finishing.
     */
    private Action0 mFinishActivity = new Action0() {
        @Override
        public void call() {
            Activity activity = MultiImagePreviewFragment.this.getActivity();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The save presenter lives from onCreate to onDestroy and drives saving for the current
        // page.
        mSavePresenter = new ImageSavePresenter(this);
        mSavePresenter.onCreate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.multi_fragment_preview, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSavePresenter.onDestroy();
    }

    @Override
    public MultiImageView getMultiImageView() {
        // The current page view carries its MultiImageView as its tag. The result is null when no
        // page is current.
        return mPagerAdapter.getCurrentView() != null ? (MultiImageView) mPagerAdapter.getCurrentView().getTag() : null;
    }

    /**
     * "img_list" takes precedence over "preview_list", and both are JSON arrays of strings. A
     * malformed array yields an empty list. When both are empty, the list comes from PreviewUtils
     * using "localPreviewSavePath", and the caller then guards against null.
     */
    private ArrayList<String> getPreviewList(MultiBundleParam multiBundleParam){
        String json = multiBundleParam.getString("img_list", "");
        if(TextUtils.isEmpty(json)){
            json = multiBundleParam.getString("preview_list", "");
        }
        ArrayList<String> list;
        if(!TextUtils.isEmpty(json)){
            try{
                list = (ArrayList<String>) JSON.parseArray(json, String.class);
            }catch (Exception e){
                list = new ArrayList<>();
            }
        }else{
            String temp = multiBundleParam.getString("localPreviewSavePath", "");
            list = PreviewUtils.getPreviewImageList(temp);
        }
        return list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        MultiBundleParam multiIntentParam = MultiBundleParam.from(getArguments());
        // "def_list" holds preselected paths. A parse failure gives an empty list, and later code
        // still checks mListResult for null.
        String json = multiIntentParam.getString("def_list", "");
        try{
            mListResult = (ArrayList<String>) JSON.parseArray(json, String.class);
        }catch (Exception e){
            mListResult = new ArrayList<>();
        }
        // The request key is echoed back in every result and broadcast so the receiver can match
        // them to its request.
        mReqeustKey = multiIntentParam.getString("requestKey",null);
        mSource = multiIntentParam.getString("source","unknow");
        mListPreview = getPreviewList(multiIntentParam);
        if(mListPreview == null){
            mListPreview = new ArrayList<>();
        }
        mSelectCount = multiIntentParam.getInt("count", 9);
        mSelectedPosition = multiIntentParam.getInt("position", 0);
        mSavePath = multiIntentParam.getString("path", "");
        mCurMode = multiIntentParam.getInt("mode", MODE_PREVIEW);
        // An out-of-range start is reset to the first page. For example, position 5 with 3 images
        // opens page 0, and so does any negative value.
        if (mSelectedPosition >= mListPreview.size() || mSelectedPosition < 0) {
            mSelectedPosition = 0;
        }
        mNewsPublishFlag = multiIntentParam.getInt("newsPublishFlag", 0);

        // This must run after the list and position are known, because the toolbar prints the
        // counter and reads the current path.
        iniToolbar(view);
        mViewPager = (ViewPager) view.findViewById(R.id.multi_vp_preview_list);
        mViewPager.setOffscreenPageLimit(1);
        mPagerAdapter = new PreviewPagerAdapter(mCurMode);
        mPagerAdapter.setData(mListPreview);
        mPagerAdapter.setFinishActivity(mFinishActivity);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOnPageChangeListener(mOnPageChangeListener);
    }

    private void iniToolbar(View view) {
        mLayoutToolbar = view.findViewById(R.id.multi_toolbar);
        mIVBack = view.findViewById(R.id.multi_btn_back);
        mIVBack.setOnClickListener(this);
        mBTSubmit = (TextView) view.findViewById(R.id.multi_commit);
        mBTSubmit.setOnClickListener(this);
        mBTCategory = (TextView) view.findViewById(R.id.multi_category_btn);
        mBTCategory.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        mBTCategory.setEnabled(false);
        mBottomLayout = (RelativeLayout) view.findViewById(R.id.bottom_layout);
        mTVSaveView = view.findViewById(R.id.mult_save);
        mTVSaveNum = (TextView) view.findViewById(R.id.mult_save_num);

        multi_delete_state = view.findViewById(R.id.multi_delete_state);
        multi_delete = view.findViewById(R.id.multi_delete);
        multi_state_delete_back = view.findViewById(R.id.multi_state_delete_back);
        multi_state_delete_toolBar = view.findViewById(R.id.multi_state_delete_toolBar);
        multi_state_delete_title = (TextView) view.findViewById(R.id.multi_state_delete_title);
        // The initial counter is position+1/size, for example "1/4" for position 0 of 4.
        // refreshCurNum later rewrites it with spaces around the slash.
        mTVSaveNum.setText((mSelectedPosition+1) + "/" + (mListPreview.size()));
        mTVSaveView.setOnClickListener(this);
        multi_state_delete_back.setOnClickListener(this);
        multi_delete.setOnClickListener(this);

        multi_save_model_commit = (TextView) view.findViewById(R.id.multi_save_model_commit);
        multi_save_model_commit.setOnClickListener(this);
        // Called before the mode switch so the commit buttons reflect any preselected paths.
        refreshSubmit();

        multi_rl_photo_lpsi = view.findViewById(R.id.multi_rl_photo_lpsi);
        multi_tv_photo_lpsi = (TextView) view.findViewById(R.id.multi_tv_photo_lpsi);
        multi_rl_photo_lpsi.setOnClickListener(this);

        // Modes 3 and 5 hide the top toolbar, mode 4 shows selection controls, and mode 6 shows
        // the delete bar. Any other mode keeps the layout's default visibility.
        switch (mCurMode){
            case MODE_PREVIEW:
                mLayoutToolbar.setVisibility(View.GONE);
                showOrHideSelectView(false);
                break;
            case MODE_CHOOSE:
                showOrHideSelectView(true);
                if(mListResult == null){
                    mListResult = new ArrayList<>(mListPreview.size());
                }
                multi_save_model_commit.setVisibility(View.VISIBLE);
                mBTSubmit.setVisibility(View.GONE);
                mBTCategory.setVisibility(View.GONE);
                // The size check keeps get from running on an empty list, since mListPreview
                // itself is never null here.
                if(mListPreview != null && mListPreview.size() > 0){
                    String path = mListPreview.get(mSelectedPosition);
                    refreshCurNum(mSelectedPosition, true);
                    refrashChooseState(path);
                    refreshSubmit();
                }
                break;
            case MODE_SAVE:
                if(mListResult == null){
                    mListResult = new ArrayList<>(mListPreview.size());
                }
                mLayoutToolbar.setVisibility(View.GONE);
                showOrHideSelectView(false);
                mBottomLayout.setVisibility(View.VISIBLE);
                break;
            case 6:
                mLayoutToolbar.setVisibility(View.GONE);
                showOrHideSelectView(false);
                multi_delete_state.setVisibility(View.VISIBLE);
                multi_state_delete_toolBar.setVisibility(View.VISIBLE);
                refreshCurNum(mSelectedPosition, true);
                break;
        }
    }

    private void showOrHideSelectView(boolean isShow) {
        // The badge is hidden first and shown only when requested and the publish flag is 1.
        multi_rl_photo_lpsi.setVisibility(View.GONE);
        if(isShow && isNewsPublish()){
            multi_rl_photo_lpsi.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When b is true, position is treated as 0-based and 1 is added; when b is false, it is
     * already 1-based. Values past the end are clamped, for example 5 with 4 items shows "5 / 4"
     * clamped to "4 / 4".
     */
    private void refreshCurNum(int position, boolean b) {
        if(mListPreview.isEmpty()){
            return;
        }
        int curPosition = b ? position + 1 : position;
        if(curPosition > mListPreview.size()){
            curPosition = mListPreview.size();
        }
        String total = curPosition + " / " + mListPreview.size();
        // Modes 4 and 5 write to both counter labels, mode 6 to the delete title, and mode 3 shows
        // no counter.
        if(mCurMode == MODE_CHOOSE || mCurMode == MODE_SAVE){
            mBTCategory.setText(total + "");
            mTVSaveNum.setText(total);
        }else if(mCurMode == 6){
            multi_state_delete_title.setText(total);
        }
    }

    private void refrashChooseState(String path) {
        // The badge shows the path's 1-based order among the picks, for example "3" for a path at
        // index 2, and is blank when the path is not picked.
        int removePosition = mListResult.indexOf(path);
        if(removePosition >= 0){
            if(isNewsPublish()){
                multi_tv_photo_lpsi.setBackgroundResource(R.drawable.multi_selected_icon_backgroud);
                multi_tv_photo_lpsi.setText((removePosition + 1) + "");
            }
        }else{
            if(isNewsPublish()){
                multi_tv_photo_lpsi.setBackgroundResource(R.drawable.multi_noselect_icon_backgroud);
                multi_tv_photo_lpsi.setText("");
            }
        }
    }

    private void refreshSubmit(){
        // With picks, the commit button is enabled and shows the count, for example "下一步（2)" for
        // two picks. Without picks, it is disabled and unstyled.
        if(mListResult != null && !mListResult.isEmpty()){
            mBTSubmit.setEnabled(true);
            multi_save_model_commit.setEnabled(true);
            multi_save_model_commit.setText("下一步（" + mListResult.size() + ")");
            multi_save_model_commit.setTextColor(multi_save_model_commit.getResources().getColor(R.color.cw_1) );
            multi_save_model_commit.setBackgroundResource(R.drawable.multil_gradient_from_00d3ff_to_0d9bff);
        }else{
            mBTSubmit.setEnabled(false);
            multi_save_model_commit.setEnabled(false);
            multi_save_model_commit.setText("下一步");
            multi_save_model_commit.setTextColor(multi_save_model_commit.getResources().getColor(R.color.cg_3));
            multi_save_model_commit.setBackgroundResource(R.drawable.mutil_manager_rect_333337_radius_13);
        }
    }

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The counter updates in every mode. The badge and submit state change only in choose
            // mode.
            refreshCurNum(position,true);
            String path = mListPreview.get(position);
            if(mCurMode == MODE_CHOOSE){
                refrashChooseState(path);
                refreshSubmit();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private boolean isNewsPublish(){
        return mNewsPublishFlag == 1;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume jumps back to the start page taken from the arguments.
        mViewPager.setCurrentItem(mSelectedPosition);
    }

    /**
     * Returns true whenever the activity exists, which stops the host's own back handling. Mode 6
     * returns the remaining previews appended to the result list, with a broadcast. Mode 4 returns
     * the picks flagged "exit" and sends no broadcast. All other modes just finish.
     */
    public boolean onPreviewBackPressed() {
        Activity activity = getActivity();
        if(activity != null){
            if(mCurMode == 6){
                if(mListResult == null){
                    mListResult = new ArrayList<String>();
                }
                mListResult.addAll(mListPreview);
                setResultAndFinish(mListResult);
            }else if(mCurMode == MODE_CHOOSE){
                onLysetResultAndFinish(mListResult);
            }else{
                activity.finish();
            }
            return true;
        }
        return false;
    }

    private void onLysetResultAndFinish(ArrayList<String> results){
        // Any failure while setting the result or finishing is swallowed.
        try{
            Intent resultData = new Intent();
            resultData.putStringArrayListExtra(MultiContent.EXTRA_RESULT, results);
            resultData.putExtra("requestKey", mReqeustKey);
            resultData.putExtra("exit",true);
            getActivity().setResult(Activity.RESULT_OK, resultData);
            getActivity().finish();
        }catch (Throwable e){
        }
    }

    private void setResultAndFinish(ArrayList<String> results) {
        try {
            // A local broadcast carries the same list and request key before the activity result
            // is set, so listeners that are not waiting on the result still get the selection.
            Intent planetResultData = new Intent("planet_multi_image_selector");
            planetResultData.putStringArrayListExtra(MultiContent.EXTRA_RESULT, results);
            planetResultData.putExtra("requestKey", mReqeustKey);
            LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(planetResultData);

            Intent resultData = new Intent();
            resultData.putStringArrayListExtra(MultiContent.EXTRA_RESULT, results);
            resultData.putExtra("requestKey", mReqeustKey);
            getActivity().setResult(Activity.RESULT_OK, resultData);
            getActivity().finish();
        } catch (Throwable e) {
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.multi_delete) {
            new AliClickEvent("page_publisher_imagedetail", "delete").append("_field_arg2", mSource).send();
            // getChildCount counts attached page views, not list entries. Clearing the list first
            // means back handling in mode 6 adds no preview paths to the result.
            if(mViewPager.getChildCount() == 1){
                mListPreview.clear();
                onPreviewBackPressed();
            }else{
                int position = mViewPager.getCurrentItem();
                // The page is removed through the adapter, and the counter gets the already
                // 1-based value, so b is false.
                mPagerAdapter.remove(position);
                refreshCurNum(position + 1, false);
            }
        } else if (id == R.id.multi_state_delete_back) {
            onPreviewBackPressed();
        } else if (id == R.id.multi_btn_back) {
            onPreviewBackPressed();
        } else if (id == R.id.multi_commit || id == R.id.multi_save_model_commit) {
            // Committing with no picks returns just the current page as a single result.
            if (mListResult == null || mListResult.size() == 0) {
                mListResult = new ArrayList<String>();
                mListResult.add(mListPreview.get(mViewPager.getCurrentItem()));
            }
            setResultAndFinish(mListResult);
        } else if (id == R.id.multi_rl_photo_lpsi) {
            if(mListPreview.isEmpty()){
                return;
            }
            int position = mViewPager.getCurrentItem();
            String path = mListPreview.get(position);
            // A GIF that fails the size check cannot be picked, and only a toast is shown.
            if(MultiFileUtils.isGif(path) && !MultiFileUtils.checkGifFileCanChoose(path)) {
                Toast.makeText(getActivity(), R.string.multi_gif_max, Toast.LENGTH_SHORT).show();
                return;
            }
            // Tapping toggles the current path. An absent path is added unless the limit is
            // reached, for example 9 picks with a limit of 9 shows the limit toast. A present path
            // is removed, which renumbers the later badges.
            int removePosition = mListResult.indexOf(path);
            if (removePosition < 0) {
                if (mListResult.size() >= mSelectCount) {
                    new YKToast().makeText(v.getContext(),v.getResources().getString(R.string.multi_msg_amount_limit,mSelectCount), Toast.LENGTH_SHORT).show();
                    return;
                }
                mListResult.add(path);
            } else {
                mListResult.remove(path);
            }
            refreshCurNum(position, true);
            refrashChooseState(path);
            refreshSubmit();
        } else if(id == R.id.mult_save){
            int position = mViewPager.getCurrentItem();
            saveImage(position);
        }
    }

    private void saveImage(int position) {
        // Saving does nothing on an empty list. Otherwise the presenter saves the current path
        // into the "path" target from the arguments.
        if (mListPreview == null || mListPreview.size() == 0) {
            return;
        }
        String path = mListPreview.get(position);
        mSavePresenter.onSaveFileClicked(path, mSavePath);
    }
}
