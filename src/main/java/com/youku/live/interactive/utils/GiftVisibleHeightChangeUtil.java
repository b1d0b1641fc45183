/*
 * Computes a pixel height from panel positions and hands it to updateImHeight, an empty method
 * here; the gift-config case remembers its last result.
 */
package com.youku.live.interactive.utils;

import android.content.Context;

public class GiftVisibleHeightChangeUtil {

    private int last_whenGiftConfigPanelShowHeight;
    private int roomType;


    public GiftVisibleHeightChangeUtil(int roomType) {
        this.roomType = roomType;
    }

    public void whenKeyBoardPanelShowHeight(Context mContext) {
        updateImHeight(DensityUtil.dip2px(mContext, 290f));
    }


    public void whenGiftConfigPanelShowHeight(Context mContext, int bottomPanelTop) {
        int new_h;
        // A top of zero or less reuses the previous height, which is 0 before any positive top.
        if (bottomPanelTop <= 0) {
            new_h = last_whenGiftConfigPanelShowHeight;
        } else {
            new_h = DensityUtil.dip2px(mContext, 42f) + bottomPanelTop + DensityUtil.dip2px(mContext, 13f);
            // If dip2px doubles values, a top of 300 gives 84+300+26=410, which is raised to the
            // 470 floor.
            if (new_h < DensityUtil.dip2px(mContext, 235f)) {
                new_h = DensityUtil.dip2px(mContext, 235f);
            }
        }
        updateImHeight(new_h);
        last_whenGiftConfigPanelShowHeight = new_h;
    }


    public void whenGiftPanelShowHeight() {
    }

    private void updateImHeight(int r_h) {
    }
}
