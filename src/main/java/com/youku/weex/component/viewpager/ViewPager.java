/*
 * Shows one child at a time by switching visibility instead of swiping. Every added child and
 * every change of "index" reruns showPage, which makes the child at mIndex visible and hides the
 * rest.
 */
package com.youku.weex.component.viewpager;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * "yk-viewpager": shows one of its "yk-pager-item" children at a time, the one at "index".
 */
public class ViewPager extends WXVContainer<FrameLayout> {
    /**
     * Starts at 0, so the first child shows until the page sets index; an index outside 0 to
     * childCount-1 hides every child.
     */
    private int mIndex;

    public ViewPager(WXSDKInstance instance, WXVContainer parent, boolean isLazy, BasicComponentData basicComponentData) {
        super(instance, parent, isLazy, basicComponentData);
    }

    @Override
    protected FrameLayout initComponentHostView(Context context) {
        return new FrameLayout(context);
    }

    @Override
    public void addChild(WXComponent child) {
        super.addChild(child);
        // Reapplying after each add hides a new child at an unselected position and shows it if it
        // lands at mIndex.
        showPage();
    }

    @WXComponentProp(name = "index")
    public void setIndex(int index) {
        mIndex = index;
        showPage();
    }

    private void showPage() {
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChild(i).getHostView();
            // A child without a host view yet is skipped and keeps its current visibility until
            // the next showPage call.
            if (page != null) {
                page.setVisibility(i == mIndex ? View.VISIBLE : View.GONE);
            }
        }
    }
}
