/*
 * Forwards corner-mark calls for WithCornerMaskImageView straight to YoukuUIUtil with unchanged
 * arguments: set data, set mark and clear, each with and without an extra mask view. Nothing is
 * computed or checked here, so what any tag or string does is decided in YoukuUIUtil.
 */
package com.youku.util;

import android.content.Context;
import android.view.View;

import com.draralor.basecard.widget.WithCornerMaskImageView;
import com.youku.utils.YoukuUIUtil;

public class CornerUtil {
    /**
     * Public tag values; no method in this class reads them, they only reach YoukuUIUtil when a
     * caller passes one as tag.
     */
    public static final int TYPEV_VIP_FOUR = 4;
    public static final int TYPE_ACTIVITY_TWO = 2;
    public static final int TYPE_OPERATION_THREE = 3;

    public static void setCornerMarkData(Context context, int tag, String cornerStr, WithCornerMaskImageView imageView) {
        YoukuUIUtil.setCornerMarkData(context, tag, cornerStr, imageView);
    }

    public static void setCornerMark(Context context, int tag, String cornerStr, WithCornerMaskImageView imageView) {
        YoukuUIUtil.setCornerMark(context, tag, cornerStr, imageView);
    }

    public static void clearCornerMask(WithCornerMaskImageView imageView) {
        YoukuUIUtil.clearCornerMask(imageView);
    }

    public static void setCornerMarkData(Context context, int tag, String cornerStr, WithCornerMaskImageView imageView, View imageMaskView) {
        YoukuUIUtil.setCornerMarkData(context, tag, cornerStr, imageView, imageMaskView);
    }

    public static void setCornerMark(Context context, int tag, String cornerStr, WithCornerMaskImageView imageView, View imageMaskView) {
        YoukuUIUtil.setCornerMark(context, tag, cornerStr, imageView, imageMaskView);
    }

    public static void clearCornerMask(WithCornerMaskImageView imageView, View imageMaskView) {
        YoukuUIUtil.clearCornerMask(imageView, imageMaskView);
    }
}
