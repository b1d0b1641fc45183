/*
 * Only passes its two constructors through to MultiImageView, one for code and one for layout
 * inflation, and adds no behaviour.
 */
package com.ali.music.multiimageselector.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The big picture of a preview page.
 */
public class PreviewImageView extends MultiImageView {
    public PreviewImageView(Context context) {
        super(context);
    }

    public PreviewImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
