/*
 * Lays out pages of login entries in a ViewPager, one page per LoginItemGroup, and keeps a row of
 * dot indicators in a separate container in step with the scroll position. The Builder supplies
 * the pager, container, groups, page name and spm prefix. The constructor registers the adapter as
 * its own pager's page-change listener and draws the first dots. An icon click is routed first to
 * the oauth listener when an SNS platform matches, then by login type to the account, finger or
 * sms listener. When scrolling lands on the second page, a shown event is tracked for each item on
 * it.
 */
package com.youku.usercenter.passport.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.user.mobile.utils.ResourceUtil;
import com.taobao.android.sns4android.SNSPlatform;
import com.youku.usercenter.passport.R;
import com.youku.usercenter.passport.listener.PassportOauthOnClickListener;
import com.youku.usercenter.passport.log.UTTracker;

import java.util.List;

/**
 * Pager adapter showing pages of login entries with a dot indicator.
 */
public class PassportLoginPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    /**
     * These defaults last only until the constructor overwrites both fields with the builder's
     * values, which may be null.
     */
    private String pageName = "page_passportlogin_phone";
    private String spm = "a2h21.12872889";

    private List<LoginItemGroup> items;
    private Context context;
    private PassportOauthOnClickListener oauthListener;
    private OnClickListener accountListener;
    private OnClickListener smsListener;
    private OnClickListener fingerListener;
    private ViewPager viewPager;
    /**
     * Dot diameter in dp, converted through dpToPx for both the drawables and the layout params.
     */
    int indicatorSize = 6;
    private LinearLayout indicatorContainer;
    private ShapeDrawable inactiveIndicator;
    private ShapeDrawable activeIndicator;
    /**
     * Index of the active dot. updateIndicators uses it to reset the previous dot before
     * activating the new one.
     */
    private int currentPosition;

    public void setOauthListener(PassportOauthOnClickListener oauthListener) {
        this.oauthListener = oauthListener;
    }

    public void setAccountListener(OnClickListener accountListener) {
        this.accountListener = accountListener;
    }

    public void setFingerListener(OnClickListener listener){
        fingerListener = listener;
    }

    public void setSmsListener(OnClickListener listener){
        smsListener = listener;
    }

    private PassportLoginPagerAdapter(Builder builder) {
        this.context = builder.viewPager.getContext();
        this.viewPager = builder.viewPager;
        // Because the adapter listens to its own pager, onPageScrolled drives both the indicator
        // updates and the exposure tracking.
        this.viewPager.addOnPageChangeListener(this);
        this.pageName = builder.pageName;
        this.spm = builder.spm;
        this.indicatorContainer = builder.container;
        this.items = builder.items;
        this.oauthListener = builder.oauthListener;
        this.accountListener = builder.accountListener;
        // Both dots have the same size and differ only in color. Each drawable is a single
        // instance shared by every indicator view.
        inactiveIndicator = createIndicatorDrawable((int) dpToPx(context, indicatorSize), ContextCompat.getColor(context, R.color.passport_color_indicator_inactive));
        activeIndicator = createIndicatorDrawable((int) dpToPx(context, indicatorSize), ContextCompat.getColor(context, R.color.passport_color_indicator_active));
        // Builds the dots with the first page active. currentPosition is still 0, so the reset
        // step and the activate step touch the same dot.
        updateIndicators(0);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // A fresh layout is inflated for each page, and its slots are found by generated ids. For
        // slot 0 these are aliuser_oauth_image0, aliuser_oauth_0 and aliuser_oauth_0_layout, and
        // any slot the layout lacks is skipped.
        LinearLayout itemLayout = (LinearLayout) View.inflate(context, R.layout.passport_selector_item, null);

        final LoginItemGroup group = items.get(position);

        if (null != group && group.getItemCount() > 0) {
            ImageView[] oauthImageViews = new ImageView[group.getItemCount()];
            TextView[] oauthTextViews = new TextView[group.getItemCount()];

            for (int i = 0; i < group.getItemCount(); i++) {

                oauthImageViews[i] = (ImageView) itemLayout.findViewById(ResourceUtil.getViewId("aliuser_oauth_image" + i));
                oauthTextViews[i] = (TextView) itemLayout.findViewById(ResourceUtil.getViewId("aliuser_oauth_" + i));

                final LoginItem item = group.getItem(i);

                // Items with icon -1 get neither an image nor a click listener, but their text and
                // slot layout are still shown.
                if (null != oauthImageViews[i] && null!= item && item.getIconRes() != -1) {
                    oauthImageViews[i].setImageResource(item.getIconRes());
                    oauthImageViews[i].setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // A resolvable SNS platform wins over the login type: the account,
                            // finger and sms listeners are tried only when no platform is found or
                            // no oauth listener is set. The listeners are read at click time, so
                            // setters called after the pages are built still take effect.
                            String loginType = item.getLoginType();
                            SNSPlatform platform = PassportSNSWidget.findPlatform(item.getLoginType());
                            if (null != oauthListener && null != platform) {
                                oauthListener.onClick(v, platform);
                            } else if ("account".equals(loginType) && null != accountListener) {
                                accountListener.onClick(v);
                            } else if ("finger".equals(loginType) && null != fingerListener){
                                fingerListener.onClick(v);
                            }else if ("sms".equals(loginType) && null != smsListener) {
                                smsListener.onClick(v);
                            }
                        }
                    });
                }

                if (null != oauthTextViews[i] && !TextUtils.isEmpty(item.getText())) {
                    oauthTextViews[i].setText(item.getText());
                    oauthTextViews[i].setVisibility(View.VISIBLE);
                }

                // Slot layouts are made visible only for indexes within the group. Surplus slots
                // keep the visibility the layout file gives them.
                View viewLayout = itemLayout.findViewById(ResourceUtil.getViewId("aliuser_oauth_" + i + "_layout"));
                if (null != viewLayout) {
                    viewLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        // The page view itself is returned as the key object. isViewFromObject compares it with
        // equals, and destroyItem removes it from the container.
        container.addView(itemLayout);

        return itemLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return null == items ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Called repeatedly during a drag, so updateIndicators runs on every scroll callback with the
     * position the pager reports.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (getCount() == 0) {
            return;
        }

        // This is computed before updateIndicators overwrites currentPosition. It is true only for
        // the first callback whose position is 1 after a different position, so staying on page 1
        // does not track again.
        boolean enteredSecond = position == 1 && currentPosition != 1;
        updateIndicators(position);

        if (enteredSecond && null != items) {
            if (items.size() > 1) {
                // Any failure while tracking, such as a group whose item list is null, is caught
                // and printed, and scrolling continues.
                try {
                    LoginItemGroup group = items.get(1);
                    if (null != group) {
                        for (LoginItem item : group.getItems()) {
                            // Each item's spm type serves both as the control name and as the
                            // middle part of the full spm, built as spm + "." + type + ".1".
                            UTTracker.trackShown(pageName, item.getSpmType(), spm + "." + item.getSpmType() + ".1");
                        }
                    }

                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }

    }


    private void updateIndicators(int position) {
        if (indicatorContainer.findViewWithTag("tag_indicator") == null && indicatorContainer != null) {
            // Dots are built only when no child tagged tag_indicator exists yet. Later calls just
            // switch drawables, so a change in page count neither adds nor removes dots.
            for (int i = 0; i < getCount(); i++) {
                ImageView indicator = (ImageView) View.inflate(context, R.layout.passport_indicator_item, null);
                if (i == position) {
                    indicator.setImageDrawable(activeIndicator);
                } else {
                    indicator.setImageDrawable(inactiveIndicator);
                }
                indicator.setTag("tag_indicator");
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) dpToPx(context, indicatorSize), (int) dpToPx(context, indicatorSize));
                // The margin is in raw pixels, unlike the dot size, which is converted from dp.
                params.leftMargin = 10;
                params.gravity = Gravity.CENTER;
                indicator.setLayoutParams(params);
                indicatorContainer.addView(indicator);
            }
        }

        // getChildAt returns null for an index with no child, so a position beyond the dot count
        // changes nothing. This relies on the container holding only the dots, in page order.
        ImageView preIndicator = (ImageView) indicatorContainer.getChildAt(currentPosition);
        ImageView nextIndicator = (ImageView) indicatorContainer.getChildAt(position);
        if (preIndicator != null) {
            preIndicator.setImageDrawable(inactiveIndicator);
        }

        if (nextIndicator != null) {
            nextIndicator.setImageDrawable(activeIndicator);
        }

        currentPosition = position;
    }

    /**
     * Scales dp by densityDpi over the 160 dpi baseline. For example, 6 dp at 480 dpi gives 18.0
     * px, which callers truncate to int.
     */
    public static float dpToPx(Context context, float dp) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return (float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT * dp;
    }

    /**
     * Returns an oval with the given intrinsic pixel size and fill color, so an ImageView wraps it
     * at exactly that size.
     */
    public static ShapeDrawable createIndicatorDrawable(int size, int color) {
        ShapeDrawable indicator = new ShapeDrawable(new OvalShape());
        indicator.setIntrinsicWidth(size);
        indicator.setIntrinsicHeight(size);
        indicator.getPaint().setColor(color);
        return indicator;
    }

    public static class Builder {
        private ViewPager viewPager;
        private LinearLayout container;
        private List<LoginItemGroup> items;
        private String pageName;
        private String spm;
        private PassportOauthOnClickListener oauthListener;
        private OnClickListener accountListener;

        /**
         * The constructor and setters are package-private, so only code in this package can build
         * an adapter. The builder offers no listener setters: all four listeners are set on the
         * adapter after build.
         */
        Builder() {
        }

        Builder setViewPager(ViewPager vp) {
            this.viewPager = vp;
            return this;
        }

        Builder setContainer(LinearLayout container) {
            this.container = container;
            return this;
        }

        Builder setItems(List<LoginItemGroup> items) {
            this.items = items;
            return this;
        }

        Builder setPageName(String pageName) {
            this.pageName = pageName;
            return this;
        }

        Builder setSpm(String spm) {
            this.spm = spm;
            return this;
        }

        /**
         * Needs a view pager and a container: the constructor reads the pager's context, and the
         * first indicator pass uses the container.
         */
        PassportLoginPagerAdapter build() {
            return new PassportLoginPagerAdapter(this);
        }

    }

}
