/*
 * Derives a soft background colour from a bitmap. Palette generates asynchronously, and the
 * callback keeps the dominant swatch's hue while setting saturation and lightness to fixed values
 * before handing the colour to IPaletteListener.
 */
package com.youku.resource.utils;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.graphics.Palette;

public class PaletteUtils {

    public interface IPaletteListener {
        void onDominantColor(int color);
    }

    public static void getDominantColor(Bitmap bitmap, IPaletteListener listener) {
        // Defaults to skipping extraction while dark mode is on.
        getDominantColor(bitmap, listener, true);
    }

    public static void getDominantColor(Bitmap bitmap, final IPaletteListener listener, final boolean disableWhenDark) {
        if (bitmap == null || listener == null) {
            return;
        }
        // The dark-mode check runs when generation finishes, not when it starts. The listener is
        // never called in dark mode, for a null palette, or when there is no dominant swatch.
        Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {

            @Override
            public void onGenerated(@NonNull Palette palette) {
                //取消深色主题下的背景色提取
                if (disableWhenDark && UIMode.getInstance().isDarkMode()) {
                    return;
                }

                if (palette == null) {
                    return;
                }
                if (palette.getDominantSwatch() == null) {
                    return;
                }

                float[] hsl = palette.getDominantSwatch().getHsl();
                // Near-gray swatches, with saturation at most 0.1, become a near-white tint; the
                // others become a light pastel of the same hue, e.g. HSL 210, 0.8, 0.3 turns into
                // 210, 0.6, 0.8.
                if (hsl[1] <= 0.1f) {
                    //灰色黑色作为偏白背景
                    hsl[1] = 0.05f;
                    hsl[2] = 0.9f;
                } else {
                    hsl[1] = 0.6f;
                    hsl[2] = 0.80f;
                }

                int dominant = ColorUtils.HSLToColor(hsl);

                if (listener != null) {
                    listener.onDominantColor(dominant);
                }
            }
        });
    }

}
