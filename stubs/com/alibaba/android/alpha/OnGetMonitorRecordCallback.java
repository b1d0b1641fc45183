// Stand-in for com.alibaba.android.alpha.OnGetMonitorRecordCallback (outside SDK)
package com.alibaba.android.alpha;

public interface OnGetMonitorRecordCallback {
}
