// Stand-in for com.taobao.accs.AccsClientConfig (outside SDK; only what the app calls).
package com.taobao.accs;

public class AccsClientConfig {
}
