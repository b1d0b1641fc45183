// Stand-in for com.alibaba.analytics.core.model.LogField (outside SDK; only what the app calls).
package com.alibaba.analytics.core.model;

public class LogField {
}
