/*
 * Weex custom component that shows a local image file in an AnimatedImageView. The host view is
 * created in initComponentHostView, and the "src" attribute is turned into a Uri for that file and
 * handed to the view.
 */
package com.youku.laifeng.lib.weex.component;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.youku.garbeto.baselib.permission.LFFileProvider;
import com.youku.laifeng.baselib.support.animatedimage.AnimatedImageView;

import java.io.File;

/**
 * 自定义组件webp
 */
public class WeexWebpComponent extends WXComponent {

    /**
     * Assigned only in initComponentHostView. setSrc dereferences it, so it relies on the host
     * view being created before the src property is applied.
     */
    private AnimatedImageView mAnimatedImageView;

    public WeexWebpComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    public WeexWebpComponent(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    @Override
    protected View initComponentHostView(@NonNull Context context) {
        mAnimatedImageView = new AnimatedImageView(context);
        return mAnimatedImageView;
    }

    @WXComponentProp(name = "src")
    public void setSrc(String src){
        // src is treated as a filesystem path rather than a URL. LFFileProvider turns the File
        // into the Uri the view loads.
        Uri uri = LFFileProvider.getUriForFile(getContext(), new File(src));
        mAnimatedImageView.setImageURI(uri);
    }
}
