// Stand-in for com.youku.virtualcoin.VirtualCoinConfig (Youku virtual coin SDK): the settings it is initialised with
package com.youku.virtualcoin;

import android.content.Context;

public class VirtualCoinConfig {
    public String mAppId;
    public String mWXAppId;
    public Context mContext;
}
