/*
 * Tracks whether an activity is in the small or large responsive layout and tells its page when
 * that changes. The constructor stores the starting orientation and size in
 * ResponsivePageStateCache, classifies the width, and may create an OrientationManager. On each
 * configuration change, onConfigurationChanged must run before onResponsiveLayout. The first
 * writes the new state to the cache and keeps the old one, and the second compares the two, may
 * force portrait on a fold screen, and dispatches to the page. Fragment managers read the state
 * this class writes under the same activity.
 */
package com.youku.responsive.state;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import com.youku.middlewareservice.provider.info.DeviceInfoProviderProxy;
import com.youku.responsive.config.DisableOritationActivityConfig;
import com.youku.responsive.page.IResponsivePage;
import com.youku.responsive.rotation.OrientationManager;
import com.youku.responsive.util.ResponsiveUtil;
import com.youku.responsive.util.SpanUtil;

/**
 * Both held layout states start at 0, which matches neither layout constant, so a dispatch with no
 * earlier onConfigurationChanged reports the state as changed.
 */
public class ResponsiveActivityStateManager {
    // 页面
    private IResponsivePage iResponsivePage;
    // 方向
    private OrientationManager mOrientationManager;

    // 上一个的大小屏状态
    private int lastResponsiveLayoutState;
    // 当前的大小屏状态
    private int currentResponsiveLayoutState;

    private static String TAG = "ResponsiveActivityStateManager";

    public ResponsiveActivityStateManager(IResponsivePage iResponsivePage) {
        this.iResponsivePage = iResponsivePage;
        initResponsiveState();
    }

    /**
     * 初始化大小屏布局相关状态
     */
    private void initResponsiveState() {
        // When responsive layout is off, nothing is cached, currentResponsiveLayoutState stays 0
        // and no OrientationManager is created.
        if (!ResponsiveUtil.isSupportResponsiveLayout()) {
            return;
        }
        // 屏幕宽度 px 转 dp
        int screenWidthDp = ResponsiveUtil.getResponsiveScreenWidth(iResponsivePage.getPageActivity());
        float density = iResponsivePage.getPageActivity().getResources().getDisplayMetrics().density;
        // The division truncates toward zero, e.g. 1080 at density 2.75 gives 392; the height
        // stored below comes straight from the configuration without this conversion.
        screenWidthDp = (int) (screenWidthDp / density);
        // 缓存方向、屏宽、屏高
        ResponsivePageStateCache.getInstance().setCurrentOrientation(iResponsivePage.getPageActivity(), iResponsivePage.getPageActivity().getResources().getConfiguration().orientation);
        ResponsivePageStateCache.getInstance().setCurrentScreenWidthDp(iResponsivePage.getPageActivity(), screenWidthDp);
        ResponsivePageStateCache.getInstance().setCurrentScreenHeightDp(iResponsivePage.getPageActivity(), iResponsivePage.getPageActivity().getResources().getConfiguration().screenHeightDp);
        // 是否在大小屏范围内
        getResponsiveLayoutState(iResponsivePage.getPageActivity(), screenWidthDp);
        // 初始化大小屏状态
        currentResponsiveLayoutState = ResponsivePageStateCache.getInstance().getResponsiveLayoutState(iResponsivePage.getPageActivity());
        // 不是华为 MagicWindow && 未配置禁用方向处理的页面，才监听方向
        if (!DeviceInfoProviderProxy.isCurrentPageHwMagicWindow(iResponsivePage.getPageActivity())
                && !DisableOritationActivityConfig.hitActivityClassName(iResponsivePage.getPageActivity().getLocalClassName())) {
            // Leaving this null turns off the fold-screen portrait forcing in
            // setFoldScreenVertical and the orientation cleanup in onDestroy.
            mOrientationManager = new OrientationManager(iResponsivePage.getPageActivity());
        }
    }

    /**
     * 前置触发方向或分辨率变化 由系统回调
     */
    public void onConfigurationChanged(Configuration newConfig) {
        // The cache is written first, so reading it back gives the new state while the held
        // current value becomes the last one.
        if (ResponsiveUtil.isSupportResponsiveLayout()) {
            // 大小屏计算
            getResponsiveLayoutState(iResponsivePage.getPageActivity(), newConfig);
            // 缓存上一个布局状态
            lastResponsiveLayoutState = currentResponsiveLayoutState;
            // 更新当前布局状态
            currentResponsiveLayoutState = ResponsivePageStateCache.getInstance().getResponsiveLayoutState(iResponsivePage.getPageActivity());
        }
    }

    /**
     * 触发方向或分辨率变化==》后置处理 交由前台页面处理
     */
    public void onResponsiveLayout(Configuration newConfig) {
        if (ResponsiveUtil.isSupportResponsiveLayout()) {
            // Reads the sizes that onConfigurationChanged just cached, and runs before the page is
            // told of the new layout.
            setFoldScreenVertical();

            // A width crossing the threshold, small to large, gives true; a rotation that stays in
            // one range gives false but is still dispatched.
            boolean isResponsiveLayoutStateChanged = (lastResponsiveLayoutState != currentResponsiveLayoutState);
            // 分发
            iResponsivePage.onResponsiveLayout(newConfig, currentResponsiveLayoutState, isResponsiveLayoutStateChanged);
        }
    }

    /**
     * 折叠屏 强制转换竖屏
     */
    private void setFoldScreenVertical() {
        if (mOrientationManager == null || !DeviceInfoProviderProxy.isFoldScreen()) {
            return;
        }
        // 宽高都超过大屏标准时不用处理
        float widthDp = ResponsivePageStateCache.getInstance().getCurrentResponsiveScreenWidthDp(iResponsivePage.getPageActivity());
        float heightDp = ResponsivePageStateCache.getInstance().getCurrentResponsiveScreenHeightDp(iResponsivePage.getPageActivity());
        // Both dimensions are checked against the large width threshold, so portrait is forced
        // unless the window is large in both directions; a wide but short window still gets it.
        if (widthDp > SpanUtil.getLargeStandardWidthDp() && heightDp > SpanUtil.getLargeStandardWidthDp()) {
            return;
        }
        // 不是竖屏时 处理为竖屏
        int requestOrientation = iResponsivePage.getPageActivity().getRequestedOrientation();
        if (requestOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            iResponsivePage.getPageActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 页面退出，清理状态
     */
    public void onDestroy() {
        // A later cache read for this activity starts again from a zeroed entry.
        ResponsivePageStateCache.getInstance().clearResponsiveLayoutState(iResponsivePage.getPageActivity());
        if (mOrientationManager != null) {
            mOrientationManager.onDestroy();
        }
    }

    /**
     * 根据 Configuration 判定是否切换大小屏模式
     */
    public void getResponsiveLayoutState(Context context, Configuration configuration) {
        // Here the width is the configuration's own dp value, not the density division done at
        // startup.
        ResponsivePageStateCache.getInstance().setCurrentOrientation(context, configuration.orientation);
        ResponsivePageStateCache.getInstance().setCurrentScreenWidthDp(context, configuration.screenWidthDp);
        ResponsivePageStateCache.getInstance().setCurrentScreenHeightDp(context, configuration.screenHeightDp);
        // 大小屏范围
        getResponsiveLayoutState(context, configuration.screenWidthDp);
    }

    /**
     * 根据屏宽 获取大小屏范围
     */
    private void getResponsiveLayoutState(Context context, int screenWidthDp) {
        int responsiveState;
        // The boundary width itself counts as large, since only widths strictly below the
        // threshold are small.
        if (screenWidthDp < SpanUtil.getLargeStandardWidthDp()) {
            responsiveState = ResponsiveStateConstants.RESPONSIVE_SMALL_LAYOUT;
        } else {
            responsiveState = ResponsiveStateConstants.RESPONSIVE_LARGE_LAYOUT;
        }
        // Storing always moves the entry's previous layout state into its last value, even when
        // the state is unchanged.
        ResponsivePageStateCache.getInstance().setResponsiveLayoutState(context, responsiveState);
    }

}
