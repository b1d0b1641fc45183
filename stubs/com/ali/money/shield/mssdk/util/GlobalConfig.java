// Stand-in for com.ali.money.shield.mssdk.util.GlobalConfig (security scan SDK): the SDK's process-wide settings
package com.ali.money.shield.mssdk.util;

public class GlobalConfig {
    public static Object sClientInfo;
    public static String sUserId;
    public static String sUserNick;
    public static String sUmid;
    public static String sUtdid;
    public static String sTtid;
    public static int sOnlineIndex;
    public static int sDailyIndex;
}
