// Stand-in for com.taobao.update.adapter.impl.UIToastImpl (outside SDK; only what the app calls).
package com.taobao.update.adapter.impl;

public class UIToastImpl {
}
