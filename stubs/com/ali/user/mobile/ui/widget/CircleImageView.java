// Stand-in for com.ali.user.mobile.ui.widget.CircleImageView (Alibaba account login SDK, not served): only what the app calls
package com.ali.user.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image view (shown as it is; no circle clipping here). */
public class CircleImageView extends ImageView {
    public CircleImageView(Context aContext) {
        super(aContext);
    }

    public CircleImageView(Context aContext, AttributeSet aAttrs) {
        super(aContext, aAttrs);
    }
}
