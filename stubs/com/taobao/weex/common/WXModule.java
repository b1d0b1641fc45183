// Stand-in for com.taobao.weex.common.WXModule (Weex SDK): base of a native module a page calls
package com.taobao.weex.common;

import android.content.Intent;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

public abstract class WXModule {
    public WXSDKInstance mWXSDKInstance;
    private String mModuleName;

    public String getModuleName() {
        return mModuleName;
    }

    public void setModuleName(String name) {
        mModuleName = name;
    }

    /** The page's component with this ref, or null. */
    public WXComponent findComponent(String ref) {
        // The lookup here walks the tree from the page's root, depth first; the Weex SDK asks its
        // render manager for the component registered under this ref in the page.
        return mWXSDKInstance == null || ref == null ? null : find(mWXSDKInstance.getRootComponent(), ref);
    }

    private static WXComponent find(WXComponent c, String ref) {
        if (c == null || ref.equals(c.getRef())) {
            return c;
        }
        if (c instanceof WXVContainer) {
            WXVContainer v = (WXVContainer) c;
            for (int i = 0; i < v.getChildCount(); i++) {
                WXComponent found = find(v.getChild(i), ref);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void onActivityCreate() {
    }

    public void onActivityStart() {
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityStop() {
    }

    public void onActivityDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
