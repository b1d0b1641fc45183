/*
 * Computes the width and height that content of a given aspect ratio should take inside an exact
 * width-by-height box. Fit mode shrinks one side so the content lies inside the box. Clip mode
 * enlarges one side so the content covers the box and overflows the other axis. Any other option
 * returns the box unchanged.
 */
package com.youku.live.dago.widgetlib.utils;

/**
 * 测量大小
 */

public class MeasureHelper {

    public static final int TYPE_CLIP = 1;
    public static final int TYPE_FIT = 0;
    public static final float RATIO_16_9 = (16f / 9);
    public static final float RATIO_9_16 = (9f / 16);

    /**
     * 计算大小
     *
     * @param measureOption    分类
     * @param exactSpecWidth   exactSpecWidth
     * @param exactSpecHeight  exactSpecHeight
     * @param displayAspectRatio 纵横比
     * @return 返回测量后的大小
     */
    public static int[] calculateSize(final int measureOption, final int exactSpecWidth, final int exactSpecHeight, float displayAspectRatio) {
        int[] measureSize;
        if (measureOption == TYPE_FIT) {
            int widthSpecSize = exactSpecWidth;
            int heightSpecSize = exactSpecHeight;
            final float specAspectRatio = (float) widthSpecSize / (float) heightSpecSize;

            // For example, a 1080x1920 box (ratio 0.5625) holding 16:9 content is wider, so the
            // height becomes 1080 / 1.778 = 607, giving 1080x607.
            final boolean shouldBeWider = displayAspectRatio > specAspectRatio;

            if (shouldBeWider) {
                // too wide, fix width
                heightSpecSize = (int) (widthSpecSize / displayAspectRatio);
            } else {
                // too high, fix height
                widthSpecSize = (int) (heightSpecSize * displayAspectRatio);
            }

            measureSize = new int[]{widthSpecSize, heightSpecSize};
        } else if (measureOption == TYPE_CLIP) {
            int widthSpecSize = exactSpecWidth;
            int heightSpecSize = exactSpecHeight;
            float specAspectRatio = (float) widthSpecSize / (float) heightSpecSize;

            boolean shouldBeWider = displayAspectRatio > specAspectRatio;

            // For the same 1080x1920 box with 16:9 content, the width grows to 1920 * 1.778 =
            // 3413, giving 3413x1920, which covers the box.
            if (shouldBeWider) {
                // too wide, fix height
                widthSpecSize = (int) (heightSpecSize * displayAspectRatio);
            } else {
                // too high, fix width
                heightSpecSize = (int) (widthSpecSize / displayAspectRatio);
            }

            measureSize = new int[]{widthSpecSize, heightSpecSize};
        } else {
            measureSize = new int[]{exactSpecWidth, exactSpecHeight};
        }

        return measureSize;
    }
}
