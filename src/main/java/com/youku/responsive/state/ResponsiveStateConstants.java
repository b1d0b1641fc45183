/*
 * Layout state codes stored in ResponsiveState; a fresh entry's 0 matches neither.
 */
package com.youku.responsive.state;

public class ResponsiveStateConstants {

    /**
     * 小屏
     */
    public static final int RESPONSIVE_SMALL_LAYOUT = 1000;
    /**
     * 大屏
     */
    public static final int RESPONSIVE_LARGE_LAYOUT = 1001;
}
