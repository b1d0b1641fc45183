/*
 * Gives a fragment the same small/large layout callback as its activity, but only reads the state
 * cached under the host activity in ResponsivePageStateCache. It computes nothing itself, so the
 * activity's manager must update the cache before this constructor and before each
 * onConfigurationChanged here. onResponsiveLayout then compares the held last and current states
 * and dispatches to the page.
 */
package com.youku.responsive.state;

import android.content.res.Configuration;

import com.youku.responsive.page.IResponsivePage;
import com.youku.responsive.util.ResponsiveUtil;

public class ResponsiveFragmentStateManager {

    private IResponsivePage iResponsivePage;
    // 上一个布局状态
    private int lastResponsiveLayoutState;
    // 当前布局状态
    private int currentResponsiveLayoutState;

    public ResponsiveFragmentStateManager(IResponsivePage iResponsivePage) {
        this.iResponsivePage = iResponsivePage;
        currentResponsiveLayoutState = ResponsivePageStateCache.getInstance().getResponsiveLayoutState(iResponsivePage.getPageActivity());
    }

    /**
     * 触发分辨率或者方向变化
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (ResponsiveUtil.isSupportResponsiveLayout()) {
            // 缓存上一个布局状态
            lastResponsiveLayoutState = currentResponsiveLayoutState;
            // 获取布局更新后的状态
            currentResponsiveLayoutState = ResponsivePageStateCache.getInstance().getResponsiveLayoutState(iResponsivePage.getPageActivity());
        }
    }

    /**
     * 触发分辨率或者方向变化==》后置处理
     */
    public void onResponsiveLayout(Configuration newConfig) {
        if (ResponsiveUtil.isSupportResponsiveLayout()) {
            // Before any onConfigurationChanged, last is 0, so a cached state of either constant
            // reports a change.
            boolean isResponsiveLayoutStateChanged = (lastResponsiveLayoutState != currentResponsiveLayoutState);
            iResponsivePage.onResponsiveLayout(newConfig, currentResponsiveLayoutState, isResponsiveLayoutStateChanged);
        }
    }
}
