/*
 * Lays out third-party login icons in a grid of up to five per row. The icons come from a list of
 * items that setPassportConfig builds from the config and the last login type. setLoginItems
 * stores the list and posts this view as a Runnable; run then rebuilds one ImageView per item,
 * tagged with its item and wired to the shared click listener. onMeasure sizes the grid from
 * iconSize and the gaps, and onLayout places children by index, spreading the first row across the
 * measured width. The parent must be a FrameLayout, because run pulls extra rows up with a
 * negative bottom margin.
 */
package com.youku.usercenter.passport.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.DimenRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youku.usercenter.passport.LoginRecordManager;
import com.youku.usercenter.passport.PassportConfig;
import com.youku.usercenter.passport.PassportTheme;
import com.youku.usercenter.passport.R;
import com.youku.usercenter.passport.data.SNSLoginData;
import com.youku.usercenter.passport.log.UTTracker;
import com.youku.usercenter.passport.util.PassportLogger;
import com.youku.usercenter.passport.util.ToastUtil2;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SNSLoginGroupOld extends ViewGroup implements Runnable {
    private static final String TAG = SNSLoginData.class.getSimpleName();

    /**
     * Pixel sizes read from dimension resources in init or replaced through setLayoutParams; every
     * measure, layout and rebuild reads them again.
     */
    private int iconSize;
    private int horizontalGap;
    private int verticalGap;
    private int bottomOffset;

    private List<SNSLoginItem> loginItems;
    private View.OnClickListener itemClickListener;

    /**
     * 单个Item对象
     */
    public static class SNSLoginItem {
        /**
         * PassportTheme.getSNSLogo(loginSite)
         */
        private int iconRes;

        /**
         * SNSLoginData.TLSITE_***
         */
        private String loginType;

        public int getIconRes() {
            return iconRes;
        }

        public void setIconRes(int aIconRes) {
            this.iconRes = aIconRes;
        }

        public String getLoginType() {
            return loginType;
        }

        public void setLoginType(String aLoginType) {
            this.loginType = aLoginType;
        }
    }

    public SNSLoginGroupOld(Context aContext) {
        this(aContext, null);
    }

    public SNSLoginGroupOld(Context aContext, AttributeSet aAttrs) {
        this(aContext, aAttrs, 0);
    }

    public SNSLoginGroupOld(Context aContext, AttributeSet aAttrs, int aDefStyleAttr) {
        super(aContext, aAttrs, aDefStyleAttr);
        init();
    }

    private void init() {
        Resources res = getResources();
        iconSize = res.getDimensionPixelSize(R.dimen.passport_sns_login_iconsize);
        horizontalGap = res.getDimensionPixelSize(R.dimen.passport_sns_login_gap_hor);
        verticalGap = res.getDimensionPixelSize(R.dimen.passport_sns_login_gap_ver);
    }

    /**
     * Only stores the new pixel sizes; children already laid out keep their positions until the
     * next measure and layout pass.
     */
    public void setLayoutParams(@DimenRes int aIconSize, @DimenRes int aHorizontalGap, @DimenRes int aVerticalGap) {
        Resources res = getResources();
        iconSize = res.getDimensionPixelSize(aIconSize);
        horizontalGap = res.getDimensionPixelSize(aHorizontalGap);
        verticalGap = res.getDimensionPixelSize(aVerticalGap);
    }

    public void setLoginItems(List<SNSLoginItem> aLoginItems) {
        if (loginItems != aLoginItems) {
            loginItems = aLoginItems;
        }

        // Posting defers the rebuild to the UI thread's queue, even when the same list is passed
        // again; each posted run rebuilds all children from scratch.
        post(this);
    }

    /**
     * The listener is applied to the children that already exist and is kept for the icons that
     * later rebuilds create.
     */
    public void setItemClickListener(View.OnClickListener aOnClickListener) {
        itemClickListener = aOnClickListener;
        int childCount = getChildCount();
        if (childCount > 0) {
            for (int index = 0; index < childCount; index++) {
                final View itemView = getChildAt(index);
                if (itemView != null) {
                    itemView.setOnClickListener(itemClickListener);
                }
            }
        }
    }

    @Override
    public void run() {
        // Every rebuild discards the previous icons, so a null or empty list leaves the group
        // empty.
        removeAllViews();

        if (loginItems != null && loginItems.size() > 0) {
            // The loop iterates over a copy, so changes to the caller's list during the loop do
            // not affect this pass.
            List<SNSLoginItem> list = new ArrayList<>(loginItems);

            Context context = getContext();
            int count = list.size();
            int row = (count - 1) / GRID_UNIT;

            final FrameLayout.LayoutParams fllp = (FrameLayout.LayoutParams) getLayoutParams();

            // Each row after the first adds iconSize + verticalGap of height, and that amount is
            // given back as a negative bottom margin: 7 items give row 1, so with iconSize 100 and
            // verticalGap 20 the margin is -120.
            bottomOffset = -(iconSize + verticalGap) * row;
            fllp.bottomMargin = bottomOffset;

            for (int i = 0; i < count; i++) {
                SNSLoginItem snsLoginItem = list.get(i);
                String loginType = snsLoginItem.getLoginType();

                ImageView iconView = new ImageView(context);
                iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                iconView.setImageResource(snsLoginItem.getIconRes());
                iconView.setTag(snsLoginItem);
                iconView.setContentDescription(loginType);
                iconView.setOnClickListener(itemClickListener);
                addView(iconView);

                if (SNSLoginData.TLSITE_YOUKU.equals(loginType)) {
                    // An exposure event is recorded on every rebuild that contains the Youku item,
                    // not only the first.
                    UTTracker.trackShown("page_loginpassport", "YKLoginByGrantIconAppear", "a2h21.8280571.29.2");
                }
            }
        }
    }

    /**
     * Icons per row, used by the rebuild, measure and layout arithmetic and by the reordering in
     * setPassportConfig.
     */
    private static final int GRID_UNIT = 5;
    @Override
    protected void onMeasure(int aWidthMeasureSpec, int aHeightMeasureSpec) {
        int childCount = getChildCount();

        // Every child is forced to exactly iconSize by iconSize.
        int childSpec = MeasureSpec.makeMeasureSpec(iconSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            childView.measure(childSpec, childSpec);
        }

        if (childCount == 0) {
            super.setMeasuredDimension(0, 0);
            return;
        }

        int row = (childCount - 1) / GRID_UNIT; //最大行,从0开始
        int column = Math.min(childCount, GRID_UNIT) - 1; //最大列
        int width = MeasureSpec.getSize(aWidthMeasureSpec);
        // Width of the widest row: with 7 children, iconSize 100 and horizontalGap 20, column is 4
        // and fixedWidth is 100 + 120 * 4 = 580. The smaller of this and the offered width is
        // used.
        int fixedWidth = iconSize + (iconSize + horizontalGap) * column;
        //宽度为两种可能中最小的一种
        width = Math.min(width, fixedWidth);
        //高度
        int height = iconSize + (iconSize + verticalGap) * row;
        // The height covers row + 1 rows: with 7 children, row is 1, so the height is iconSize +
        // iconSize + verticalGap.
        super.setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean aChanged, int aLeft, int aTop, int aRight, int aBottom) {
        int childCount = getChildCount();
        if (childCount > 0) {
            int width = getChildAt(0).getMeasuredWidth();
            int column = Math.min(childCount, GRID_UNIT);
            // Recomputes the horizontal gap so the first row exactly fills the measured width: 580
            // pixels wide with five 100-pixel icons gives (580 - 500) / 4 = 20. With a single
            // child the divisor is zero, but that child sits in column 0, so the gap never moves
            // it.
            int gap = (int) ((getMeasuredWidth() - width * column) / (column - 1f));
            for (int i = 0; i < childCount; i++) {
                View childView = getChildAt(i);
                // Index i goes to column i % 5 and row i / 5, so index 6 lands at column 1, row 1.
                int l = (width + gap) * (i % GRID_UNIT);
                int t = (width + verticalGap) * (i / GRID_UNIT);
                int r = l + width;
                int b = t + width;
                childView.layout(l, t, r, b);
            }
        }
    }

    public void setPassportConfig(PassportConfig aConfig, boolean aDisableTaobao, boolean aDisableAlipay) {
        if (aConfig == null) {
            PassportLogger.logWarn(TAG, "aConfig is empty");
            return;
        }

        // lastLoginType may be null; the comparisons below call equals on the constants, so they
        // work either way.
        String lastLoginType = LoginRecordManager.getInstance(getContext()).getLastLoginType();

        LinkedList<SNSLoginItem> loginItems = new LinkedList<>();
        PassportTheme theme = aConfig.mTheme;

        //优酷登录
        if (aConfig.mYoukuLoginSupport) {
            // The result of the availability check is written back into aConfig, so a false result
            // also switches Youku login off for later readers of the same config.
            aConfig.mYoukuLoginSupport = ToastUtil2.isYoukuLoginAvailable(getContext());        //重设
            if (aConfig.mYoukuLoginSupport) {
                SNSLoginItem item = new SNSLoginItem();
                item.setLoginType(SNSLoginData.TLSITE_YOUKU);
                item.setIconRes(theme.getSNSLogo(SNSLoginData.TLSITE_YOUKU));

                // A type that matches the last login goes to the front. Only one type can match,
                // so at most one item moves, and the rest keep the order Youku, Taobao, Alipay,
                // Weibo, QQ, WeChat.
                if (SNSLoginData.TLSITE_YOUKU.equals(lastLoginType)) {
                    loginItems.add(0, item);
                } else {
                    loginItems.add(item);
                }
            }
        }

        if (aConfig.mTaobaoLoginSupport && !aDisableTaobao) {
            SNSLoginItem item = new SNSLoginItem();
            item.setLoginType(SNSLoginData.TLSITE_TAOBAO);
            item.setIconRes(theme.getSNSLogo(SNSLoginData.TLSITE_TAOBAO));

            if (SNSLoginData.TLSITE_TAOBAO.equals(lastLoginType)) {
                loginItems.add(0, item);
            } else {
                loginItems.add(item);
            }
        }
        if (aConfig.mAlipayLoginSupport && !aDisableAlipay) {
            SNSLoginItem item = new SNSLoginItem();
            item.setLoginType(SNSLoginData.TLSITE_ALIPAY);
            item.setIconRes(theme.getSNSLogo(SNSLoginData.TLSITE_ALIPAY));

            if (SNSLoginData.TLSITE_ALIPAY.equals(lastLoginType)) {
                loginItems.add(0, item);
            } else {
                loginItems.add(item);
            }
        }

        //当微博的登陆配置为true时，添加微博登陆
        SNSLoginItem sinaLoginItem = null;
        if (aConfig.mWeiboLoginSupport) {
            sinaLoginItem = new SNSLoginItem();
            sinaLoginItem.setLoginType(SNSLoginData.TLSITE_WEIBO);
            sinaLoginItem.setIconRes(theme.getSNSLogo(SNSLoginData.TLSITE_WEIBO));

            if (SNSLoginData.TLSITE_WEIBO.equals(lastLoginType)) {
                loginItems.add(0, sinaLoginItem);
            } else {
                loginItems.add(sinaLoginItem);
            }
        }

        if (aConfig.mQQLoginSupport) {
            SNSLoginItem qqLoginItem = new SNSLoginItem();
            qqLoginItem.setLoginType(SNSLoginData.TLSITE_QQ);
            qqLoginItem.setIconRes(theme.getSNSLogo(SNSLoginData.TLSITE_QQ));

            if (SNSLoginData.TLSITE_QQ.equals(lastLoginType)) {
                loginItems.add(0, qqLoginItem);
            } else {
                loginItems.add(qqLoginItem);
            }
        }
        if (aConfig.mMMLoginSupport) {
            SNSLoginItem wxLoginItem = new SNSLoginItem();
            wxLoginItem.setLoginType(SNSLoginData.TLSITE_WECHAT);
            wxLoginItem.setIconRes(theme.getSNSLogo(SNSLoginData.TLSITE_WECHAT));

            if (SNSLoginData.TLSITE_WECHAT.equals(lastLoginType)) {
                loginItems.add(0, wxLoginItem);
            } else {
                loginItems.add(wxLoginItem);
            }
        }

        //如果最后一次的登陆类型不为SINA，且超过一行系显示的数量；那么就把SINA的获取Item调整到最后一个显示
        if (!SNSLoginData.TLSITE_WEIBO.equals(lastLoginType) && loginItems.size() > GRID_UNIT && sinaLoginItem != null) {
            // More than five items spill into a second row, so unless Weibo was the last login it
            // is moved to the end: with six items and Weibo in fourth place, it becomes sixth and
            // sits alone on row two.
            loginItems.remove(sinaLoginItem);
            loginItems.add(sinaLoginItem);
        }

        setLoginItems(loginItems);
    }
}
