// Stand-in for com.taobao.tao.messagekit.core.MsgEnvironment (outside SDK; only what the app calls).
package com.taobao.tao.messagekit.core;

public class MsgEnvironment {
}
