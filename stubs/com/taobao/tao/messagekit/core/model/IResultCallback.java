// Stand-in for com.taobao.tao.messagekit.core.model.IResultCallback (outside SDK; only what the app calls).
package com.taobao.tao.messagekit.core.model;

public interface IResultCallback {
}
