// Stand-in for TLog's monitor hook.
package com.taobao.tao.log.monitor;

public interface ITLogMonitor {
}
