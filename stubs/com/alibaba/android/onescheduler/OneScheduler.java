// Stand-in for com.alibaba.android.onescheduler.OneScheduler (outside SDK)
package com.alibaba.android.onescheduler;

public class OneScheduler {
}
