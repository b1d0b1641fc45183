// Stand-in for com.taobao.tao.messagekit.core.utils.MsgLog (outside SDK; only what the app calls).
package com.taobao.tao.messagekit.core.utils;

public class MsgLog {
}
