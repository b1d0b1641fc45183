package com.draralor.utils;

import android.content.Context;

/**
 * App-wide settings the start-up fills in: context, log switches, user agent, login state.
 */
public class Profile {
    public static Context mContext;
    public static boolean DEBUG = false;
    public static boolean LOG = false;
    public static boolean isShowLog = false;
    public static boolean isLogined = false;
    public static String cookie;
    public static String User_Agent;
    public static String Wireless_pid;
    public static String Wireless_channel_id;
}
