// Stand-in for com.taobao.agoo.ICallback (outside SDK; only what the app calls).
package com.taobao.agoo;

public interface ICallback {
}
