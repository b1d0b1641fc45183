// Stand-in for com.taobao.accs.AccsException (outside SDK; only what the app calls).
package com.taobao.accs;

public class AccsException {
}
