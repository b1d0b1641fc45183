// Stand-in for com.youku.virtualcoin.weex.VirtualCoinModule (Youku virtual coin SDK): the Weex module of the coin service, which is absent here
package com.youku.virtualcoin.weex;

import com.taobao.weex.common.WXModule;

public class VirtualCoinModule extends WXModule {
}
