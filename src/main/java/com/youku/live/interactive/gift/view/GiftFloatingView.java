/*
 * Small floating view that shows a single gift icon. Construction inflates the animation item
 * layout and finds its ImageView, then setData loads the gift's icon URL into it through the
 * shared image loader. The other two constructors both end in the three-argument one.
 */
package com.youku.live.interactive.gift.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.youku.live.ailpbaselib.image.AILPImageLoader;
import com.youku.live.interactive.gift.bean.GiftInfoBean;
import com.youku.live.interactsdk.R;

public class GiftFloatingView extends LinearLayout {

    private ImageView imageIcon;

    public GiftFloatingView(Context context) {
        this(context, null);
    }

    public GiftFloatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftFloatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The item layout is attached to this view, so the icon can then be looked up by id on
        // this view.
        LayoutInflater.from(context).inflate(R.layout.ykl_gift_anim_item, this, true);
        imageIcon = (ImageView) findViewById(R.id.gift_icon);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * giftInfoBean is dereferenced without a check, so it must not be null. Each call starts a new
     * load into the same ImageView.
     */
    public void setData(GiftInfoBean giftInfoBean) {
        AILPImageLoader.getInstance().showDefault(getContext(), giftInfoBean.icon, imageIcon);
    }
}
