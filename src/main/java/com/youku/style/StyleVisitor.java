/*
 * Wraps one style map and reads its values by key with type checks, so a missing key or a value of
 * the wrong type gives a default instead of a ClassCastException.
 */
package com.youku.style;

import java.util.Map;

/**
 * Typed reads of a style map.
 */
public class StyleVisitor<STYLE extends Map> {
    private final STYLE style;

    public StyleVisitor(STYLE style) {
        this.style = style;
    }

    public STYLE getStyle() {
        return style;
    }

    public boolean hasStyleTypedValue(String key, Class<?> type) {
        // isInstance is false for null, so an absent key, a null value or a null map all give
        // false.
        return style != null && type.isInstance(style.get(key));
    }

    public boolean hasStyleStringValue(String key) {
        return hasStyleTypedValue(key, String.class);
    }

    public int getStyleIntValue(String key) {
        // Only an Integer counts: a stored Long or Float of 5 gives 0.
        return hasStyleTypedValue(key, Integer.class) ? (Integer) style.get(key) : 0;
    }

    public String getStyleStringValue(String key) {
        return hasStyleStringValue(key) ? (String) style.get(key) : null;
    }
}
