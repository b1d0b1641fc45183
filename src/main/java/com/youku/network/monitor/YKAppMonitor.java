package com.youku.network.monitor;

import anet.channel.appmonitor.IAppMonitor;

/**
 * The app's receiver of the network SDK's statistics.
 */
public class YKAppMonitor implements IAppMonitor {
}
