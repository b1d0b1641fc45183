/*
 * Frame that inflates a ViewPager with an indicator row and fills it with two pages of login
 * entries. setLoginGroups wraps the two item lists in LoginItemGroup objects and builds a
 * PassportLoginPagerAdapter bound to the pager and the indicator; the listener setters then
 * forward to that adapter. Order matters: listeners set before setLoginGroups, or while the pager
 * is missing, are dropped.
 */
package com.youku.usercenter.passport.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.youku.usercenter.passport.R;
import com.youku.usercenter.passport.listener.PassportOauthOnClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个登录的窗口，内部包含多个登陆的入口
 */
public class LoginWidget extends FrameLayout {

    /**
     * Null if the inflated layout lacks the id; setLoginGroups checks for this.
     */
    private ViewPager viewPager;
    private LinearLayout indicatorLayout;

    /**
     * Null until setLoginGroups runs with a pager present.
     */
    private PassportLoginPagerAdapter adapter;

    public LoginWidget(Context context) {
        super(context);
        initView(context, null);
    }

    public LoginWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.passport_login_group, this);

        viewPager = findViewById(R.id.passport_viewpager);

        indicatorLayout = findViewById(R.id.passport_indicator);
    }

    public void setLoginGroups(List<LoginItem> group1, List<LoginItem> group2,
                               String pageName, String spm) {
        List<LoginItemGroup> groups = new ArrayList<>();
        LoginItemGroup firstGroup = new LoginItemGroup();
        firstGroup.setItems(group1);

        LoginItemGroup secondGroup = new LoginItemGroup();
        secondGroup.setItems(group2);

        // Page order follows argument order: group1 is the first page and group2 the second.
        groups.add(firstGroup);
        groups.add(secondGroup);

        if (viewPager != null) {
            // Each call builds a new adapter, so listeners given to the previous adapter must be
            // set again.
            adapter = new PassportLoginPagerAdapter.Builder()
                    .setViewPager(viewPager)
                    .setContainer(indicatorLayout)
                    .setItems(groups)
                    .setPageName(pageName)
                    .setSpm(spm)
                    .build();
            viewPager.setAdapter(adapter);
        }
    }

    public void setOauthListener(PassportOauthOnClickListener oauthListener) {
        // Does nothing while adapter is null.
        if (adapter != null) {
            adapter.setOauthListener(oauthListener);
        }
    }

    public void setGoAccountListener(OnClickListener goAccountListener) {
        if (adapter != null) {
            adapter.setAccountListener(goAccountListener);
        }
    }

    public void setGoFingerPrintListener(OnClickListener listener) {
        if (adapter != null) {
            adapter.setFingerListener(listener);
        }
    }

    public void setGoSMSListener(OnClickListener listener) {
        if (adapter != null) {
            adapter.setSmsListener(listener);
        }
    }

}
