// Stand-in for com.taobao.monitor.adapter.OtherAppApmInitiator (outside SDK; only what the app calls).
package com.taobao.monitor.adapter;

public class OtherAppApmInitiator {
}
