// Stand-in for com.alibaba.analytics.core.network.NetworkUtil (outside SDK; only what the app calls).
package com.alibaba.analytics.core.network;

public class NetworkUtil {
}
