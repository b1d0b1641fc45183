package com.youku.usercenter.passport.orange;

import com.youku.usercenter.passport.PassportManager;

/**
 * Reads OrangeSwitch only when the passport config enables Orange, otherwise returns a fixed
 * default.
 */
public final class PassportConfigUtil {

    // Without Orange the switch counts as off
    public static boolean isOrangeEnabled(String aKey) {
        return PassportManager.getInstance().getConfig().isUseOrange() ? OrangeSwitch.isOnDefaultOff(aKey) : false;
    }

    // Without Orange the switch counts as on
    public static boolean isOrangeAllowed(String aKey) {
        return PassportManager.getInstance().getConfig().isUseOrange() ? OrangeSwitch.isOnDefaultOn(aKey) : true;
    }

}
