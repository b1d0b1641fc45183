// Stand-in for com.taobao.weex.ui.component.WXVContainer (Weex SDK): a component that holds child components
package com.taobao.weex.ui.component;

import android.view.ViewGroup;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;

import java.util.ArrayList;
import java.util.List;

public abstract class WXVContainer<T extends ViewGroup> extends WXComponent<T> {
    protected final List<WXComponent> mChildren = new ArrayList<>();

    public WXVContainer(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    public WXVContainer(WXSDKInstance instance, WXVContainer parent, boolean isLazy, BasicComponentData basicComponentData) {
        super(instance, parent, isLazy, basicComponentData);
    }

    public void addChild(WXComponent child) {
        mChildren.add(child);
        // The child's view is built and attached to this container's view here at once; in the
        // Weex SDK, addChild only records the child, and the view is made later by
        // createChildViewAt.
        child.createView();
        T host = getHostView();
        if (host != null && child.getHostView() != null) {
            host.addView(child.getHostView());
        }
    }

    public int getChildCount() {
        return mChildren.size();
    }

    public WXComponent getChild(int index) {
        return mChildren.get(index);
    }

    @Override
    public void destroy() {
        for (WXComponent c : mChildren) {
            c.destroy();
        }
        super.destroy();
    }
}
