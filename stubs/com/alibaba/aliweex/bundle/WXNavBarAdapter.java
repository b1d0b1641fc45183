// Stand-in for com.alibaba.aliweex.bundle.WXNavBarAdapter (AliWeex): a page activity's navigation bar and navigator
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

    public abstract void push(Activity activity, String data, JSONObject params);
}
