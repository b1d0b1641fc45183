/*
 * Weex image component whose host view is a TUrlImageView. Its "src" property is handed to that
 * view's URL loading. The nested creator lets the engine build instances through the
 * ComponentCreator interface, passing the instance, parent and node data to the constructor.
 */
package com.youku.weex.component.baseui;

import android.content.Context;
import android.widget.ImageView;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.ComponentCreator;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * The pages' "image" and "img": loads its src (through the image loader) into an image view.
 */
public class WXImage extends WXComponent<ImageView> {

    /** Builds the component for the engine's holder. */
    public static class Ceator implements ComponentCreator {
        @Override
        public WXComponent createInstance(WXSDKInstance instance, WXVContainer parent, BasicComponentData data) {
            // Each call builds a new WXImage from the given instance, parent container and node
            // data.
            return new WXImage(instance, parent, data);
        }
    }

    public WXImage(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected ImageView initComponentHostView(Context context) {
        // The declared type is ImageView, but the concrete view is a TUrlImageView, and setSrc
        // depends on that.
        return new TUrlImageView(context);
    }

    @WXComponentProp(name = "src")
    public void setSrc(String src) {
        // The instanceof check is false for a null host view too, so setSrc does nothing before
        // the view is created.
        if (getHostView() instanceof TUrlImageView) {
            ((TUrlImageView) getHostView()).setImageUrl(src);
        }
    }
}
