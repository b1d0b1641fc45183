// Stand-in for com.taobao.accs.ACCSClient (outside SDK; only what the app calls).
package com.taobao.accs;

public class ACCSClient {
}
