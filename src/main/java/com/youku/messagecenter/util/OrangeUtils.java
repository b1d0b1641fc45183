/*
 * Reads feature switches from the youku_messagecenter Orange namespace.
 */
package com.youku.messagecenter.util;

import com.taobao.orange.OrangeConfig;

public class OrangeUtils {
    /* 消息中心的orange名 */
    public static final String MESSAGE_CENTER_NAME = "youku_messagecenter";
    /* 是否打开图片信息 */
    public static final String IM_IMAGE_SWITCH = "imageSwitch";
    /**
     * 首页tab刷新开关
     **/
    public static final String HOME_TAB_REFRESH_SWITCH = "home_tab_refresh_switch";
    /* 开启的字符串 */
    public static final String SWITCH_OPEN = "1";
    public static final String SWITCH_CLOSE = "0";

    public static boolean isOpenImageMessage() {
        // The default is SWITCH_OPEN, so a missing setting counts as on, and any value other than
        // exactly "1" turns the feature off.
        String is_open = OrangeConfig.getInstance().getConfig(MESSAGE_CENTER_NAME, IM_IMAGE_SWITCH, SWITCH_OPEN);
        return SWITCH_OPEN.equals(is_open);
    }

    public static boolean canHomeTabRefresh() {
        // Same rule: on by default, and on only for "1".
        String isOpen = OrangeConfig.getInstance().getConfig(MESSAGE_CENTER_NAME, HOME_TAB_REFRESH_SWITCH, SWITCH_OPEN);
        return SWITCH_OPEN.equals(isOpen);
    }
}
