/*
 * Base for the engine's widgets. initWithData stores the engine, parent and data. getHostView
 * builds the view through the subclass's initHostView the first time the engine has a context,
 * then returns that same view on every later call. Children are kept in a copy-on-write list, and
 * addChild and deleteChild keep that list and the host view's child views in step when the host is
 * a ViewGroup. hide, show and destroy recurse through the children, while the mount and appear
 * hooks are empty for subclasses to override.
 */
package com.youku.live.widgets.impl;

import android.view.View;
import android.view.ViewGroup;

import com.youku.live.widgets.ActivityLifecycleState;
import com.youku.live.widgets.dom.CSSLayout;
import com.youku.live.widgets.protocol.IEngineInstance;
import com.youku.live.widgets.protocol.IProps;
import com.youku.live.widgets.protocol.IWidget;
import com.youku.live.widgets.protocol.IWidgetData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the engine's widgets: keeps the engine, parent, children and data; the host view is
 * made by initHostView on first use, with the engine's context. Hide, show and destroy reach the
 * children; the lifecycle hooks do nothing here.
 */
public abstract class BaseWidget implements IWidget {

    private IEngineInstance mEngineInstance;
    private IWidget mParent;
    private IWidgetData mData;
    private View mHostView;
    /**
     * Copy-on-write lets hide, show and destroy loop over the children while a child is added or
     * removed.
     */
    private final List<IWidget> mChildren = new CopyOnWriteArrayList<>();
    private CSSLayout.LayoutParams mPortraitLayoutParams;
    private CSSLayout.LayoutParams mLandscapeLayoutParams;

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
        // Asking for the host view here may build it through initHostView.
        View hostView = getHostView();
        View child = widget == null ? null : widget.getHostView();
        // A child view that already has a parent is not re-attached, but the widget is still
        // recorded as a child.
        if (hostView instanceof ViewGroup && child != null && child.getParent() == null) {
            ((ViewGroup) hostView).addView(child);
        }
        return mChildren.add(widget);
    }

    @Override
    public boolean deleteChild(IWidget widget) {
        View hostView = getHostView();
        View child = widget == null ? null : widget.getHostView();
        // The child's view is removed from this host view even when the widget was not in the
        // child list.
        if (hostView instanceof ViewGroup && child != null) {
            ((ViewGroup) hostView).removeView(child);
        }
        // Returns false when the widget was not a child.
        return mChildren.remove(widget);
    }

    @Override
    public List<IWidget> getChildren() {
        // Returns the live list, so a caller's changes alter this widget's children.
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
        mData = data;
    }

    @Override
    public View getHostView() {
        // Before initWithData gives an engine with a context, this returns null and tries again on
        // the next call.
        if (mHostView == null && mEngineInstance != null && mEngineInstance.getContext() != null) {
            mHostView = initHostView(mEngineInstance.getContext());
        }
        return mHostView;
    }

    @Override
    public View getRealView() {
        return getHostView();
    }

    @Override
    public IProps getProps() {
        // Null when the widget was made without data, as WidgetInstance.addWidget does.
        return mData == null ? null : mData.getProps();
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
    public void willAppear() {
    }

    @Override
    public void didAppear() {
    }

    @Override
    public void willDisappear() {
    }

    @Override
    public void didDisappear() {
    }

    @Override
    public void hide() {
        // Visibility changes only if the host view has already been built; hide does not build it,
        // but the children are hidden either way.
        if (mHostView != null) {
            mHostView.setVisibility(View.GONE);
        }
        for (IWidget w : mChildren) {
            w.hide();
        }
    }

    @Override
    public void show() {
        if (mHostView != null) {
            mHostView.setVisibility(View.VISIBLE);
        }
        for (IWidget w : mChildren) {
            w.show();
        }
    }

    @Override
    public void destroy() {
        // Only the children are destroyed; this widget's own host view is left in place.
        for (IWidget w : mChildren) {
            w.destroy();
        }
    }

    @Override
    public ActivityLifecycleState getActivityLifecycleState() {
        // Null before initWithData sets an engine; afterwards it is the engine's current state.
        return mEngineInstance == null ? null : mEngineInstance.getActivityLifecycleState();
    }
}
