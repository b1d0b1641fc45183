/*
 * Wraps a skin style map and, while the base constructor compacts it, moves a search-frame color
 * stored under the older key to the newer key, so readers need only look up one key.
 */
package com.youku.style.vo;

import com.youku.style.StyleVisitor;

import java.util.Map;

public class SkinStyle extends StyleValue {
    private static final String HOME_SEARCHFRAME_COLOR_OLD = "homeSeachFrameColor";
    private static final String HOME_SEARCHFRAME_COLOR = "homeSearchFrameColor";

    public SkinStyle(Map style) {
        super(style);
    }

    /**
     * Runs from the StyleValue constructor, before priority is read. It acts only when the visitor
     * reports a string value under the old key: that value is put under the new key, overwriting
     * any value already there, and the old key is removed.
     */
    @Override
    protected Map compact(StyleVisitor visitor) {
        Map<String, Object> style = visitor.getStyle();
        if (style != null && visitor.hasStyleStringValue(HOME_SEARCHFRAME_COLOR_OLD)) {
            style.put(HOME_SEARCHFRAME_COLOR, visitor.getStyleStringValue(HOME_SEARCHFRAME_COLOR_OLD));
            style.remove(HOME_SEARCHFRAME_COLOR_OLD);
        }
        return style;
    }
}
