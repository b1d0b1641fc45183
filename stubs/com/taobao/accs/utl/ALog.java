// Stand-in for com.taobao.accs.utl.ALog (outside SDK; only what the app calls).
package com.taobao.accs.utl;

public class ALog {
}
