/*
 * Shows a swipeable pager of star photos and lets the user like, download or delete the one on
 * screen, while loading more photos page by page. The fragment keeps two index-aligned lists,
 * photo objects and their URLs, which the pager adapter, the counter panel and every action read
 * by the pager's current position. Three presenters are created in onCreate and released in
 * onDestroy; they report back through the view callbacks such as showPraise and onPhotosLoaded.
 * When a like or delete has happened, onPreviewBackPressed closes the activity with a result
 * asking the caller to refresh.
 */
package com.ali.music.multiimageselector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.music.albumphotoservice.AlbumPhotoPresenter;
import com.ali.music.albumphotoservice.IAlbumPhotoView;
import com.ali.music.functions.Action0;
import com.ali.music.imagesaveservice.IImageSaveView;
import com.ali.music.imagesaveservice.ImageSavePresenter;
import com.ali.music.multiimageselector.adapter.PreviewPagerAdapter;
import com.ali.music.multiimageselector.bean.StarImageListVO;
import com.ali.music.multiimageselector.bean.StarImageVO;
import com.ali.music.multiimageselector.utils.NumberUtils;
import com.ali.music.multiimageselector.utils.StarImageMapper;
import com.ali.music.multiimageselector.view.MultiImageView;
import com.ali.music.praiseservice.ILike;
import com.ali.music.praiseservice.IPraiseView;
import com.ali.music.praiseservice.ImagePraisePresenter;
import com.ali.music.ttanalytics_android.domain.AliClickEvent;
import com.ali.music.ttanalytics_android.domain.AliSPMPage;
import com.alibaba.fastjson.JSON;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.appfram.storage.IWXStorageAdapter;
import com.youku.uikit.dialog.choice.ChoiceConfig;
import com.youku.uikit.dialog.choice.ChoiceDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StarImagePreviewFragment extends Fragment implements View.OnClickListener, IPraiseView, IAlbumPhotoView, IImageSaveView {
    /**
     * Page size for album paging; currentPage derives the page from a position, so positions 0 to
     * 20 are page 1 and position 21 starts page 2.
     */
    static final int DEFAULT_PAGE_SIZE = 21;
    private static final String IMAGE_KEY = "starImageList";
    private ImageView mIvPraise;
    private TextView mTvPraiseCount;
    private ImageView mIvDownload;
    private ImageView mIvDelete;
    private TextView mTvPreviewCount;

    private PreviewPagerAdapter mPagerAdapter;
    /**
     * Parallel to mStarImageVOs: entry i is the URL of photo i, so every add or remove must touch
     * both lists at the same index.
     */
    private List<String> mStarImageUrlList;
    private View mLikeView;
    private long mFandomId;
    private ChoiceDialog mGiveupDialog;
    /**
     * Total photo count, from the "count" argument (default 9) and later the server's count; it is
     * decremented on delete and compared with the loaded size to decide whether another page
     * exists.
     */
    private int mImageCount;
    private int mOrderBy;
    private String mTargetId;
    private int mTargetType;
    private String mAlbumId;
    private Animation mLikePostAnimation;
    /**
     * This flag and mDeleteClicked are set on the first like or delete and never reset, so any
     * such action makes back navigation request a refresh.
     */
    private boolean mPraiseClicked;
    private boolean mDeleteClicked;
    private ImagePraisePresenter mImagePraisePresenter;
    private AlbumPhotoPresenter mAlbumPhotoPresenter;
    private List<StarImageVO> mStarImageVOs;
    private ViewPager mViewPager;
    private ImageSavePresenter mSavePresenter;
    private String mSavePath;
    private IWXStorageAdapter mStorageAdapter;
    /**
     * Initial pager position from the arguments, applied in initView and again whenever
     * bindViewPager rebinds the adapter.
     */
    private int mPreviewPosition;

    /**
     * Handed to the pager adapter so that it can close the preview through the host activity's
     * back handling.
     */
    private Action0 mFinishActivity = new Action0() {
        @Override
        public void call() {
            onBackPressed();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        initGiveUpDialog();
        initArguments();
        initAdapter();
    }

    /**
     * Each presenter receives this fragment as its view interface; the onCreate calls here are
     * matched by the onDestroy calls in onDestroy.
     */
    private void initPresenter() {
        mImagePraisePresenter = new ImagePraisePresenter(this);
        mImagePraisePresenter.onCreate();

        mAlbumPhotoPresenter = new AlbumPhotoPresenter(this);
        mAlbumPhotoPresenter.onCreate();

        mSavePresenter = new ImageSavePresenter(this);
        mSavePresenter.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mImagePraisePresenter.onDestroy();
        mAlbumPhotoPresenter.onDestroy();
        mSavePresenter.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.star_fragment_preview, container, false);
    }

    /**
     * The confirmation dialog is built once; its positive button deletes the photo shown when the
     * user confirms, read from the pager at that moment.
     */
    private void initGiveUpDialog() {
        ChoiceConfig choiceConfig = ChoiceConfig.buildDialogDescMessage("",
                getResources().getString(R.string.delete_confirm_title),
                true,
                getResources().getString(R.string.delete_confirm),
                true,
                getResources().getString(R.string.delete_cancel),

                new ChoiceConfig.ButtonCallback() {
                    @Override
                    public boolean onPositiveButtonClick() {
                        onDeleteClicked(getCurrentImagePosition());
                        return true;
                    }

                    @Override
                    public boolean onNegativeButtonClick() {
                        return true;
                    }
                });
        choiceConfig.mNeedPrimaryTitle = false;
        mGiveupDialog = ChoiceDialog.newInstance(choiceConfig);
    }

    private ArrayList<StarImageVO> getImageList(MultiBundleParam multiIntentParam) {
        String imageList = multiIntentParam.getString("list", "");
        return parseStarImageList(imageList);
    }

    /**
     * A null or empty string, or any exception thrown while parsing the JSON, yields a new empty
     * list, so callers always get a list object.
     */
    private ArrayList<StarImageVO> parseStarImageList(String imageList) {
        ArrayList<StarImageVO> starImageVOs;
        if (!TextUtils.isEmpty(imageList)) {
            try {
                starImageVOs = (ArrayList<StarImageVO>) JSON.parseArray(imageList, StarImageVO.class);
            } catch (Exception e) {
                starImageVOs = new ArrayList<>();
            }
        } else {
            starImageVOs = new ArrayList<>();
        }
        return starImageVOs;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initView must run first, because refreshPanel and getCurrentImagePosition read views and
        // the pager it assigns; then the first page is requested from the server.
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        refreshPanel(getCurrentImagePosition());
        loadDataOnInit();
    }

    private void initAdapter() {
        mPagerAdapter = new PreviewPagerAdapter(3);
        mPagerAdapter.setData(mStarImageUrlList);
        mPagerAdapter.setFinishActivity(mFinishActivity);
    }

    /**
     * Every key has a default, so missing arguments give an empty list, id 0, empty strings and
     * position 0.
     */
    private void initArguments() {
        MultiBundleParam multiIntentParam = MultiBundleParam.from(getArguments());
        mStarImageVOs = getImageList(multiIntentParam);
        mFandomId = multiIntentParam.getLong("fandomId", 0l);
        mTargetId = multiIntentParam.getString("targetId", "");
        mTargetType = multiIntentParam.getInt("targetType", 0);
        mOrderBy = multiIntentParam.getInt("orderBy", 0);
        mAlbumId = multiIntentParam.getString("albumId", "");

        mStarImageUrlList = StarImageMapper.transformImageVO(mStarImageVOs);
        mImageCount = multiIntentParam.getInt("count", 9);
        mPreviewPosition = multiIntentParam.getInt("position", 0);
        mSavePath = multiIntentParam.getString("path", "");
    }

    /**
     * Caches the Weex storage adapter on first use; if the engine returns null, the lookup is
     * repeated on the next call.
     */
    private IWXStorageAdapter ability() {
        if (mStorageAdapter != null) {
            return mStorageAdapter;
        }

        mStorageAdapter = WXSDKEngine.getIWXStorageAdapter();
        return mStorageAdapter;
    }

    /**
     * Reads the stored item for the key; a null or empty result is ignored, otherwise the "data"
     * value is posted to the main looper so that the pager update runs on the UI thread whichever
     * thread delivers the callback.
     */
    private void fetchDataList(String dataId) {
        IWXStorageAdapter storageAdapter = ability();

        if (storageAdapter == null) return;
        IWXStorageAdapter.OnResultReceivedListener callback = new IWXStorageAdapter.OnResultReceivedListener() {
            @Override
            public void onReceived(@Nullable Map<String, Object> receivedData) {
                if (receivedData != null && !receivedData.isEmpty()) {
                    final Object dataList = receivedData.get("data");

                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onDataLoaded(dataList);
                        }
                    });
                }
            }
        };

        storageAdapter.getItem(dataId, callback);
    }

    /**
     * Only a String value is parsed; an empty parse result keeps the current photos. Otherwise
     * both lists are replaced together and the pager is rebound.
     */
    private void onDataLoaded(Object dataList) {
        if (dataList == null || !(dataList instanceof String)) return;
        List<StarImageVO> starImageVOs = parseStarImageList((String) dataList);
        if (starImageVOs.isEmpty()) return;
        mStarImageVOs = starImageVOs;
        mStarImageUrlList = StarImageMapper.transformImageVO(mStarImageVOs);
        bindViewPager(mStarImageUrlList);
    }

    /**
     * Setting the adapter again makes the pager rebuild its pages, and the position resets to the
     * initial preview position.
     */
    private void bindViewPager(List<String> imageUrlList) {
        mPagerAdapter.setData(imageUrlList);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setCurrentItem(mPreviewPosition);
    }

    /**
     * The counter text, the delete icon, the like row and the download row all route to onClick.
     */
    private void initView(View view) {
        mViewPager = (ViewPager) view.findViewById(R.id.multi_vp_preview_list);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setCurrentItem(mPreviewPosition);
        mViewPager.setOnPageChangeListener(mOnPageChangeListener);
        mIvPraise = (ImageView) view.findViewById(R.id.star_praise);
        mTvPraiseCount = (TextView) view.findViewById(R.id.star_praise_number);
        mIvDownload = (ImageView) view.findViewById(R.id.star_download);
        mIvDelete = (ImageView) view.findViewById(R.id.star_delete);
        mTvPreviewCount = (TextView) view.findViewById(R.id.tv_image_count);
        mLikeView = view.findViewById(R.id.ll_praise);

        mTvPreviewCount.setOnClickListener(this);
        mIvDelete.setOnClickListener(this);
        mLikeView.setOnClickListener(this);
        view.findViewById(R.id.ll_download).setOnClickListener(this);

    }

    /**
     * Does nothing while no photos are loaded. The counter is one-based against the total count,
     * e.g. position 0 with 30 photos shows "1 / 30"; the delete icon is made invisible, keeping
     * its space, for photos that are not deletable.
     */
    private void refreshPanel(int position) {
        if (mStarImageVOs.isEmpty()) return;
        String photoCount = position + 1 + " / " + getTotalImageCount();
        mTvPreviewCount.setText(photoCount);

        initCurrentLikeView();
        if (validIndex(mStarImageVOs, position)) {
            StarImageVO starImageVO = mStarImageVOs.get(position);
            mIvDelete.setVisibility(starImageVO.deletable() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returns true after finishing the activity with RESULT_OK and a need_refresh extra; returns
     * false when there is no activity or no like or delete happened, leaving the back press to its
     * default handling.
     */
    public boolean onPreviewBackPressed() {
        Activity activity;
        boolean result = true;
        if ((activity = getActivity()) != null && (mPraiseClicked || mDeleteClicked)) {
            Intent data = new Intent();
            data.putExtra("need_refresh", true);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        } else {
            result = false;
        }
        return result;

    }

    /**
     * Delegates to the host activity, if attached; used by the adapter's finish action and when
     * the only photo is deleted.
     */
    public void onBackPressed() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }


    @Override
    public void onClick(View view) {
        // The position is read before branching; delete ignores it and goes through the dialog,
        // which rereads the position on confirm. Each branch sends its click analytics event after
        // starting the action.
        int viewId = view.getId();
        int position = mViewPager.getCurrentItem();
        if (viewId == R.id.star_delete) {
            if (mGiveupDialog != null && !mGiveupDialog.isDialogShowing()) {
                mGiveupDialog.showDialog(this);
            }
            new AliClickEvent("deletepic").append("spm", AliSPMPage.getSpmUrl("delete.pic")).send();
        } else if (viewId == R.id.ll_praise) {
            mPraiseClicked = true;
            onPraiseClicked(position);
            new AliClickEvent("praisepic").append("spm", AliSPMPage.getSpmUrl("praise.pic")).send();
        } else if (viewId == R.id.ll_download) {
            onDownloadClicked(position);
            new AliClickEvent("downloadpic").append("spm", AliSPMPage.getSpmUrl("download.pic")).send();
        }
    }


    /**
     * Out-of-range positions are ignored; the presenter performs the like toggle and answers
     * through showPraise or showUnPraise.
     */
    private void onPraiseClicked(int position) {
        if (position < 0 || position >= mStarImageVOs.size()) return;
        StarImageVO starImageVO = mStarImageVOs.get(position);
        mImagePraisePresenter.onPraiseClicked(starImageVO);
    }

    private void onDeleteClicked(int position) {
        // The refresh flag is set before the index check, so even a rejected delete makes back
        // navigation report a change.
        mDeleteClicked = true;

        if (!validIndex(mStarImageVOs, position)) return;

        //delete remotely
        StarImageVO starImageVO = mStarImageVOs.get(position);
        if (starImageVO != null) {
            mAlbumPhotoPresenter.deleteAlbumPhoto(mFandomId, starImageVO.mPhotoId, starImageVO.mAlbumId);
        }

        // When the last of several photos is deleted, the pager moves back one, e.g. with 5 photos
        // deleting position 4 scrolls to 3; if only one photo remains, the activity's back
        // handling is invoked and the local removal below still runs.
        int scrollTo = position;
        if (mPagerAdapter.getCount() == 1) {//last one
            onBackPressed();
        } else if (isLastItem(position)) {
            scrollTo = position - 1;
        }
        // The total shrinks together with the local lists so that the counter and the paging check
        // stay consistent.
        mImageCount--;
        //delete from list
        saveRemove(mStarImageUrlList, position);
        saveRemove(mStarImageVOs, position);
        mPagerAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(scrollTo);
        refreshPanel(scrollTo);

    }

    private boolean isLastItem(int position) {
        return position == mPagerAdapter.getCount() - 1;
    }

    private boolean isFirstItem(int position) {
        return position == 0;
    }

    /**
     * Removes only when the index is in range; otherwise it does nothing.
     */
    private static void saveRemove(List list, int index) {
        if (validIndex(list, index)) {
            list.remove(index);
        }
    }

    /**
     * A null list counts as having no valid index.
     */
    private static boolean validIndex(List list, int index) {
        return !(list == null || index < 0 || index >= list.size());
    }

    /**
     * Saves the URL at the given position to the save path from the arguments; an empty or null
     * URL list makes it return without saving.
     */
    private void onDownloadClicked(int position) {
        if (mStarImageUrlList == null || mStarImageUrlList.size() == 0) return;
        String photoUrl = mStarImageUrlList.get(position);
        mSavePresenter.onSaveFileClicked(photoUrl, mSavePath);
    }

    /**
     * The adapter's current page view carries its MultiImageView as its tag; null when no page is
     * current.
     */
    @Override
    public MultiImageView getMultiImageView() {
        return mPagerAdapter.getCurrentView() != null ? (MultiImageView) mPagerAdapter.getCurrentView().getTag() : null;
    }

    /**
     * Any running like animation is cancelled before a fresh one is loaded and started on the like
     * row.
     */
    @Override
    public void showPraise(ILike starImageVO) {
        refreshLikeView(starImageVO);
        if (mLikePostAnimation != null) mLikePostAnimation.cancel();
        mLikePostAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.xml_like_image);
        mLikeView.startAnimation(mLikePostAnimation);
    }

    @Override
    public void showUnPraise(ILike starImageVO) {
        if (mLikePostAnimation != null) mLikePostAnimation.cancel();
        refreshLikeView(starImageVO);
    }


    /**
     * ViewPager Listener
     */
    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            refreshPanel(position);
            requestNextPage(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private int getCurrentImagePosition() {
        return mViewPager.getCurrentItem();
    }

    private String getCurrentPhotoId() {
        ILike starImageVO = getCurrentILike();
        return starImageVO == null ? "" : starImageVO.getLikeId();
    }

    /**
     * Returns null when the position is outside the loaded photos, e.g. before any data arrives.
     */
    private ILike getCurrentILike() {
        int position = getCurrentImagePosition();
        return position < 0 || position >= mStarImageVOs.size() ? null : mStarImageVOs.get(position);
    }


    private void initCurrentLikeView() {
        ILike starImageVO = getCurrentILike();
        if (starImageVO == null) return;
        String photoId = starImageVO.getLikeId();
        if (photoId == null) return;
        bindLikeView(starImageVO);
    }

    /**
     * The like state is drawn only if the result belongs to the photo still on screen, so a late
     * answer for a photo the user swiped away is not shown on another.
     */
    private void refreshLikeView(ILike starImageVO) {
        if (starImageVO == null) return;
        String photoId = getCurrentPhotoId();
        if (photoId != null && photoId.equals(starImageVO.getLikeId())) {
            bindLikeView(starImageVO);
        }
    }

    /**
     * A zero like count shows a fixed text label instead of a number; otherwise the count is
     * formatted by NumberUtils, and the icon reflects the liked state.
     */
    private void bindLikeView(ILike starImageVO) {
        if (starImageVO == null) return;
        if (starImageVO.getLickedCount() == 0) {
            mTvPraiseCount.setText("点赞");
        } else {
            mTvPraiseCount.setText(NumberUtils.getFormatNormalNumber(starImageVO.getLickedCount()));
        }
        if (starImageVO.isLiked()) {
            mIvPraise.setImageResource(R.drawable.star_ic_praised);
        } else {
            mIvPraise.setImageResource(R.drawable.star_ic_unpraise);
        }
    }

    private int getTotalImageCount() {
        return mImageCount;
    }

    /**
     * True only on the last loaded photo while the server total exceeds the loaded count, e.g. 21
     * loaded of 30 at position 20.
     */
    private boolean shouldRequestNext(int position) {
        return isLastImageForDisplay(position) && getDisplayCount() < getTotalImageCount();
    }


    private int currentPage() {
        return getCurrentImagePosition() / DEFAULT_PAGE_SIZE + 1;
    }


    private int getDisplayCount() {
        return mStarImageVOs.size();
    }

    private void requestNextPage(int position) {
        if (shouldRequestNext(position)) {
            //request next page
            onLastImageAppear();
        }
    }

    private boolean isLastImageForDisplay(int position) {
        return position + 1 == getDisplayCount();
    }


    /**
     * Normally requests the page after the current one: at position 20, page 2 with size 21. After
     * a delete, positions no longer line up with server pages, so the current page is fetched at
     * double size: at position 19 with 20 loaded, page 1 with size 42; the overlap is trimmed in
     * onPhotosLoaded.
     */
    private void onLastImageAppear() {
        int page = currentPage() + 1;
        int pageSize = DEFAULT_PAGE_SIZE;
        if (mDeleteClicked) {
            //after a delete, request the current page with double page size
            page--;
            pageSize <<= 1;
        }
        mAlbumPhotoPresenter.getAlbumPhotos(mAlbumId, mFandomId, mOrderBy, page, pageSize, mTargetId, mTargetType);
    }

    /**
     * Refreshes the first page of the album with the ids and order from the arguments.
     */
    private void loadDataOnInit() {
        int page = 1;
        int pageSize = DEFAULT_PAGE_SIZE;
        mAlbumPhotoPresenter.refreshAlbumPhotos(mAlbumId, mFandomId, mOrderBy, page, pageSize, mTargetId, mTargetType);
    }

    /**
     * Assumes the pager's position lies within the URL list.
     */
    private String getCurrentImage() {
        int currentPosition = getCurrentImagePosition();
        return mStarImageUrlList.get(currentPosition);
    }

    @Override
    public void onPhotosLoaded(StarImageListVO starImageListVO, boolean clear) {
        if (starImageListVO == null) return;
        List<StarImageVO> photoVOs = starImageListVO.mList;
        List<String> imgList = StarImageMapper.transformImageVO(photoVOs);
        if (imgList == null || imgList.size() == 0) return;
        if (clear) {
            mStarImageUrlList.clear();
            mStarImageVOs.clear();
            mStarImageUrlList.addAll(imgList);
            mStarImageVOs.addAll(photoVOs);
            updateImageCount(starImageListVO.mCount);
            refreshPanel(getCurrentImagePosition());
            mPagerAdapter.notifyDataSetChanged();
        } else {
            // The overlap is skipped by finding the on-screen photo's URL in the batch: if it is
            // at index 5 of 42, only the 36 photos after it are appended; if it is absent, the
            // whole batch is appended.
            String currentImage = getCurrentImage();
            int index = imgList.indexOf(currentImage);
            if (index == -1) {
                mStarImageUrlList.addAll(imgList);
                mStarImageVOs.addAll(photoVOs);
            } else {
                mStarImageUrlList.addAll(imgList.subList(index + 1, imgList.size()));
                mStarImageVOs.addAll(photoVOs.subList(index + 1, imgList.size()));
            }
            mPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Stores the server's total, which the counter and the paging check use.
     */
    private void updateImageCount(int count) {
        mImageCount = count;
    }

}
