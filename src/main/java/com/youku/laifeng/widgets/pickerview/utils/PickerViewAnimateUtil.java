/*
 * Maps an alignment and direction to an animation resource id; only Gravity.BOTTOM has animations,
 * and every other alignment yields -1.
 */
package com.youku.laifeng.widgets.pickerview.utils;

import android.view.Gravity;

import com.youku.laifeng.uikit.R;

public class PickerViewAnimateUtil {
    private static final int INVALID = -1;

    /**
     * 获取进入或退出动画
     */
    public static int getAnimationResource(int align, boolean isInAnim) {
        switch (align) {
            case Gravity.BOTTOM:
                return isInAnim ? R.anim.lf_pickerview_slide_in_bottom : R.anim.lf_pickerview_slide_out_bottom;
        }
        return INVALID;
    }

}
