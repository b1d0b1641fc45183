// Stand-in for the Youku HTTP communication SDK's settings (com.youku.httpcommunication.Profile): what its requests send.
package com.youku.httpcommunication;

import android.content.Context;

public class Profile {
    public static Context mContext;
    public static String User_Agent;
    public static String cookie;
    public static boolean isLogined;
    public static boolean isShowLog;
}
