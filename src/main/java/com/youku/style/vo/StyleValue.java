/*
 * Holds a style map and a priority read from the map's own "priority" entry, and compares two such
 * holders entry by entry. The constructor wraps the incoming map in a StyleVisitor and lets
 * compact rewrite it. It stores compact's result as the style, and only then reads priority
 * through the same visitor. Subclasses change the stored map by overriding compact, which runs
 * during construction.
 */
package com.youku.style.vo;

import android.text.TextUtils;

import com.youku.style.StyleVisitor;

import java.io.Serializable;
import java.util.Map;

public abstract class StyleValue<STYLE extends Map> implements Serializable {
    public static final int DEFAULT_PRIORITY = 0;

    /**
     * Stays at DEFAULT_PRIORITY (0) unless the visitor reports an Integer under "priority".
     */
    public int priority = 0;

    protected StyleVisitor<STYLE> visitor;

    protected STYLE style;

    public StyleValue(STYLE style) {
        visitor = new StyleVisitor<>(style);
        // compact runs from this constructor, before any subclass field initializers, so an
        // override must rely only on the visitor it is given.
        this.style = compact(visitor);
        if (visitor.hasStyleTypedValue("priority", Integer.class)) {
            priority = visitor.getStyleIntValue("priority");
        }
    }

    @SuppressWarnings("unchecked")
    protected STYLE compact(StyleVisitor<STYLE> visitor) {
        return visitor.getStyle();
    }

    public STYLE getStyle() {
        return style;
    }

    /**
     * Equal means the same class, and maps of the same size with the same keys. Each value pair
     * must be identical, or of one class and, for String, Integer, Long, Double or Boolean, equal
     * by content. Other classes that pass the class check count as equal, and priority is not
     * compared. For example, {a:1} and {a:1L} differ because Integer and Long are different
     * classes.
     */
    @Override
    public boolean equals(Object obj) {
        if (getClass() != obj.getClass()) return false;
        final StyleValue other = (StyleValue) obj;
        final Map<String, Object> newStyle = other.style;
        if (this.style == null && newStyle == null) {
            return true;
        }
        if (this.style == null || newStyle == null) {
            return false;
        }
        // A size match plus every key of the other map being present here means the two key sets
        // are equal.
        if (newStyle.size() != this.style.size()) {
            return false;
        }
        for (String key : newStyle.keySet()) {
            if (!this.style.containsKey(key)) {
                return false;
            }
            Object newValue = newStyle.get(key);
            Object oldValue = this.style.get(key);
            if (newValue == oldValue) {
                continue;
            }
            if (newValue == null || oldValue == null) {
                return false;
            }
            Class<?> valueType = newValue.getClass();
            Class<?> oldType = oldValue.getClass();
            if (valueType != oldType) {
                return false;
            }
            // Strings compare by content and Integers, Longs, Doubles and Booleans by equals.
            if (newValue instanceof String) {
                if (!TextUtils.equals((String) newValue, (String) oldValue)) {
                    return false;
                }
            } else if ((newValue instanceof Integer || newValue instanceof Long
                    || newValue instanceof Double || newValue instanceof Boolean)
                    && !newValue.equals(oldValue)) {
                return false;
            }
        }
        return true;
    }
}
