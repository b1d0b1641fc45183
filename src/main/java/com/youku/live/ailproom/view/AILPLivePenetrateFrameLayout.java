package com.youku.live.ailproom.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.youku.live.ailproom.R;

/**
 * Holder of the live room's web layer. With penetrate on, touches on the page's see-through
 * parts go on to the room beneath (AILPLiveWVWebView does not take them). hideClose hides the
 * layer's back (close) image, now or when it is added later.
 */
public class AILPLivePenetrateFrameLayout extends FrameLayout {

    private final boolean mPenetrate;
    private boolean mCloseHidden;

    public AILPLivePenetrateFrameLayout(Context context, boolean penetrate) {
        super(context);
        mPenetrate = penetrate;
    }

    public boolean isPenetrate() {
        return mPenetrate;
    }

    public void hideClose() {
        mCloseHidden = true;
        View close = findViewById(R.id.live_weex_back_img);
        if (close != null) {
            close.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (mCloseHidden) {
            View close = child.findViewById(R.id.live_weex_back_img);
            if (close != null) {
                close.setVisibility(View.GONE);
            }
        }
    }
}
