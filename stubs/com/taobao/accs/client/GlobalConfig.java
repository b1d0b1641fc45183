// Stand-in for com.taobao.accs.client.GlobalConfig (outside SDK; only what the app calls).
package com.taobao.accs.client;

public class GlobalConfig {
}
