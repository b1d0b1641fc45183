/*
 * Picks the staggered card ratio. When responsive layout is on, the cloud-configured ratio
 * replaces the passed one unless it is "close".
 */
package com.youku.responsive.util;

public class StaggeredUtil {
    public static String getStaggeredRatio(String ratio) {
        // 云控比例为 close 时使用传入的比例
        if (ResponsiveUtil.isSupportResponsiveLayout()) {
            String tempRatio = ResponsiveABUtil.getResponsiveDoubleFeedImgRatio();
            if (!tempRatio.equals("close")) {
                ratio = tempRatio;
            }
        }
        return ratio;
    }
}
