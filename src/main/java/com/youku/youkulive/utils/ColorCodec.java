package com.youku.youkulive.utils;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * A colour given as text ("#RRGGBB", "#AARRGGBB", "RRGGBB" or a colour name); hashCode is the
 * ARGB value.
 */
public class ColorCodec {
    private final int mColor;

    private ColorCodec(int color) {
        mColor = color;
    }

    /**
     * Null for an empty or unreadable text.
     */
    public static ColorCodec get(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String s = text.trim();
        if (!s.startsWith("#") && s.matches("[0-9a-fA-F]{6}|[0-9a-fA-F]{8}")) {
            s = "#" + s;
        }
        try {
            return new ColorCodec(Color.parseColor(s));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public int hashCode() {
        return mColor;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ColorCodec && ((ColorCodec) o).mColor == mColor;
    }
}
