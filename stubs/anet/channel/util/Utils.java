// Stand-in for the network library's context holder (set by NetworkSdkSetting.init).
package anet.channel.util;

import android.content.Context;

public class Utils {
    public static Context context;
}
