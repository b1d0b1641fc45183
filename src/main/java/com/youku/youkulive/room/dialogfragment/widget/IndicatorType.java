package com.youku.youkulive.room.dialogfragment.widget;

/**
 * <p> SeekBar indicator type
 */
public interface IndicatorType {

    /**
     * draw RECTANGLE Indicator View
     */
    int RECTANGLE = 0;

    /**
     * draw RECTANGLE_ROUNDED_CORNER Indicator View
     */
    int RECTANGLE_ROUNDED_CORNER = 1;

    /**
     * draw Circular bubble Indicator View
     */
    int CIRCULAR_BUBBLE = 2;

    /**
     * Custom view
     */
    int CUSTOM = 3;

}
