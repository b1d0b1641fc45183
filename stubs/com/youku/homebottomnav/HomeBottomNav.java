// Stand-in for the home bottom bar SDK's bar (com.youku.homebottomnav.HomeBottomNav): one text tab per
// configured page; a tap asks the host to switch, the current tab is bold.
package com.youku.homebottomnav;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.homebottomnav.entity.ConfigBean;
import com.youku.homebottomnav.v2.delegate.BottomNavConfigLoader;
import com.youku.homebottomnav.v2.tab.AbsTab;

import java.util.ArrayList;
import java.util.List;

public class HomeBottomNav extends LinearLayout {
    public int mCurrentIndex = -1;
    private final List<AbsTab> mTabs = new ArrayList<AbsTab>();
    private HomeBottomNavImpl mImpl;

    public HomeBottomNav(Context context) {
        super(context);
    }

    public HomeBottomNav(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState, Intent intent, HomeBottomNavImpl impl) {
        mImpl = impl;
        setOrientation(HORIZONTAL);
        removeAllViews();
        mTabs.clear();
        List<ConfigBean> configs = BottomNavConfigLoader.getInstance(getContext()).getConfigList();
        for (int i = 0; i < configs.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(configs.get(i).title);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mImpl != null) {
                        mImpl.switchTab(index, null, "click");
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            mTabs.add(new AbsTab(tab, configs.get(i)));
        }
    }

    public void onSetNavBar() {
        requestLayout();
    }

    public void switchTabIcon(int index) {
        mCurrentIndex = index;
        for (int i = 0; i < mTabs.size(); i++) {
            ((TextView) mTabs.get(i).view).setTypeface(null, i == index ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    public AbsTab getCurrentAbsTab() {
        return mCurrentIndex >= 0 && mCurrentIndex < mTabs.size() ? mTabs.get(mCurrentIndex) : null;
    }

    /** Whether a tab of the given kind ("MESSAGE", ...) is on the bar. */
    public boolean isHaveTab(String type) {
        for (AbsTab tab : mTabs) {
            if (tab.config != null && type != null && type.equals(tab.config.type)) {
                return true;
            }
        }
        return false;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
