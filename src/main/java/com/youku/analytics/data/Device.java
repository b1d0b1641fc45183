/*
 * Shared device and app fields, each starting as "", so a read before collection gets an empty
 * string. The shown Tools.getInitInfoForDevice never sets appname or pid.
 */
package com.youku.analytics.data;

/**
 * Device and app values collected by Tools.getInitInfoForDevice.
 */
public class Device {
    public static String appname = "";
    public static String pid = "";
    public static String guid = "";
    public static String deviceid = "";
    public static String network = "";
    public static String operator = "";
    public static String os_ver = "";
    public static String brand = "";
    public static String model = "";
    public static String resolution = "";
    public static String app_ver = "";
}
