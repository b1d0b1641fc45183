package com.youku.youkulive.room.dialogfragment.widget;

/**
 * <p> SeekBar tick type
 */
public interface TickType {

    /**
     * Plain int codes from 0 to 2. Each value must stay distinct.
     */
    int NONE = 0;
    int REC = 1;
    int OVAL = 2;

}
