// Stand-in for com.taobao.phenix.compat.effects.RoundedCornersBitmapProcessor (Phenix effects): rounds an image's corners
package com.taobao.phenix.compat.effects;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.taobao.phenix.bitmap.BitmapProcessor;

public class RoundedCornersBitmapProcessor implements BitmapProcessor {
    private final int mRadius;
    private final int mMargin;

    public RoundedCornersBitmapProcessor(int radius, int margin) {
        mRadius = radius;
        mMargin = margin;
    }

    @Override
    public String getId() {
        return "R" + mRadius + "$M" + mMargin;
    }

    @Override
    public Bitmap process(String url, Bitmap source) {
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawRoundRect(new RectF(mMargin, mMargin, source.getWidth() - mMargin, source.getHeight() - mMargin), mRadius, mRadius, paint);
        return out;
    }
}
