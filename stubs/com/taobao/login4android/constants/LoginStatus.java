// Stand-in for com.taobao.login4android.constants.LoginStatus (Alibaba account login SDK, not served): state of the login screens
package com.taobao.login4android.constants;

/** State of the login screens shared by their pages. */
public class LoginStatus {
    public static String benifit_id;
    public static String mFrom;
    public static boolean youkuFirstLogin;
    public static boolean huaweiLogin;
    public static boolean askServerForGuide;
    public static String locationUrl;
    public static String loginEntrance;
}
