package com.youku.responsive.page;

import android.app.Activity;
import android.content.res.Configuration;

public interface IResponsivePage {
    /**
     * 响应式布局
     * @param newConfig
     * @param lastOrientation   上一次的屏幕方向
     * @param isOrientationChanged 是否切换屏幕方向
     */
    void onResponsiveLayout(Configuration newConfig, int lastOrientation, boolean isOrientationChanged);
    /**
     * Returns the Activity that hosts this page.
     */
    Activity getPageActivity();
}
