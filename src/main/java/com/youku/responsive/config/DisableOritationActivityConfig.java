/*
 * Holds the fully qualified names of the activities whose screen rotation is restricted, filled
 * once at class load, and answers whether a given name matches one of them.
 */
package com.youku.responsive.config;

import java.util.HashSet;
import java.util.Set;

/**
 * 限制横竖屏转换的列表,指定页面
 */

public class DisableOritationActivityConfig {

    public static Set<String> disableOratationActivityClassNames;

    static {
        initDisableOritationActivitys();
    }

    public static void initDisableOritationActivitys() {
        if (disableOratationActivityClassNames == null) {
            disableOratationActivityClassNames = new HashSet<String>();
            //详情页
            disableOratationActivityClassNames.add("com.youku.ui.activity.DetailActivity");
            //播放页
            disableOratationActivityClassNames.add("com.youku.newdetail.ui.activity.DetailPlayerActivity");
        }
    }

    public static boolean hitActivityClassName(String activityClassName) {
        for (String mClassName : disableOratationActivityClassNames) {
            // Matching checks whether the stored name ends with the argument. So both the full
            // name and a trailing part such as "DetailActivity" hit the detail page, but
            // "DetailActivity" does not hit the player page, whose name ends in
            // "DetailPlayerActivity".
            if (mClassName.endsWith(activityClassName)) {
                return true;
            }
        }
        return false;
    }
}
