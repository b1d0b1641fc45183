/*
 * Integer codes for the five seek bar layouts, from continuous to discrete ticks with texts.
 */
package com.youku.youkulive.room.dialogfragment.widget;

/**
 * <p> IndicatorSeekBar type
 */
public interface IndicatorSeekBarType {

    int CONTINUOUS = 0;
    int CONTINUOUS_TEXTS_ENDS = 1;
    int DISCRETE_TICKS = 2;
    int DISCRETE_TICKS_TEXTS = 3;
    int DISCRETE_TICKS_TEXTS_ENDS = 4;

}
