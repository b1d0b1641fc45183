/*
 * Clips a TUrlImageView to an oval by installing an outline provider and turning on outline
 * clipping in the constructor, so every image it loads shows inside that oval.
 */
package com.youku.resource.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * A network image clipped to a circle (avatars).
 */
public class YKCircleImageView extends TUrlImageView {

    public YKCircleImageView(Context context) {
        this(context, null);
    }

    public YKCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The oval spans the whole view bounds, so a square view gives a circle and a
                // non-square one an ellipse; it uses the current size each time the outline is
                // asked for.
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        setClipToOutline(true);
    }
}
