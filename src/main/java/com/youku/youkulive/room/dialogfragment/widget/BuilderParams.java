/*
 * Holds defaults that a builder or layout attributes override. The track and thumb sizes are
 * converted from dp to px in the constructor, so they depend on the screen density of the context
 * passed in.
 */
package com.youku.youkulive.room.dialogfragment.widget;

import android.content.Context;
import android.graphics.Color;

/**
 * The settings of an {@link IndicatorSeekBar}: range, start value, colours and sizes (sizes in px).
 */
public class BuilderParams {
    Context mContext;
    public int mMax = 100;
    public int mMin = 0;
    public int mProgress = 0;
    public boolean mShowIndicator = true;
    public int mBackgroundTrackColor = Color.parseColor("#C1C1C1");
    public int mProgressTrackColor = Color.parseColor("#00D3FF");
    public int mThumbColor = Color.parseColor("#00D3FF");
    public int mIndicatorColor = Color.parseColor("#E6333333");
    public int mIndicatorTextColor = Color.WHITE;
    public int mTrackSize;
    public int mThumbSize;

    BuilderParams(Context context) {
        mContext = context;
        // At density 3 the 2 dp track becomes (int)(2 * 3 + 0.5) = 6 px and the 14 dp thumb
        // becomes 42 px.
        mTrackSize = IndicatorUtils.dp2px(context, 2);
        mThumbSize = IndicatorUtils.dp2px(context, 14);
    }
}
