/*
 * Reads remote switches and numbers from the Orange config namespace "youku_imsdk". A switch is on
 * only when its value is "0", and it defaults to on when the key is absent. Numeric reads fall
 * back to fixed defaults when the value is missing or cannot be parsed.
 */
package com.youku.yktalk.sdk.base.util;

import com.taobao.orange.OrangeConfig;

public class IMSDKOrangeUtils {
    public static final String YOUKU_IMSDK = "youku_imsdk";

    public static final String IM_SWITCH = "imSwitch";

    public static final String IM_DB_SWITCH = "imdbSwitch";

    public static final String IM_DB_CLOSE_WHEN_NO_SPACE = "imdbCloseWhenNoSpace";

    public static final String IM_CHAT_ROOM_INTERVAL_TIME = "im_chat_room_interval_time";

    public static final String IM_DB_UT_RATE = "YKIMReportRate";

    /**
     * The meaning is inverted: "1" turns a feature off and "0" turns it on.
     */
    public static final String SWITCH_CLOSE = "1";
    public static final String SWITCH_OPEN = "0";

    public static final String KEY_SWITCH_INTERACT = "interact_switch";

    public static final String KEY_INTERACT_HAS_EXTRAS = "has_interact_extras";

    public static  boolean hasInit = false;


    public static boolean isImOpen() {
        // Passing SWITCH_OPEN as the default means a missing key leaves IM enabled; any value
        // other than "0" disables it.
        String accsOpen = OrangeConfig.getInstance().getConfig(YOUKU_IMSDK, IM_SWITCH, SWITCH_OPEN);
        return SWITCH_OPEN.equals(accsOpen);
    }

    public static boolean isImDbOpen() {
        String accsOpen = OrangeConfig.getInstance().getConfig(YOUKU_IMSDK, IM_DB_SWITCH, SWITCH_OPEN);
        return SWITCH_OPEN.equals(accsOpen);
    }

    public static boolean isImDbCloseWhenNoSpaceOpen() {
        String accsOpen = OrangeConfig.getInstance().getConfig(YOUKU_IMSDK, IM_DB_CLOSE_WHEN_NO_SPACE, SWITCH_OPEN);
        return SWITCH_OPEN.equals(accsOpen);
    }

    public static long getChatRoomInterval() {
        // Defaults to 300000 ms, which is 5 minutes. The empty-string default makes parseLong
        // throw, so a missing key keeps the 5 minutes.
        long result = 5 * 60 * 1000;
        try {
            String intervalTime = OrangeConfig.getInstance().getConfig(YOUKU_IMSDK, IM_CHAT_ROOM_INTERVAL_TIME, "");
            result = Long.parseLong(intervalTime);
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * 获取im 数据上报的抽样率
     */
    public static int getIMDbRate() {
        // Stays -1 when the key is absent or not an integer; the parse error is printed to stderr.
        int result = -1;
        try {
            String intervalTime = OrangeConfig.getInstance().getConfig(YOUKU_IMSDK, IM_DB_UT_RATE, "-1");
            result = Integer.parseInt(intervalTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean enableInteract(){
        String value = OrangeConfig.getInstance().getConfig(YOUKU_IMSDK, KEY_SWITCH_INTERACT, SWITCH_OPEN);
        // The null check keeps a null config value from throwing; such a value counts as off.
        return (value != null && value.equals(SWITCH_OPEN));
    }

    public static boolean hasInteractExtras(){
        String value = OrangeConfig.getInstance().getConfig(YOUKU_IMSDK, KEY_INTERACT_HAS_EXTRAS, SWITCH_OPEN);
        return (value != null && value.equals(SWITCH_OPEN));
    }

}
