// Stand-in for com.taobao.monitor.impl.common.DynamicConstants (outside SDK; only what the app calls).
package com.taobao.monitor.impl.common;

public class DynamicConstants {
}
