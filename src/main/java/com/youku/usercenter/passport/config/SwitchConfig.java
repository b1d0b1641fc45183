package com.youku.usercenter.passport.config;

import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.orange.OrangeSwitch;

/**
 * Rollback switches of the passport: off unless the remote config turns one on.
 */
public final class SwitchConfig {
    public static boolean isEnabled(String aKey) {
        return PassportManager.getInstance().getConfig().isUseOrange() && OrangeSwitch.isOnDefaultOff(aKey);
    }
}
