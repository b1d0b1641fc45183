// Stand-in for TLog's message sender (plain: no remote-debug server).
package com.taobao.android.tlog.message;

import com.taobao.tao.log.message.MessageSender;

public class TLogTaobaoMessage implements MessageSender {
}
