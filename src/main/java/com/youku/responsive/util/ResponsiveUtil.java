/*
 * Decides once per process whether responsive layout applies, using the cloud switch, the device
 * type and the experiment bucket from ResponsiveABUtil. It also supplies window sizes and layout
 * helpers that ItemViewUtils and SpanUtil use. The decision is cached in sOpenResponsiveLayout, so
 * whatever the stores hold at the first call fixes the answer until the process restarts.
 */
package com.youku.responsive.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.youku.middlewareservice.provider.info.DeviceInfoProviderProxy;

/**
 * 响应式 是否支持 工具类
 */
public class ResponsiveUtil {
    // 是否支持响应式-默认-1 1:support 0:not-support
    private static int sOpenResponsiveLayout = -1;

    /**
     * 是否支持响应式系列
     * @return true: 支持，false 不支持
     */
    public static boolean isSupportResponsiveLayout() {
        if (sOpenResponsiveLayout != -1) {
            return sOpenResponsiveLayout == 1;
        }
        /**
         * 云控开关关闭，默认不开
         */
        if(!ResponsiveABUtil.isOpenResponsiveSwitch()) {
            // A closed switch caches false and skips the device and experiment checks.
            sOpenResponsiveLayout = 0;
            return false;
        }
        /**
         * 平板 或 折叠屏，可开启多设备布局
         */
        if (DeviceInfoProviderProxy.isPad() || DeviceInfoProviderProxy.isFoldScreen()) {
            sOpenResponsiveLayout = 1;
        } else {
            sOpenResponsiveLayout = 0;
        }
        /**
         * 如果命中nobel AB，判断是否是实验组，命中实验组则返回true，否则false；
         * 如果没有命中，则按照上面的计算结果sOpenResponsiveLayout计算。
         */
        if (sOpenResponsiveLayout == 1 && ResponsiveABUtil.hitResponsiveNobel()) {
            // The experiment is checked only when the device check already gave true, so it can
            // switch a pad or fold screen off but can never switch a phone on.
            if (ResponsiveABUtil.isNobelResponsive()) {
                sOpenResponsiveLayout = 1;
            } else {
                sOpenResponsiveLayout = 0;
            }
        }
        return sOpenResponsiveLayout == 1;
    }


    /**
     * layout 重计算子view
     */
    public static void forceLayoutChildren(View root) {
        // Marks every descendant, but not root itself, so the next layout pass re-measures the
        // whole subtree. A root that is not a ViewGroup does nothing.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View view = ((ViewGroup) root).getChildAt(i);
                view.forceLayout();
                if (view instanceof ViewGroup) {
                    forceLayoutChildren(view);
                }
            }
        }
    }

    /**
     * 特殊页面可关闭响应式列数
     */
    public static boolean isCloseResponsiveSpanByPageName(String pageName) {
        // Only exact page names match; null and any other name return false.
        if ("cmsdetail".equals(pageName)) {
            return true;
        } else if ("planetCmsFragment".equals(pageName)) {
            return true;
        }
        return false;
    }

    public static boolean isCloseResponsiveSpanByType(int type) {
        return false;
    }

    public static int getResponsiveScreenWidth(Context context) {
        Context realContext = ContextUtil.getContext(context);
        ContextUtil.throwIfNotActivity(realContext);
        Display display;
        // In a debuggable build a non-Activity context has already thrown above, so this fallback
        // runs only in release builds and uses the context's WINDOW_SERVICE.
        if (realContext instanceof Activity) {
            display = ((Activity) realContext).getWindowManager().getDefaultDisplay();
        } else {
            WindowManager windowManager = (WindowManager) ContextUtil.getContext(context).getSystemService(Context.WINDOW_SERVICE);
            display = windowManager.getDefaultDisplay();
        }
        Point point = new Point();
        // Display.getSize fills the point in pixels. x is the width here, and
        // getResponsiveScreenHeight repeats the same lookup to return y.
        display.getSize(point);

        return point.x;
    }

    public static int getResponsiveScreenHeight(Context context) {
        Context realContext = ContextUtil.getContext(context);
        ContextUtil.throwIfNotActivity(realContext);
        Display display;
        if (realContext instanceof Activity) {
            display = ((Activity) realContext).getWindowManager().getDefaultDisplay();
        } else {
            WindowManager windowManager = (WindowManager) ContextUtil.getContext(context).getSystemService(Context.WINDOW_SERVICE);
            display = windowManager.getDefaultDisplay();
        }
        Point point = new Point();
        display.getSize(point);

        return point.y;
    }
}
