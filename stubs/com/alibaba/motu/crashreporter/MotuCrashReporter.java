// Stand-in for com.alibaba.motu.crashreporter.MotuCrashReporter (outside SDK; only what the app calls).
package com.alibaba.motu.crashreporter;

public class MotuCrashReporter {
}
