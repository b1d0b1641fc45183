// Stand-in for com.taobao.accs.IAppReceiver (outside SDK; only what the app calls).
package com.taobao.accs;

public interface IAppReceiver {
}
