/*
 * Turns a string config value into an on/off switch, with a caller-chosen default when the key is
 * unset.
 */
package com.youku.usercenter.passport.orange;

/**
 * On/off switches of the passport's remote config: "true"/"1" is on.
 */
public final class OrangeSwitch {

    private static Boolean read(String aKey) {
        String value = OrangeConfigReader.getString(aKey);
        // Null and empty both mean unset. Any value other than "true" (in any case) or "1" is off,
        // for example "0" or "yes".
        if (value == null || value.length() == 0) {
            return null;
        }
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    public static boolean isOnDefaultOff(String aKey) {
        Boolean on = read(aKey);
        return on != null && on;
    }

    public static boolean isOnDefaultOn(String aKey) {
        Boolean on = read(aKey);
        return on == null || on;
    }
}
