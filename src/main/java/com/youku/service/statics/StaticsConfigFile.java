package com.youku.service.statics;

/**
 * Where the current login came from, reported with the login success event.
 */
public class StaticsConfigFile {
    public static String loginType = "";
    public static String loginPath = "";
    public static String loginSource = "";
    public static String fromhtml = "0";
}
