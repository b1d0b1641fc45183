package com.youku.config;

import com.youku.vo.Initial;

import java.util.ArrayList;
import java.util.List;

/**
 * Switches sent by the server at app init (YoukuInitDataManager fills initial), and what the
 * client derives from them.
 */
public class YoukuSwitch {
    public static Initial initial = newInitial();
    public static List<Initial.HomeInit.SubTag> mActionBars = new ArrayList<Initial.HomeInit.SubTag>();

    private static Initial newInitial() {
        Initial i = new Initial();
        i.all_switchs = new Initial.AllSwitchs();
        return i;
    }

    public static boolean hasAll_switchs() {
        return initial != null && initial.all_switchs != null;
    }

    public static boolean hasAlipayAdvMessage() {
        return initial != null && initial.alipay_adv_message != null && initial.alipay_adv_message.state == 1;
    }

    /** The server's cms_playpage_switch; -1 when it sent none. */
    public static int isCMSPlaypageSwitch() {
        return hasAll_switchs() ? initial.all_switchs.cms_playpage_switch : -1;
    }

    public static boolean adv_switch() {
        return hasAll_switchs() && initial.all_switchs.adv_switch == 1;
    }

    public static boolean isHotStartEnabled() {
        return hasAll_switchs() && initial.all_switchs.isHotStartEnabled == 1;
    }

    public static void setPlayer_qxd(int value) {
        if (initial != null) {
            initial.player_qxd = value;
        }
    }

    /** The net menu shows when the server sent action bars. */
    public static boolean isShowNetMenu() {
        return mActionBars != null && !mActionBars.isEmpty();
    }

    /** The app-exchange entry shows unless the user is abroad. */
    public static boolean isShowAppExchange() {
        return initial == null || initial.is_abroad != 1;
    }

    /** H5 subscription is on when the server sent any h5 config. */
    public static boolean isH5SubscriptionSwitch() {
        return initial != null && initial.h5_configs != null && !initial.h5_configs.isEmpty();
    }
}
