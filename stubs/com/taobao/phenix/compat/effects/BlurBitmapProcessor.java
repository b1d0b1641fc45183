// Stand-in for com.taobao.phenix.compat.effects.BlurBitmapProcessor (Phenix effects): blurs an image (box blur of the given radius)
package com.taobao.phenix.compat.effects;

import android.content.Context;
import android.graphics.Bitmap;

import com.taobao.phenix.bitmap.BitmapProcessor;

public class BlurBitmapProcessor implements BitmapProcessor {
    private final int mRadius;

    public BlurBitmapProcessor(Context context, int radius) {
        mRadius = Math.max(1, radius);
    }

    @Override
    public String getId() {
        return "B" + mRadius;
    }

    @Override
    public Bitmap process(String url, Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] px = new int[w * h];
        source.getPixels(px, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        blur(px, tmp, w, h, 1, w);
        blur(tmp, px, h, w, w, 1);
        return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
    }

    /** One pass of a box blur along lines of length len (step between pixels), lines apart by lineStep. */
    private void blur(int[] in, int[] out, int len, int lines, int step, int lineStep) {
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - mRadius); k <= Math.min(len - 1, i + mRadius); k++) {
                    int c = in[base + k * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
