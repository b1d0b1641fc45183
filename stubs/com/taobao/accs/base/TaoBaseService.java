// Stand-in for com.taobao.accs.base.TaoBaseService (outside SDK; only what the app calls).
package com.taobao.accs.base;

public class TaoBaseService {
}
