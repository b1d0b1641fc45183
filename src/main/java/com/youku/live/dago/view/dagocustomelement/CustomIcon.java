/*
 * An ImageView subclass that adds no behaviour of its own; each constructor passes its arguments
 * unchanged to the matching ImageView constructor, so it can be built in code or inflated from
 * XML.
 */
package com.youku.live.dago.view.dagocustomelement;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class CustomIcon extends ImageView {

    public CustomIcon(Context context) {
        super(context);
    }

    public CustomIcon(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomIcon(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
