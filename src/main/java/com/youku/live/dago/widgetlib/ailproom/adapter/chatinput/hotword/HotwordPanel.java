/*
 * Panel view that inflates the hotword layout, sizes it for the orientation read at construction,
 * and shows HotwordLabel items in a paged grid filled through setPanelDatas. One label at a time
 * can be selected; its content and the user id it belongs to are kept in static fields, so the
 * selection is shared by every instance and outlives any one panel. While the VIP banner is
 * showing (vip level 0 or below), item taps go to the banner listener instead of changing the
 * selection. Banner clicks, item clicks and banner shows are reported to the user tracker with the
 * mSpmArgs map.
 */
package com.youku.live.dago.widgetlib.ailproom.adapter.chatinput.hotword;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.live.dago.widgetlib.R;
import com.youku.live.ailpbaselib.image.AILPImageLoader;
import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.live.dago.widgetlib.ailpbaselib.utils.AppContextUtils;
import com.youku.live.dago.widgetlib.ailproom.adapter.chatinput.view.CommonAdapter;
import com.youku.live.dago.widgetlib.ailproom.adapter.chatinput.view.GiftBaseView;
import com.youku.live.dago.widgetlib.ailproom.adapter.chatinput.view.HotwordPanelAdapter;
import com.youku.live.dago.widgetlib.ailproom.adapter.chatinput.view.HotwordPanelView;
import com.youku.live.interactive.gift.view.indicator.NoScrollGridView;
import com.youku.laifeng.baselib.utils.UIUtil;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.account.IUser;
import com.youku.live.dsl.usertrack.IUserTracker;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HotwordPanel extends FrameLayout{

    private static final String TAG = "HotwordPanel";
    private TextView mTitleTv;
    private ImageView mBottomBannerView;
    private ImageView mVipBannerView;
    private View mVipBannerContainer;
    private GiftBaseView hotwordPanelView;

    // id of the user the current selection belongs to
    private static String mLastUid = "-1";
    /**
     * Holds the content of the selected label, not an address; it stays null until a first
     * selection and becomes "" on deselect or when the user changes.
     */
    private static String mLastSelectedUrl;
    /**
     * Only read inside the click handler; the lasting selection lives in mLastSelectedUrl.
     */
    private HotwordLabel mSelectedPropInfoBean;

    private View mRootView;
    private View mInnerView;

    private OnVipBannerListener onVipBannerClick;

    /**
     * setSpmArgs replaces this map with the caller's own, and later puts then write into that
     * caller's map.
     */
    private Map<String, String> mSpmArgs = new HashMap<String, String>();

    private boolean isShowBanner = false;

    public HotwordPanel(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public HotwordPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HotwordPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

        LayoutInflater.from(context).inflate(R.layout.dago_pgc_hotword_panel, this);
        mRootView = findViewById(R.id.rootView);
        mInnerView = findViewById(R.id.innerView);
        hotwordPanelView = (HotwordPanelView) findViewById(R.id.id_prop_pager_panel);

        mTitleTv = (TextView) findViewById(R.id.titleTv);
        mVipBannerView = (ImageView) findViewById(R.id.vipBannerView);
        mBottomBannerView = (ImageView) findViewById(R.id.bottomBannerView);

        // Read once from the application's resources; the margins and grid shape set below are not
        // redone here if the device rotates later.
        mOrientation = AppContextUtils.getApp().getResources().getConfiguration().orientation;

        FrameLayout.LayoutParams vipBannerLp = (LayoutParams) mVipBannerView.getLayoutParams();
        FrameLayout.LayoutParams rootLp = (LayoutParams) mRootView.getLayoutParams();
        FrameLayout.LayoutParams innerLp = (LayoutParams) mInnerView.getLayoutParams();
        FrameLayout.LayoutParams titleLp = (LayoutParams) mTitleTv.getLayoutParams();

        MyLog.i("liulei-hot", "pannel mOrientation = " + mOrientation);

        // Portrait uses a 3 by 3 grid in a 341 by 127 dp area, landscape a 2 by 5 grid in a 566 by
        // 85 dp area.
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            // in portrait mode
            vipBannerLp.bottomMargin = UIUtil.dip2px(36);
            innerLp.height = UIUtil.dip2px(127);
            innerLp.width = UIUtil.dip2px(341);
            innerLp.topMargin = UIUtil.dip2px(60);
            titleLp.topMargin = UIUtil.dip2px(17);

            hotwordPanelView.setRowNum(3);
            hotwordPanelView.setColumnsNum(3);
        } else {
            // in landscape mode
            vipBannerLp.bottomMargin = UIUtil.dip2px(13);
            innerLp.height = UIUtil.dip2px(85);
            innerLp.width = UIUtil.dip2px(566);
            innerLp.topMargin = UIUtil.dip2px(53);
            titleLp.topMargin = UIUtil.dip2px(12);

            hotwordPanelView.setRowNum(2);
            hotwordPanelView.setColumnsNum(5);
        }
        // The edited params only take effect once set back on each view.
        mVipBannerView.setLayoutParams(vipBannerLp);
        mInnerView.setLayoutParams(innerLp);
        mTitleTv.setLayoutParams(titleLp);


        // The listener runs first, then the click is tracked with the members spm value written
        // into mSpmArgs.
        mVipBannerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onVipBannerClick != null) {
                    onVipBannerClick.onVipBannerClick();
                }
                mSpmArgs.put("spm", "a2h08.8176999.board.buyingmembers");
                Dsl.getService(IUserTracker.class).track4Click("page_youkulive", "board_buyingmembers", mSpmArgs);
            }
        });

        hotwordPanelView.setItemClickInterface(new GiftBaseView.OnItemClickInterface() {
            @Override
            public void onChildPageChangeListener(int position, List mDatas) {

            }

            @Override
            public void onItemClick(AdapterView parent, View view, int groupPosition, int position, long id, CommonAdapter adapter) {
                // While the banner is shown, a tap on any item only opens the banner path and
                // leaves the selection untouched.
                if (isShowBanner) {
                    if (onVipBannerClick != null) {
                        onVipBannerClick.onVipBannerClick();
                    }

                } else {
                    HotwordLabel tmp = (HotwordLabel) adapter.getItem(position);
                    if (tmp == null) {
                        return;
                    }

                    // Tapping the label that is already selected clears it: each page's adapter
                    // unmarks that content and the stored selection becomes "".
                    if (!TextUtils.isEmpty(mLastSelectedUrl) && TextUtils.equals(mLastSelectedUrl, tmp.content)) {
                        mSelectedPropInfoBean = null;
                        HashMap<HotwordPanelAdapter, NoScrollGridView> map = hotwordPanelView.mCategoryAllAdapterGV;
                        Set<HotwordPanelAdapter> set = map.keySet();
                        Iterator<HotwordPanelAdapter> it = set.iterator();
                        while (it.hasNext()) {
                            HotwordPanelAdapter tmpAdapter = it.next();
                            GridView gv = map.get(tmpAdapter);
                            tmpAdapter.unSelected(gv,mLastSelectedUrl);
                        }
                        mLastSelectedUrl = "";
                    } else {
                        mSelectedPropInfoBean = (HotwordLabel) adapter.getItem(position);
                        // Otherwise the previous selection is unmarked on every page before the
                        // tapped cell is marked, so at most one label across all pages stays
                        // selected.
                        HashMap<HotwordPanelAdapter, NoScrollGridView> map = hotwordPanelView.mCategoryAllAdapterGV;
                        Set<HotwordPanelAdapter> set = map.keySet();
                        Iterator<HotwordPanelAdapter> it = set.iterator();
                        while (it.hasNext()) {
                            HotwordPanelAdapter tmpAdapter = it.next();
                            GridView gv = map.get(tmpAdapter);
                            tmpAdapter.unSelected(gv, mLastSelectedUrl);
                        }
                        HotwordPanelAdapter tmpAdapter = (HotwordPanelAdapter)adapter;
                        tmpAdapter.selected(parent, position);
                        if(mSelectedPropInfoBean != null) {
                            mLastSelectedUrl = mSelectedPropInfoBean.content;
                        }
                    }
                    // The tracked value is the selection after the tap, so a deselect reports "".
                    mSpmArgs.put("medal", mLastSelectedUrl);
                    mSpmArgs.put("spm", "a2h08.8176999.board.medalmore");
                    Dsl.getService(IUserTracker.class).track4Click("page_youkulive", "board_medalmore", mSpmArgs);
                }
            }
        });
    }

    public void setPanelDatas(String buyVipBanner, String buyVipBannerBg, int vipLevel, String panelBg,
                              String panelInnerBg, List<HotwordLabel> dataList, String bottomBanner, String vipIconSelected) {
        if (mRootView != null && !TextUtils.isEmpty(panelBg)) {
            // panelBg is hex digits without the leading "#", such as "1A1A1A"; Color.parseColor
            // throws IllegalArgumentException on text it cannot parse.
            mRootView.setBackgroundColor(Color.parseColor("#" + panelBg));
        }

        if (mVipBannerView != null && !TextUtils.isEmpty(buyVipBanner)) {
            MyLog.i(TAG, "buyVipBanner: " + buyVipBanner);
            AILPImageLoader.getInstance().showDefault(UIUtil.getContext(), buyVipBanner, mVipBannerView);
        }

        if (mBottomBannerView != null && !TextUtils.isEmpty(bottomBanner)) {
            AILPImageLoader.getInstance().showDefault(UIUtil.getContext(), bottomBanner, mBottomBannerView);
        }

        // Banners are set before the early return below, so they update even when no list is
        // given.
        showBanner(vipLevel);

        // Reset the selection when the logged-in user changes.
        String currentUid = Dsl.getService(IUser.class).getId();
        // mLastUid starts as "-1", so the first call for any other id clears the selection and
        // records that id.
        if(!TextUtils.equals(mLastUid, currentUid)) {
            mLastSelectedUrl = "";
            mLastUid = Dsl.getService(IUser.class).getId();
        }

        // With a null or empty list, the grid keeps whatever data it showed before.
        if (dataList == null || dataList.isEmpty()) {
            // no data
            return;
        }

        for (HotwordLabel bean : dataList) {
            if (bean != null) {
                // Checked flags are rebuilt from the stored selection on each load, so a label
                // reselected earlier shows as checked when the panel is filled again.
                if (bean.content.equals(mLastSelectedUrl)) {
                    bean.isChecked = true;
                } else {
                    bean.isChecked = false;
                }
            }
        }
        if (hotwordPanelView == null) {
            return;
        }
        if (hotwordPanelView instanceof HotwordPanelView) {
            HotwordPanelView newPropPageView = (HotwordPanelView) hotwordPanelView;
            newPropPageView.setVipIconSelected(vipIconSelected);
        }
        hotwordPanelView.setData(dataList);

    }

    /**
     * Instance field initializers run after super() and before the constructor body, so initView's
     * assignment replaces this default.
     */
    private int mOrientation = Configuration.ORIENTATION_PORTRAIT;

    private void showBanner(int vipLevel) {
        // A vip level of 0 or below shows the buy banner; for example a level of 2 hides it and
        // shows the bottom banner in portrait only.
        isShowBanner = (vipLevel <= 0);
        MyLog.i(TAG, "showBanner: " + isShowBanner + ", vipLevel: " + vipLevel);
        if (isShowBanner) {
            if (mVipBannerView != null) {
                mVipBannerView.setVisibility(View.VISIBLE);
                MyLog.i(TAG, "mVipBannerView: VISIBLE");
            }
            // the VIP banner is shown instead of the bottom banner
            mBottomBannerView.setVisibility(View.GONE);
        } else {
            // in portrait mode, display bottom banner, otherwise hide it
            if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                mBottomBannerView.setVisibility(View.VISIBLE);
            } else {
                mBottomBannerView.setVisibility(View.GONE);
            }

            if (mVipBannerView != null) {
                mVipBannerView.setVisibility(View.GONE);
                MyLog.i(TAG, "mVipBannerView: GONE");
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Each time the panel becomes visible while the buy banner is visible, a show event is
        // tracked, so showing it again tracks it again.
        super.setVisibility(visibility);

        if (visibility == View.VISIBLE) {
            if (mVipBannerView != null && mVipBannerView.getVisibility() == View.VISIBLE) {
                MyLog.i(TAG, "track4Show: a2h08.8176999.board.buyingmembers");
                mSpmArgs.put("spm", "a2h08.8176999.board.buyingmembers");
                Dsl.getService(IUserTracker.class).track4Show("page_youkulive", "board_buyingmembers", mSpmArgs);
            }
        }

    }

    public void setPaddingOffset(int paddingOffset) {
        if (mInnerView != null) {
            // Only the left and right padding are set; the top and bottom are reset to 0.
            mInnerView.setPadding(paddingOffset, 0, paddingOffset, 0);
        }
    }

    /**
     * Returns the selected label's content: null before any selection, "" after a deselect or a
     * user change.
     */
    public String getSelectedUrl() {
        return mLastSelectedUrl;
    }

    public void setOnVipBannerClick(OnVipBannerListener onVipBannerClick) {
        this.onVipBannerClick = onVipBannerClick;
    }

    public void setSpmArgs(Map<String, String> spmArgs) {
        this.mSpmArgs = spmArgs;
    }

    public void setVipLevel(int vipLevel) {
        // Reapplies only the banner rules; the grid data and selection are left as they are.
        showBanner(vipLevel);
    }
}
