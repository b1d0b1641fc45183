// Stand-in for com.taobao.accs.ACCSManager (outside SDK; only what the app calls).
package com.taobao.accs;

public class ACCSManager {
}
