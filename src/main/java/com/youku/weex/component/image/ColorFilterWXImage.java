/*
 * Adds a "filterColor" property to the image component. It tints the image with a parsed color, or
 * it removes the tint when the value is empty.
 */
package com.youku.weex.component.image;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.youku.weex.component.baseui.WXImage;

/**
 * "color-filter-image": an image tinted with its filter color.
 */
public class ColorFilterWXImage extends WXImage {

    public ColorFilterWXImage(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @WXComponentProp(name = "filterColor")
    public void setFilterColor(String color) {
        if (getHostView() == null) {
            return;
        }
        // A null or empty value means no tint, and clearColorFilter removes a filter that an
        // earlier value set.
        if (TextUtils.isEmpty(color)) {
            getHostView().clearColorFilter();
        } else {
            try {
                // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" or a named color
                // like "red". SRC_ATOP draws that color only over the image's opaque pixels.
                getHostView().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP);
            } catch (IllegalArgumentException e) {
                // Unsupported color format: keep the current filter.
            }
        }
    }
}
