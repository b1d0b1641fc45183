// Stand-in for com.taobao.login4android.config.LoginSwitch (Alibaba account login SDK, not served): only what the app calls
package com.taobao.login4android.config;

import com.taobao.orange.OrangeConfig;

/** Switches of the login SDK, read from the remote config (namespace "login4android"). */
public class LoginSwitch {
    public static int getSwitch(String aKey, int aDefault) {
        String value = OrangeConfig.getInstance().getConfig("login4android", aKey, null);
        try {
            return value == null ? aDefault : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return aDefault;
        }
    }
}
