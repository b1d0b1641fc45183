/*
 * Builds and runs a gift-and-prop board as a FrameLayout that inflates a portrait or landscape
 * layout and turns taps into calls on an IGiftBoardCallback. refreshGiftInfo, refreshPropData and
 * refreshTargetData read from the GiftDataManager singleton to build the category pages, the prop
 * pager and the horizontal target list. The selected gift, count, target and combo flag are fields
 * shared by the anonymous listeners. A send reads the count shown by GiftStateLayout, checks its
 * cost against the coin balance, and hands gift, count and target to the callback. setSelectGid
 * and setSelectTid only store hints, which take effect on the next refresh call.
 */
package com.youku.live.interactive.gift.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.youku.live.ailpbaselib.utils.ParseUtils;
import com.youku.live.interactive.gift.adapter.CommonAdapter;
import com.youku.live.interactive.gift.adapter.GiftShowAdapter;
import com.youku.live.interactive.gift.adapter.GiftViewPagerAdapter;
import com.youku.live.interactive.gift.adapter.TargetListAdapter;
import com.youku.live.interactive.gift.bean.GiftCategoryBean;
import com.youku.live.interactive.gift.bean.GiftInfoBean;
import com.youku.live.interactive.gift.bean.GiftLinkInfoBean;
import com.youku.live.interactive.gift.bean.GiftPosition;
import com.youku.live.interactive.gift.bean.GiftPropBean;
import com.youku.live.interactive.gift.bean.GiftTargetInfoBean;
import com.youku.live.interactive.gift.callback.IGiftBoardCallback;
import com.youku.live.interactive.gift.manager.GiftDataManager;
import com.youku.live.interactive.gift.view.floatingview.Floating;
import com.youku.live.interactive.gift.view.floatingview.FloatingBuilder;
import com.youku.live.interactive.gift.view.floatingview.FloatingElement;
import com.youku.live.interactive.gift.view.floatingview.effect.GiftFloatingTrastion;
import com.youku.live.interactive.gift.view.indicator.GiftBaseView;
import com.youku.live.interactive.gift.view.indicator.NoScrollGridView;
import com.youku.live.interactive.gift.view.indicator.YKLGiftPageView;
import com.youku.live.interactive.utils.DensityUtil;
import com.youku.live.interactive.utils.GiftUTUtils;
import com.youku.live.interactsdk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 礼物、红包整体交互布局
 * 使用方法:
 * 1. setArgs 以及 setScreenId
 * 2. setGiftBoardCallback
 */
public class SendGiftEventWindow extends FrameLayout implements SendGiftButton.OnSendListener {
    public static final String TAG = SendGiftEventWindow.class.getSimpleName();


    /**
     * Rows per gift page, passed to each YKLGiftPageView and to the prop pager; in portrait a
     * value of 1 gives a 100dp pager height, and any other value gives 195dp.
     */
    private int mGiftRowNum = 2;

    //tab 布局
    private PagerSlidingTabStrip mPagerSlidingTabStrip;
    /**
     * Decor view handed to mFloating, so flying-gift animations are drawn inside this board's root
     * layout.
     */
    private FrameLayout mRootView;
    private Floating mFloating;
    private ViewPager mViewPager;
    private View mBlankView;

    private GiftStateLayout mGiftStateLayout;
    private LinearLayout mGiftShowLayout;

    //礼物数量列表
    private GiftNumSelectView mGiftNumSelectView;

    private ViewSwitcher mViewSwitcher;

    //发送按钮
    private SendGiftButton mSendGiftButton;

    //刷新按钮
    private View mRefreshBtn;

    //刷新失败布局
    private View mRefreshLayout;

    //连接文案布局
    private LinearLayout mLinkLayout;

    //道具页面
    private PropShowView mPropPagerView;

    /**
     * Set by refreshGiftInfo from the saved position and by grid taps; while it is null, sending,
     * the count picker and the cost check all treat the board as having no gift.
     */
    private GiftInfoBean mSelectedGiftInfoBean = null;//选中的礼物

    /**
     * Reset to 1 on every gift tap and clamped to at least 1 by setSelectNum; sendGift overwrites
     * it with the number GiftStateLayout displays before sending.
     */
    private long mSelectedNum = 1;

    /**
     * One page per non-null category, added in the same order as mTitles so GiftViewPagerAdapter
     * can pair each page with its tab title.
     */
    private ArrayList<GiftBaseView> mGiftBaseViews = new ArrayList<>();
    private ArrayList<String> mTitles = new ArrayList<>();

    //当前礼物分类列表
    List<GiftCategoryBean> categoryGiftBeanArrayList = new ArrayList<>();

    /**
     * Gift id used by getGiftPosition to restore the selection on refresh, and passed to every
     * adapter's unSelected call to clear the previous highlight; updated on each selection.
     */
    private String mLastSelectedGid = null;
    private Context mContext;
    private String args = "";

    private String mScreenId = "";

    private boolean mIsLandscape = false;

    /*连击间隔*/
    private int mComboInterval = 10;

    /**
     * Category of the page in view, updated by page swipes and tab taps and attached to the click
     * and page-change reports.
     */
    private String mCurrentGroupId = "";
    private String mCurrentTitle = "";

    /**
     * Kept so the next refreshGiftInfo can remove it before adding a new one; otherwise each
     * refresh would add another listener and send page-change reports more than once.
     */
    private ViewPager.OnPageChangeListener mGiftPageChangeListener;


    private CommonLinearLayoutManager mTargetLayoutManager;
    /**
     * Handles the state bar's recharge, send and count buttons; it is attached only when
     * refreshGiftInfo finds at least one category.
     */
    private GiftStateLayout.OnGiftStateClickListener mOnGiftStateClickListener = new GiftStateLayout.OnGiftStateClickListener() {
        @Override
        public void onRechargeClick(boolean isFirst) {
            recharge();
        }

        @Override
        public void onSendGiftClick(long num) {
            // When checkCost returns false (the gift is affordable), the combo button replaces the
            // send button and isShowCombo is set; sendGift runs in either case, so the callback
            // also receives the request when the balance is short.
            if (mSelectedGiftInfoBean != null) {
                GiftUTUtils.sendClick(mCurrentGroupId, mSelectedGiftInfoBean, mSelectedTargetBean);
                if (!checkCost()) {
                    GiftUTUtils.comboExpose(mSelectedGiftInfoBean);
                    mSendGiftButton.show();
                    isShowCombo = true;
                    mGiftStateLayout.setSendBtnVisible(false);
                }
                sendGift();
            }
        }

        @Override
        public void onShowGiftNumConfig() {
            if (mSelectedGiftInfoBean != null) {
                // Opens the count picker only if it is not already shown, filling it with the
                // selected gift's numList.
                if (mGiftNumSelectView.getVisibility() != View.VISIBLE) {
                    mGiftNumSelectView.setData(mSelectedGiftInfoBean.numList);
                    mGiftNumSelectView.setVisibility(View.VISIBLE);
                }
            }
        }
    };
    private TargetListAdapter targetListAdapter;

    /**
     * Prop sends always pass a count of 1L together with the currently selected target.
     */
    private GiftStateLayout.OnPropClickListener mPropClickListener = new GiftStateLayout.OnPropClickListener() {
        @Override
        public void onSendPropClick() {
            if (mGiftBoardCallback != null && mPropPagerView.getSeletedProp() != null) {
                GiftUTUtils.sendPropClick(mPropPagerView.getSeletedProp(), mSelectedTargetBean);
                mGiftBoardCallback.onSendProp(1L, mPropPagerView.getSeletedProp(), mSelectedTargetBean);
            }
        }

        @Override
        public void onPropMissionClick() {
            if (mGiftBoardCallback != null && mPropPagerView.getSeletedProp() != null) {
                GiftUTUtils.doTaskClick(mPropPagerView.getSeletedProp());
                mGiftBoardCallback.onDoMission(mPropPagerView.getSeletedProp());
            }
        }
    };


    private PropShowView.PropListener mPropListener = new PropShowView.PropListener() {
        @Override
        public void onRefresh() {
            if (mGiftBoardCallback != null) {
                mGiftBoardCallback.refresh(true);
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id, CommonAdapter<GiftPropBean> adapter) {
            // After a prop tap, the state bar shows that prop's count, description and guide text.
            if (mPropPagerView.getSeletedProp() != null) {
                GiftUTUtils.propItemClick(mPropPagerView.getSeletedProp());
                mGiftStateLayout.updatePropTip(mPropPagerView.getSeletedProp().num, mPropPagerView.getSeletedProp().desc, mPropPagerView.getSeletedProp().guide);
            }
        }

        @Override
        public void onChildPageChange(int position, List<GiftPropBean> list) {
            GiftUTUtils.propPageChange(list);
        }

        @Override
        public void morePropBtnClick() {
            GiftUTUtils.taskBoardClick();
            if (mGiftBoardCallback != null) {
                mGiftBoardCallback.morePropBtnClick();
            }
        }

    };
    private GiftNumSelectView.OnGiftNumClickListener mOnGiftNumClickListener = new GiftNumSelectView.OnGiftNumClickListener() {
        @Override
        public void onShowCustomNumKeyboard() {
            displaySimulationKeyBord();
        }

        @Override
        public void onSelectedNum(int num) {
            // The picked count is mirrored into the state bar because sendGift reads the count
            // back from there.
            mSelectedNum = num;
            mGiftStateLayout.setSelNum(mSelectedNum);
        }

        @Override
        public void onNumPannelclose() {
            mGiftNumSelectView.setVisibility(GONE);
        }
    };

    public SendGiftEventWindow(@NonNull Context context) {
        super(context);
        mContext = context;
        initView(context);
    }

    /**
     * mGiftRowNum and mIsLandscape must be set before initView, because initView chooses the
     * layout from mIsLandscape.
     */
    public SendGiftEventWindow(@NonNull Context context, int rowNum, boolean isLandscape) {
        super(context);
        mContext = context;
        mGiftRowNum = rowNum;
        mIsLandscape = isLandscape;
        initView(context);
    }

    public SendGiftEventWindow(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(context);
    }

    public SendGiftEventWindow(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(context);
    }

    /**
     * Sets orientation before initView so the landscape layout is inflated when requested.
     */
    public SendGiftEventWindow(@NonNull Context context, boolean isLandscape) {
        super(context);
        mContext = context;
        mIsLandscape = isLandscape;
        initView(context);
    }

    /**
     * 设置连击间隔
     */
    public void setComboInterval(int interval) {
        // Stored, and forwarded to the send button if it already exists.
        mComboInterval = interval;
        if (mSendGiftButton != null) {
            mSendGiftButton.setComboInterval(interval);
        }
    }


    /**
     * Only sets the flag that dismiss reports as isCombo.
     */
    public void setShowComboBtn(boolean isShowCombo) {
        this.isShowCombo = isShowCombo;
    }

    public void setArgs(String args) {
        this.args = args;
    }

    public void setScreenId(String sid) {
        mScreenId = sid;
    }

    private void setFirstCharge(boolean isFirstCharge) {
        if (mGiftStateLayout != null) {
            mGiftStateLayout.setChargeBtnState(isFirstCharge);
        }
    }

    IGiftBoardCallback mGiftBoardCallback;

    public void setGiftBoardCallback(IGiftBoardCallback callback) {
        mGiftBoardCallback = callback;
    }

    /**
     * The layout must be inflated into this view before any findViewById call, because every child
     * lookup below depends on it.
     */
    private void initView(Context context) {
        if (mIsLandscape) {
            LayoutInflater.from(context).inflate(R.layout.ykl_gift_board_event_layout_landscape, this);
        } else {
            LayoutInflater.from(context).inflate(R.layout.ykl_gift_board_event_layout, this);
        }

        //分类tab
        mPagerSlidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.id_pager_s_t_s);
        mRootView = (FrameLayout) findViewById(R.id.root_view);

        // Created after mRootView is found, since that view becomes the floating layer's decor.
        mFloating = new Floating(mContext);
        mFloating.setFloatingDecorView(mRootView);

        //礼物ViewPager
        mViewPager = (ViewPager) findViewById(R.id.id_view_pager);

        //空白空间
        mBlankView = findViewById(R.id.id_space);
        mGiftStateLayout = (GiftStateLayout) findViewById(R.id.id_gift_state_layout);
        mGiftShowLayout = (LinearLayout) findViewById(R.id.id_gift_show_layout);

        mGiftNumSelectView = (GiftNumSelectView) findViewById(R.id.gift_num_select_layout);
        mGiftNumSelectView.setOnGiftConfigClickListener(mOnGiftNumClickListener);

        mViewSwitcher = (ViewSwitcher) findViewById(R.id.id_view_switcher_id);

        //发送按钮
        mSendGiftButton = (SendGiftButton) findViewById(R.id.id_gift_send_bt);
        //刷新
        mRefreshBtn = findViewById(R.id.refresh_btn);
        mRefreshLayout = findViewById(R.id.refresh_layout);

        //回调
        mSendGiftButton.setOnSendListener(this);

        mPropPagerView = (PropShowView) findViewById(R.id.id_view_prop_pager);
        mLinkLayout = (LinearLayout) findViewById(R.id.link_layout);

        // The retry button asks for refresh(false), while a refresh from the prop pager asks for
        // refresh(true).
        mRefreshBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mGiftBoardCallback != null) {
                    mGiftBoardCallback.refresh(false);
                }
            }
        });

        // Tapping the empty area above the board closes it through dismiss.
        mBlankView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mMultiTargetLayout = findViewById(R.id.multi_target_layout);
        mTargetRecycler = (RecyclerView) findViewById(R.id.target_listview);

        mTargetLayoutManager = new CommonLinearLayoutManager(mContext);

        mTargetLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTargetRecycler.setLayoutManager(mTargetLayoutManager);

        // The first child is shown without its in-animation, so the gift panel appears in place on
        // first display.
        mViewSwitcher.setAnimateFirstView(false);
    }


    //是否正在显示道具
    private boolean isShowProp = false;

    /**
     * 选择礼物、道具
     */
    public void switchGiftPannel(boolean isShowProp) {
        // Acts only on a real change, so repeated calls with the same value do not run showNext or
        // showPrevious again. Going to props resets the send button, restores the plain send
        // state, deselects every tab and slides in from the right; going back slides the other way
        // and resets the prop view.
        if (this.isShowProp != isShowProp) {
            this.isShowProp = isShowProp;
            if (mGiftBoardCallback != null) {
                mGiftBoardCallback.switchToProp(isShowProp);
            }
            if (isShowProp) {
                mSendGiftButton.reSet();
                onRenew();
                mPagerSlidingTabStrip.unSelectedAll();
                mViewSwitcher.setInAnimation(mContext, R.anim.translate_right_in);
                mViewSwitcher.setOutAnimation(mContext, R.anim.translate_left_out);
                mViewSwitcher.showNext();
            } else {
                mViewSwitcher.setInAnimation(mContext, R.anim.translate_left_in);
                mViewSwitcher.setOutAnimation(mContext, R.anim.translate_right_out);
                mViewSwitcher.showPrevious();
                mPropPagerView.resetView();
            }
            mGiftStateLayout.switchPropLayout(isShowProp);
        }
    }

    public void setGiftRowNum(int rowNum) {
        mGiftRowNum = rowNum;
    }

    private View mMultiTargetLayout;
    private RecyclerView mTargetRecycler;
    private boolean closeAll;

    private boolean isClosing = false;

    /**
     * 关闭弹框
     */
    private void dismiss() {
        // Only the first call reports the close, with the combo flag and the send button countdown
        // in the map; this method is the only place that sets isClosing, so later calls return
        // without reporting.
        if (!isClosing) {
            isClosing = true;
            if (mGiftBoardCallback != null) {
                Map<String, Object> hashMap = new HashMap<>();
                hashMap.put("isCombo", isShowCombo);
                hashMap.put("countdownTime", getCountdownNum());
                mGiftBoardCallback.close(hashMap);
            }
            closeAll = false;
        }
    }

    /**
     * 设置默认选择的礼物Id
     */
    public void setSelectGid(String gid) {
        // Only stored; it takes effect on the next refreshGiftInfo.
        mLastSelectedGid = gid;
    }

    /**
     *设置默认选择的Target Id
     */
    public void setSelectTid(String tid) {
        // Only stored; it takes effect on the next refreshTargetData.
        mSelectedTargetId = tid;
    }

    /**
     * Sets up the prop pager with the same orientation, row count and height rules as the gift
     * pager, then loads the manager's prop list. If a prop is selected after loading, the state
     * bar is shown and its tip is filled in.
     */
    public void refreshPropData() {
        mPropPagerView.setPageViewParams(mIsLandscape, mGiftRowNum);
        mPropPagerView.setListener(mPropListener);


        if (mIsLandscape) {
            mPropPagerView.getLayoutParams().height = DensityUtil.dip2px(mContext, 100);
        } else {
            if (mGiftRowNum == 1) {
                mPropPagerView.getLayoutParams().height = DensityUtil.dip2px(mContext, 100);
            } else {
                mPropPagerView.getLayoutParams().height = DensityUtil.dip2px(mContext, 195);
            }
        }
        mPropPagerView.setData(GiftDataManager.getInstance().getGiftPropList());
        if (mPropPagerView.getSeletedProp() != null) {
            mGiftStateLayout.setVisibility(VISIBLE);
            mGiftStateLayout.updatePropTip(mPropPagerView.getSeletedProp().num, mPropPagerView.getSeletedProp().desc, mPropPagerView.getSeletedProp().guide);

        }
        mPagerSlidingTabStrip.setVisibility(VISIBLE);
    }

    /**
     * Lets the first onScrolled callback report the initially visible targets once; after that,
     * exposures are reported only when scrolling stops.
     */
    private boolean isFirstScroll = true;

    /**
     * With targets, the list is shown and filled with the saved target preselected; without
     * targets, it is hidden and the selected target becomes null, so sends carry no target.
     */
    public void refreshTargetData() {

        if (GiftDataManager.getInstance().hasTarget()) {
            mMultiTargetLayout.setVisibility(VISIBLE);
            if (targetListAdapter == null) {
                targetListAdapter = new TargetListAdapter(mContext);

            }

            // The position is resolved from mSelectedTargetId before the data is set, so the
            // adapter marks that entry as selected.
            int selPosition = GiftDataManager.getInstance().getTargetPosition(mSelectedTargetId);
            targetListAdapter.setSelectedPosition(selPosition);
            targetListAdapter.setData(GiftDataManager.getInstance().getGiftTargetList());
            // The listener is replaced on each refresh; a tap stores the bean and its id, and a
            // null bean clears the id.
            targetListAdapter.setListener(new TargetListAdapter.ItemListener() {
                @Override
                public void onTargetItemClick(GiftTargetInfoBean bean) {
                    mSelectedTargetBean = bean;
                    //发送点击上报
                    GiftUTUtils.targetClick(bean);

                    if (bean == null) {
                        mSelectedTargetId = null;
                    } else {
                        mSelectedTargetId = bean.id;
                    }

                }

            });
            // setOnScrollListener replaces any earlier listener, so repeated refreshes do not add
            // more scroll listeners.
            mTargetRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (mTargetLayoutManager != null) {
                            int fisrtPosition = mTargetLayoutManager.findFirstVisibleItemPosition();
                            int lastPosition = mTargetLayoutManager.findLastVisibleItemPosition();
                            // -1 means no item is visible, so there is nothing to report.
                            if (fisrtPosition == -1 || lastPosition == -1) {
                                return;
                            }
                            for (int i = fisrtPosition; i <= lastPosition; i++) {
                                // The index is checked against the adapter's data size before the
                                // item is read and reported.
                                if (targetListAdapter.getData() != null && i < targetListAdapter.getData().size()) {
                                    GiftUTUtils.targetExpose((GiftTargetInfoBean) targetListAdapter.getData().get(i));
                                }
                            }
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (isFirstScroll) {
                        isFirstScroll = false;
                        int fisrtPosition = mTargetLayoutManager.findFirstVisibleItemPosition();
                        int lastPosition = mTargetLayoutManager.findLastVisibleItemPosition();
                        if (fisrtPosition == -1 || lastPosition == -1) {
                            return;
                        }
                        for (int i = fisrtPosition; i <= lastPosition; i++) {
                            if (targetListAdapter.getData() != null && i < targetListAdapter.getData().size()) {
                                GiftUTUtils.targetExpose((GiftTargetInfoBean) targetListAdapter.getData().get(i));
                            }
                        }
                    }
                }
            });
            // The adapter is attached only once; later refreshes reuse it through setData.
            if (mTargetRecycler.getAdapter() == null) {
                mTargetRecycler.setAdapter(targetListAdapter);
            }
            if (selPosition == 0) {
                mTargetRecycler.scrollTo(1, 0);
            } else {
                // Brings the preselected target into view.
                mTargetRecycler.scrollToPosition(selPosition);
            }
            // Read from the adapter after the selected position is set, so sends start with the
            // preselected target.
            mSelectedTargetBean = targetListAdapter.getSelectedItem();
        } else {
            //当之前有target，之后变成没target需要清除缓存数据
            if (mTargetRecycler != null && mTargetRecycler.getAdapter() != null) {
                mTargetRecycler.getAdapter().notifyDataSetChanged();
            }
            mMultiTargetLayout.setVisibility(GONE);
            mSelectedTargetBean = null;
        }
    }

    /**
     * 刷新礼物栏
     */
    public void refreshGiftInfo() {
        // Rebuilds every category page from scratch, so pages and titles are cleared before the
        // manager's category list is read.
        if (mGiftBaseViews != null) {
            mGiftBaseViews.clear();
        }
        mTitles.clear();
        categoryGiftBeanArrayList = GiftDataManager.getInstance().getGiftCategoryList();

        // With a null or empty list, the retry layout replaces the gift area and the state bar
        // listeners are not attached in this pass.
        if (categoryGiftBeanArrayList == null || categoryGiftBeanArrayList.size() == 0) {
            //没有礼物
            showRefreshLayout(true);
        } else {
            showRefreshLayout(false);
            // Every gift's checked flag is cleared first, so only the restored gift ends up
            // highlighted.
            for (GiftCategoryBean categoryBean : categoryGiftBeanArrayList) {
                if (categoryBean == null) {
                    continue;
                }
                if (categoryBean.giftInfos.size() > 0) {
                    for (GiftInfoBean bean : categoryBean.giftInfos) {
                        bean.isChecked = false;
                    }
                }
            }
            // Resolves the saved gift id to a category index and a gift index inside that
            // category.
            GiftPosition giftPosition = GiftDataManager.getInstance().getGiftPosition(mLastSelectedGid);

            for (int i = 0; i < categoryGiftBeanArrayList.size(); i++) {
                if (categoryGiftBeanArrayList.get(i) != null) {
                    mTitles.add(categoryGiftBeanArrayList.get(i).name);

                    YKLGiftPageView yklGiftPageView = new YKLGiftPageView(mContext);
                    yklGiftPageView.setLandscape(mIsLandscape);
                    yklGiftPageView.setRowNum(mGiftRowNum);
                    yklGiftPageView.setGroupId(categoryGiftBeanArrayList.get(i).groupId, categoryGiftBeanArrayList.get(i).name, i);
                    yklGiftPageView.setData(categoryGiftBeanArrayList.get(i).giftInfos);
                    // For the matching category, the current group is set and the gift at the
                    // resolved index is selected, checked and jumped to. Example: groupPosition 2
                    // and giftPosition 4 select the fifth gift of the third category.
                    if (i == giftPosition.groupPosition) {

                        mCurrentGroupId = categoryGiftBeanArrayList.get(i).groupId;
                        mCurrentTitle = categoryGiftBeanArrayList.get(i).name;
                        if (categoryGiftBeanArrayList.get(i).giftInfos != null && categoryGiftBeanArrayList.get(i).giftInfos.size() > 0) {
                            mSelectedGiftInfoBean = categoryGiftBeanArrayList.get(i).giftInfos.get(giftPosition.giftPosition);
                            mSelectedGiftInfoBean.isChecked = true;
                            mLastSelectedGid = mSelectedGiftInfoBean.id;
                        }
                        yklGiftPageView.jumpToPosition(giftPosition.giftPosition);
                    }

                    // A grid tap first clears the highlight in every adapter of every page, using
                    // mLastSelectedGid, and then highlights the tapped cell, so one gift stays
                    // highlighted across all categories.
                    yklGiftPageView.setItemClickInterface(new GiftBaseView.OnItemClickInterface<GiftInfoBean>() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id, CommonAdapter<GiftInfoBean> giftShowAdapter) {
                            for (GiftBaseView g : mGiftBaseViews) {
                                HashMap<GiftShowAdapter, NoScrollGridView> map = g.mCategoryAllAdapterGV;
                                Set<GiftShowAdapter> keys = map.keySet();
                                Iterator<GiftShowAdapter> it = keys.iterator();
                                while (it.hasNext()) {
                                    GiftShowAdapter key = it.next();
                                    GridView gv = map.get(key);
                                    key.unSelected(gv, mLastSelectedGid);
                                }
                            }

                            ((GiftShowAdapter) giftShowAdapter).selected(parent, position);
                            mSelectedGiftInfoBean = giftShowAdapter.getItem(position);

                            if (mSelectedGiftInfoBean != null) {
                                // A newly tapped gift resets the count to 1, and the send button
                                // style is chosen from hasMoreNum.
                                mSelectedNum = 1;
                                mGiftStateLayout.switchSendButton(mSelectedGiftInfoBean.hasMoreNum);
                                mGiftStateLayout.setSelNum(mSelectedNum);
                            }
                            //发送点击上报
                            GiftUTUtils.giftBoardItemClick(mCurrentGroupId, mCurrentTitle, mSelectedGiftInfoBean);

                            if (mSelectedGiftInfoBean != null) {
                                mLastSelectedGid = mSelectedGiftInfoBean.id;
                            }
                            // Puts the send button back to its initial state and, through onRenew,
                            // shows the plain send button again and clears isShowCombo.
                            mSendGiftButton.setCombo(true);
                            mSendGiftButton.reSet();
                            onRenew();
                        }

                        @Override
                        public void onChildPageChangeListener(int position, List<GiftInfoBean> list) {
                            GiftUTUtils.giftBoardPageChange(mCurrentGroupId, mCurrentTitle, list);
                        }
                    });
                    mGiftBaseViews.add(yklGiftPageView);
                }
            }

            // After the pages are built, the state bar reflects the restored gift and count.
            if (mSelectedGiftInfoBean != null) {
                mGiftStateLayout.switchSendButton(mSelectedGiftInfoBean.hasMoreNum);
                mGiftStateLayout.setSelNum(mSelectedNum);
            }

            if (mIsLandscape) {
                mViewPager.getLayoutParams().height = DensityUtil.dip2px(mContext, 100);
            } else {
                if (mGiftRowNum == 1) {
                    mViewPager.getLayoutParams().height = DensityUtil.dip2px(mContext, 100);
                } else {
                    mViewPager.getLayoutParams().height = DensityUtil.dip2px(mContext, 195);
                }
            }

            // Keeps up to ten pages on each side of the current one instead of the default one.
            mViewPager.setOffscreenPageLimit(10);
            GiftViewPagerAdapter giftViewPagerAdapter = new GiftViewPagerAdapter(mGiftBaseViews, mTitles);
            mViewPager.setAdapter(giftViewPagerAdapter);

            mPagerSlidingTabStrip.setVisibility(VISIBLE);
            mPagerSlidingTabStrip.setViewPager(mViewPager);

            //viewPager页面切换
            if (mGiftPageChangeListener != null) {
                mViewPager.removeOnPageChangeListener(mGiftPageChangeListener);
            }
            mGiftPageChangeListener = new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // The position indexes the manager's category list directly to find the group
                    // id and title for the report.
                    GiftCategoryBean bean = GiftDataManager.getInstance().getGiftCategoryList().get(position);
                    if (bean != null) {
                        mCurrentGroupId = bean.groupId;
                        mCurrentTitle = bean.name;
                    }

                    // The page is looked up only when the position falls inside mGiftBaseViews.
                    if (mGiftBaseViews != null && mGiftBaseViews.size() > 0 && position < mGiftBaseViews.size()) {
                        GiftBaseView baseView = mGiftBaseViews.get(position);
                        List<GiftInfoBean> list = baseView.getCurrentChildPageData();
                        //发送翻页上报
                        GiftUTUtils.giftBoardPageChange(mCurrentGroupId, mCurrentTitle, list);
                    }

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            };
            mViewPager.addOnPageChangeListener(mGiftPageChangeListener);
            //设置tab点击监听
            mPagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {

                    if (isShowProp) {
                        switchGiftPannel(false);
                    }

                    GiftCategoryBean bean = GiftDataManager.getInstance().getGiftCategoryList().get(position);
                    if (bean != null) {
                        mCurrentGroupId = bean.groupId;
                        mCurrentTitle = bean.name;
                        //发送点击上报
                        GiftUTUtils.giftBoardTabClick(mCurrentGroupId, mCurrentTitle, bean.giftInfos);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            // Opens the category holding the restored gift; the state bar listeners are attached
            // after this step.
            mViewPager.setCurrentItem(giftPosition.groupPosition);


            mGiftStateLayout.setOnGiftStateClickListener(mOnGiftStateClickListener);

            mGiftStateLayout.setOnPropClickListener(mPropClickListener);

        }
    }


    /**
     * true shows the retry layout and hides the gift area, send button and state bar with
     * INVISIBLE, so they keep their space; false reverses this and removes the retry layout with
     * GONE.
     */
    private void showRefreshLayout(boolean refresh) {
        if (refresh) {
            mRefreshLayout.setVisibility(VISIBLE);
            mGiftShowLayout.setVisibility(INVISIBLE);
            mSendGiftButton.setVisibility(INVISIBLE);
            mGiftStateLayout.setVisibility(INVISIBLE);

        } else {
            mRefreshLayout.setVisibility(GONE);
            mGiftShowLayout.setVisibility(VISIBLE);
            mSendGiftButton.setVisibility(VISIBLE);
            mGiftStateLayout.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        dismiss();

    }

    public void updateUserCoins(String coins) {
        if (mGiftStateLayout != null) {
            mGiftStateLayout.updateCoins(coins);
        }
    }

    /**
     * Counts below 1 become 1; for example, 0 or -3 are stored as 1.
     */
    public void setSelectNum(int num) {
        if (num < 1) {
            mSelectedNum = 1;
        } else {
            mSelectedNum = num;
        }
        mGiftStateLayout.setSelNum(mSelectedNum);
    }


    private void displaySimulationKeyBord() {
    }

    /**
     * 对接上层，发送礼物
     */
    private void sendGift() {
        // The count is read back from the state bar, so the number sent is the number displayed;
        // nothing is sent without a callback or a selected gift.
        mSelectedNum = mGiftStateLayout.getTvNum();
        if (mGiftBoardCallback != null && mSelectedGiftInfoBean != null) {
            mGiftBoardCallback.onSendGift(mSelectedNum, mSelectedGiftInfoBean, mSelectedTargetBean);
        }
    }

    private void sendRedPacket() {
    }

    private void showDialogCharge() {
    }

    /**
     * 对接上层，充值方法
     */
    private void recharge() {
        // The recharge click is reported before the callback is asked to recharge.
        GiftUTUtils.rechargeClick();
        if (mGiftBoardCallback != null) {
            mGiftBoardCallback.onRecharge();
        }
    }

    /***
     * 释放资源
     */
    public void release() {
        // Clears the selection hints and the selected gift, so the next refreshGiftInfo resolves
        // its position from a null id.
        mLastSelectedGid = null;
        mSelectedTargetId = null;
        mSelectedGiftInfoBean = null;
    }

    @Override
    public void onSend() {
        //判断选中的礼物价格
        if (mSelectedGiftInfoBean != null) {
            if (checkCost()) {

            }
        }
        if (mSelectedGiftInfoBean == null) {
            return;
        }
        if (mSelectedGiftInfoBean.girdViewType == 1) {
        } else if (mSelectedGiftInfoBean.girdViewType == 2) {
            //发送红包
            sendRedPacket();
        }
    }

    /**
     * Null when there is no target list or when a null entry is tapped; it is sent along with
     * every gift and prop.
     */
    private GiftTargetInfoBean mSelectedTargetBean = null;
    private String mSelectedTargetId = "";
    /**
     * True while the combo button stands in place of the send button; reported as isCombo when the
     * board closes.
     */
    private boolean isShowCombo = false;

    @Override
    public void onCombSend() {
        // If the gift is affordable, the combo click is reported and a flying gift starts from the
        // send button; otherwise the button is reset and the plain send button returns. sendGift
        // runs in both cases.
        if (!checkCost()) {
            if (mSelectedGiftInfoBean == null) {
                return;
            }
            GiftUTUtils.comboClick(mCurrentGroupId, mSelectedGiftInfoBean, mSelectedTargetBean);
            showComboAnim(mSelectedGiftInfoBean, mSendGiftButton);//飞屏

        } else {
            mSendGiftButton.reSet();
            onRenew();
        }
        sendGift();
    }

    /**
     * 返回当前发送按钮的倒计时
     *
     * @return countdownTime
     */
    public int getCountdownNum() {
        // Returns the send button's countdown, or 100 when there is no button.
        return mSendGiftButton != null ? mSendGiftButton.getCountdownNum() : 100;
    }


    /**
     * 飞屏
     */
    private void showComboAnim(GiftInfoBean info, View endView) {
        // Animates only while the button is visible, creating a new GiftFloatingView for each
        // send, anchored at the button and drawn inside mRootView.
        if (endView.getVisibility() == View.VISIBLE) {
            GiftFloatingView cacheGiftFloatingView = new GiftFloatingView(mContext);
            cacheGiftFloatingView.setData(info);

            FloatingElement element = new FloatingBuilder()
                    .anchorView(endView)
                    .targetView(cacheGiftFloatingView)
                    .floatingTransition(new GiftFloatingTrastion())
                    .build();
            mFloating.startFloating(element);
        }
    }


    /**
     * 余额是否不足；未选中礼物时也视为不足
     */
    @Override
    public boolean checkCost() {
        // Returns true (insufficient) by default, and also when no gift or state bar is present.
        // Cost is the parsed coin price times the displayed count; for example, price "10" and
        // count 5 give 50, which against a balance of 30 returns true and calls showDialogCharge.
        boolean overRecharge = true;
        if (mSelectedGiftInfoBean != null) {
            if (mGiftStateLayout != null) {
                long myCoins = mGiftStateLayout.getCoins();
                //礼物或道具的价格
                long cost = ParseUtils.parse2Long(mSelectedGiftInfoBean.coins) * mGiftStateLayout.getTvNum();
                if (cost > myCoins) {
                    showDialogCharge();
                } else {
                    overRecharge = false;
                }
            }
        }
        return overRecharge;
    }

    @Override
    public void onRenew() {
        // Shows the plain send button again and clears isShowCombo, but only when a gift is
        // selected and the state bar exists.
        if (mSelectedGiftInfoBean != null) {
            if (mGiftStateLayout != null) {
                if (mSelectedGiftInfoBean.girdViewType == 0) { // normal gift

                }
                mGiftStateLayout.setSendBtnVisible(true);
                isShowCombo = false;
            }
        }
    }

    /**
     * Forwarded to the prop pager only for a non-null item.
     */
    public void addPropItem(int position, GiftPropBean item) {
        if (item != null && mPropPagerView != null) {
            mPropPagerView.addItem(position, item);
        }
    }

    /**
     * Forwarded only for a non-empty id.
     */
    public void deletePropItem(String itemId) {
        if (!TextUtils.isEmpty(itemId) && mPropPagerView != null) {
            mPropPagerView.deleteItem(itemId);
        }
    }

    public void updatePropItem(GiftPropBean item) {
        if (item != null && !TextUtils.isEmpty(item.id) && mPropPagerView != null) {
            // If the updated item is the selected prop, the tip takes the new count; empty
            // description or guide fields fall back to the current prop's values. The pager is
            // updated in either case.
            if (mPropPagerView.getSeletedProp() != null && item.id.equals(mPropPagerView.getSeletedProp().id)) {

                int num = item.num;

                String desc = TextUtils.isEmpty(item.desc) ? mPropPagerView.getSeletedProp().desc : item.desc;
                String guide = TextUtils.isEmpty(item.guide) ? mPropPagerView.getSeletedProp().guide : item.guide;
                mGiftStateLayout.updatePropTip(num, desc, guide);
            }

            mPropPagerView.updateItem(item);
        }
    }


    /**
     * 切换到礼物tab
     */
    public void changeToGiftTab(int position) {
        // Leaves the prop panel if it is open, then moves the tab strip and shows the first item
        // of the page at position, which must be an index into mGiftBaseViews.
        if (isShowProp) {
            switchGiftPannel(false);
        }
        mPagerSlidingTabStrip.scrollToCurrent();
        mGiftBaseViews.get(position).jumpToPosition(0);
    }

    /**
     * 加载连接文案
     */
    public void addLinkTextView(final GiftLinkInfoBean linkInfo) {

        // Each link is a 14dp centered label that fills the bar's height, with a 15dp left margin;
        // a tap passes the link's id to clickLink.
        TextView linkTv = new TextView(getContext());
        linkTv.setText(linkInfo.name);
        linkTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        linkTv.setTextColor(Color.parseColor("#b3F9F9F9"));
        linkTv.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.leftMargin = DensityUtil.dip2px(getContext(), 15);
        mLinkLayout.addView(linkTv, params);

        linkTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGiftBoardCallback != null) {
                    mGiftBoardCallback.clickLink(linkInfo.id);
                }
            }
        });

    }

    /**
     * 刷新链接
     */
    public void refreshLinkList(List<GiftLinkInfoBean> gifts) {
        // Existing links are removed first so repeated calls do not duplicate them; a null or
        // empty list leaves the bar empty.
        mLinkLayout.removeAllViews();
        if (gifts != null && gifts.size() > 0) {
            for (int i = 0, size = gifts.size(); i < size; i++) {
                addLinkTextView(gifts.get(i));
            }
        }
    }

}
