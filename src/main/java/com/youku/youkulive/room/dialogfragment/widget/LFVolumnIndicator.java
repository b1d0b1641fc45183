/*
 * Indicator for LFVolumnSeekBar that runs the base indicator setup and then restyles the text
 * label. The label gets 4dp horizontal and 2dp vertical padding and a fixed 41dp width.
 */
package com.youku.youkulive.room.dialogfragment.widget;

import android.content.Context;

import com.youku.laifeng.baselib.utils.UIUtil;

public class LFVolumnIndicator extends Indicator{
    public LFVolumnIndicator(Context context, IndicatorSeekBar indicatorSeekBar, BuilderParams builderParams) {
        super(context, indicatorSeekBar, builderParams);
    }

    @Override
    public void setIndicatorText(String indicatorText) {
        super.setIndicatorText(indicatorText);
    }

    @Override
    protected void initIndicator() {
        super.initIndicator();
        // Only the label that the base setup created is restyled.
        if(mIndicatorText != null) {
            mIndicatorText.setPadding(UIUtil.dip2px(4),
                    UIUtil.dip2px(2),
                    UIUtil.dip2px(4),
                    UIUtil.dip2px(2));
            // Equal minimum and maximum widths keep the label at exactly 41dp whatever the length
            // of the percentage text.
            mIndicatorText.setMinWidth(UIUtil.dip2px(41));
            mIndicatorText.setMaxWidth(UIUtil.dip2px(41));
        }
    }
}
