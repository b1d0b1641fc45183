// Stand-in for com.alibaba.motu.crashreporter.IUTCrashCaughtListener (outside SDK; only what the app calls).
package com.alibaba.motu.crashreporter;

public interface IUTCrashCaughtListener {
}
