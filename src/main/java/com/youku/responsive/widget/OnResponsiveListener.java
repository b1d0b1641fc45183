package com.youku.responsive.widget;

/**
 * Told when a responsive view's suggested width or the screen width changes.
 */
public interface OnResponsiveListener {
    void onResponsive(ResponsiveSize responsiveSize);
}
