// Stand-in for the crash reporter's listener: extra fields for a crash report.
package com.alibaba.motu.crashreporter;

import java.util.Map;

public interface IUTCrashCaughtListener {
    Map<String, Object> onCrashCaught(Thread thread, Throwable throwable);
}
