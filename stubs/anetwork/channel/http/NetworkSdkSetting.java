// Stand-in for the network library's init: keeps the context.
package anetwork.channel.http;

import android.content.Context;

import anet.channel.util.Utils;

public class NetworkSdkSetting {
    public static void init(Context context) {
        Utils.context = context;
    }
}
