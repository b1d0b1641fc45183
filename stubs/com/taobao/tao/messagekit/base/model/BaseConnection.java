// Stand-in for com.taobao.tao.messagekit.base.model.BaseConnection (outside SDK; only what the app calls).
package com.taobao.tao.messagekit.base.model;

public class BaseConnection {
}
