// Stand-in for com.taobao.monitor.impl.logger.Logger (outside SDK; only what the app calls).
package com.taobao.monitor.impl.logger;

public class Logger {
}
