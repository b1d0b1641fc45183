// Stand-in for com.alibaba.aliweex.bundle.WXNavBarAdapter (AliWeex SDK): the navigation bar of the activity that shows a Weex page
package com.alibaba.aliweex.bundle;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.alibaba.aliweex.adapter.INavigationBarModuleAdapter;
import com.taobao.weex.appfram.navigator.IActivityNavBarSetter;

import org.json.JSONObject;

public abstract class WXNavBarAdapter extends INavigationBarModuleAdapter implements IActivityNavBarSetter {
    private final FragmentActivity mActivity;

    public WXNavBarAdapter(FragmentActivity activity) {
        mActivity = activity;
    }

    public FragmentActivity getFragmentActivity() {
        return mActivity;
    }

    /** Opens a page for the activity; this base opens nothing. */
    public void push(Activity activity, String url, JSONObject params) {
    }

    public abstract boolean setNavBarRightItem(String param);

    public abstract boolean clearNavBarRightItem(String param);

    public abstract boolean setNavBarLeftItem(String param);

    public abstract boolean clearNavBarLeftItem(String param);

    public abstract boolean setNavBarMoreItem(String param);

    public abstract boolean clearNavBarMoreItem(String param);

    public abstract boolean setNavBarTitle(String param);
}
