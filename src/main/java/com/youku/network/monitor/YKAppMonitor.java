package com.youku.network.monitor;

import anet.channel.appmonitor.IAppMonitor;

/**
 * Sends the network SDK's statistics to the app's AppMonitor.
 */
public class YKAppMonitor implements IAppMonitor {
    @Override
    public void commitCount(String module, String point, String arg, double value) {
        com.alibaba.mtl.appmonitor.AppMonitor.Counter.commit(module, point, arg, value);
    }
}
