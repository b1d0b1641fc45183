// Stand-in for com.taobao.tao.messagekit.base.ConfigManager (outside SDK; only what the app calls).
package com.taobao.tao.messagekit.base;

public class ConfigManager {
}
