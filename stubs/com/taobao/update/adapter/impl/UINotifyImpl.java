// Stand-in for com.taobao.update.adapter.impl.UINotifyImpl (outside SDK; only what the app calls).
package com.taobao.update.adapter.impl;

public class UINotifyImpl {
}
