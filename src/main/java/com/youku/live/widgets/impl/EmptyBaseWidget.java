/*
 * Acts as a widget with no behaviour of its own: it stores what the framework hands it and passes
 * visibility changes and teardown on to its children. initWithData records the engine instance,
 * the parent and the data, and takes the props from that data. setCSSLayoutParams stores the
 * portrait and landscape layout params that the two getters return. Children live in a lazily
 * created linked list, which addChild, deleteChild and the hide, show and destroy loops all share.
 * The mount and unmount hooks are empty.
 */
package com.youku.live.widgets.impl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.youku.live.widgets.ActivityLifecycleState;
import com.youku.live.widgets.dom.CSSLayout;
import com.youku.live.widgets.protocol.IEngineInstance;
import com.youku.live.widgets.protocol.IProps;
import com.youku.live.widgets.protocol.IStyles;
import com.youku.live.widgets.protocol.IWidget;
import com.youku.live.widgets.protocol.IWidgetData;

import java.util.LinkedList;
import java.util.List;

public class EmptyBaseWidget extends BaseWidget {

    public String id;

    public String name;

    public View mHostView;

    public boolean isDynamic;

    private FrameLayout mRoot;
    private IProps mWidgetProps;
    private IEngineInstance mEngineInstance;
    private IWidget mParent;
    private List<IWidget> mChildren;
    private CSSLayout.LayoutParams mPortraitLayoutParams;
    private CSSLayout.LayoutParams mLandscapeLayoutParams;
    private IWidgetData mWidgetData;

    private IStyles mWidgetStyles;

    @Override
    public void setCSSLayoutParams(CSSLayout.LayoutParams portraitLP, CSSLayout.LayoutParams landscapeLP) {
        mPortraitLayoutParams = portraitLP;
        mLandscapeLayoutParams = landscapeLP;
    }

    @Override
    public CSSLayout.LayoutParams getPortraitLayoutParams() {
        return mPortraitLayoutParams;
    }

    @Override
    public CSSLayout.LayoutParams getLandscapeLayoutParams() {
        return mLandscapeLayoutParams;
    }

    @Override
    public boolean addChild(IWidget widget) {
        // Only records the child in the list and attaches no view. A LinkedList accepts
        // duplicates, so adding the same widget twice stores it twice.
        return getChildren().add(widget);
    }

    @Override
    public boolean deleteChild(IWidget widget) {

        View hostView = getHostView();
        // The child's view is detached only when this widget's host view is a ViewGroup; otherwise
        // only the list entry is removed.
        if (hostView instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) hostView;

            View v = widget.getHostView();
            if (v != null) {
                parent.removeView(v);
            }
        }

        // Removes the first matching entry and returns false if the widget was not a child, even
        // when its view was already detached above.
        return getChildren().remove(widget);
    }

    @Override
    public List<IWidget> getChildren() {
        // lazily created with double-checked locking
        if (mChildren == null) {
            // Locking on this stops two threads that both saw null from each creating a list,
            // where children added to the discarded list would be lost.
            synchronized (this) {
                if (mChildren == null) {
                    mChildren = new LinkedList<>();
                }
            }
        }
        return mChildren;
    }

    @Override
    public IWidget getParent() {
        return mParent;
    }

    @Override
    public IEngineInstance getEngineInstance() {
        return mEngineInstance;
    }

    @Override
    public void initWithData(IEngineInstance engineInstance, IWidget parent, IWidgetData data) {
        mEngineInstance = engineInstance;
        mParent = parent;

        mWidgetData = data;
        // With null data the props keep their earlier value, which is null on a fresh widget.
        if (mWidgetData != null) {
            mWidgetProps = mWidgetData.getProps();
        }
    }

    @Override
    public View initHostView(Context context) {
        // The new frame is kept in mRoot, while getHostView and getRealView return the separate
        // public mHostView field.
        mRoot = new FrameLayout(context);
        return mRoot;
    }

    @Override
    public View getHostView() {
        return mHostView;
    }

    @Override
    public View getRealView() {
        return mHostView;
    }

    @Override
    public IProps getProps() {
        return mWidgetProps;
    }

    @Override
    public void willMount() {
    }

    @Override
    public void didMount() {
    }

    @Override
    public void willUnmount() {
    }

    @Override
    public void didUnmount() {
    }

    @Override
    public void hide() {

        List<IWidget> children = getChildren();
        if (children != null) {
            // Children are hidden in list order, and this widget's own view is left as it is.
            for (IWidget w : children) {
                if (w != null) {
                    w.hide();
                }
            }
        }
    }

    @Override
    public void show() {

        List<IWidget> children = getChildren();
        if (children != null) {
            for (IWidget w : children) {
                if (w != null) {
                    w.show();
                }
            }
        }
    }

    @Override
    public void destroy() {

        List<IWidget> children = getChildren();
        if (children != null) {
            // Only the children are destroyed; the list keeps its entries afterwards.
            for (IWidget w : children) {
                if (w != null) {
                    w.destroy();
                }
            }
        }
    }

    @Override
    public ActivityLifecycleState getActivityLifecycleState() {
        // Needs initWithData to have set a non-null engine instance, otherwise this call throws a
        // NullPointerException.
        return getEngineInstance().getActivityLifecycleState();
    }
}
