// Stand-in for com.alibaba.analytics.utils.Logger (outside SDK; only what the app calls).
package com.alibaba.analytics.utils;

public class Logger {
}
