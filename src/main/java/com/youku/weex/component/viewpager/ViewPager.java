package com.youku.weex.component.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import java.util.HashMap;
import java.util.Map;

/**
 * The "yk-viewpager" tag: its "yk-pager-item" children as pages the user swipes between; each page
 * change reaches the page as a "change" event with the new index.
 */
public class ViewPager extends WXVContainer<android.support.v4.view.ViewPager> {
    private final PagerAdapter mAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return getChildCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = getChild(position).getHostView();
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };

    public ViewPager(WXSDKInstance instance, WXVContainer parent, boolean lazy, BasicComponentData basicComponentData) {
        super(instance, parent, lazy, basicComponentData);
    }

    @Override
    protected android.support.v4.view.ViewPager initComponentHostView(Context context) {
        android.support.v4.view.ViewPager pager = new android.support.v4.view.ViewPager(context);
        pager.setAdapter(mAdapter);
        pager.addOnPageChangeListener(new android.support.v4.view.ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Map<String, Object> params = new HashMap<>();
                params.put("index", position);
                fireEvent("change", params);
            }
        });
        return pager;
    }

    /** A page is added to the adapter, not to the pager's own views. */
    @Override
    public void addChild(WXComponent child) {
        mChildren.add(child);
        child.createView();
        mAdapter.notifyDataSetChanged();
    }

    @JSMethod
    public void setCurrentItem(int index) {
        if (getHostView() != null && index >= 0 && index < getChildCount()) {
            getHostView().setCurrentItem(index);
        }
    }
}
