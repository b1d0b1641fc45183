// Stand-in for com.taobao.tao.messagekit.base.network.AccsConnection (outside SDK; only what the app calls).
package com.taobao.tao.messagekit.base.network;

public class AccsConnection {
}
