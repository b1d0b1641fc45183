// Stand-in for com.youku.virtualcoin.VirtualCoinManager (Youku virtual coin SDK): keeps its settings; no coin service here
package com.youku.virtualcoin;

public class VirtualCoinManager {
    private static final VirtualCoinManager INSTANCE = new VirtualCoinManager();

    private VirtualCoinConfig mConfig;

    public static VirtualCoinManager getInstance() {
        return INSTANCE;
    }

    public void init(VirtualCoinConfig config) {
        mConfig = config;
    }
}
