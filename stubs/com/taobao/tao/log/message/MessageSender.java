// Stand-in for TLog's remote-debug message channel hook.
package com.taobao.tao.log.message;

public interface MessageSender {
}
