/*
 * Lays out a top strip and a bottom strip that mark where a dragged sticker counts as removed.
 * isInRemoveArea compares a screen y position with the bottom edge of the top strip and the top
 * edge of the bottom strip. Both edges are read live from on-screen locations.
 */
package com.youku.youkulive.room.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.youku.laifeng.baselib.utils.UIUtil;
import com.youku.youkulive.room.actor.R;

public class StickerRemoveView extends LinearLayout {

    private static final String TAG = "StickerRemoveView";

    private View mTopArea;
    private View mBottomArea;

    public StickerRemoveView(Context context) {
        super(context);
        initView();
    }

    public StickerRemoveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StickerRemoveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.lf_layout_sticker_remove, this);
        mTopArea = findViewById(R.id.remove_top_area);
        mBottomArea = findViewById(R.id.remove_bottom_area);
        if (mBottomArea.getLayoutParams() != null) {
            // The bottom strip takes 40% of the screen height. On a 2000px screen that is 800px.
            mBottomArea.getLayoutParams().height = (int) (UIUtil.getScreenHeight(getContext()) * 0.4);
        }
    }

    public boolean isInRemoveArea(int y, int handlerHeight) {
        // Both bounds are screen coordinates, so y must be too. For example, with topY 200,
        // bottomY 1200 and handlerHeight 100: y=150 gives true, y=1150 gives true because 1250 >
        // 1200, and y=500 gives false.
        return y < getTopY() || y + handlerHeight > getBottomY();
    }

    public float getTopY() {
        int[] location = new int[2];
        mTopArea.getLocationOnScreen(location);
        int y = location[1];
        return y + mTopArea.getHeight();
    }


    public float getBottomY() {
        int[] location = new int[2];
        mBottomArea.getLocationOnScreen(location);
        return location[1];
    }
}
