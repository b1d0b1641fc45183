// Stand-in for com.alibaba.android.alpha.OnGetMonitorRecordCallback (Alpha startup scheduler): the times a project took
package com.alibaba.android.alpha;

import java.util.Map;

public interface OnGetMonitorRecordCallback {
    void onGetTaskExecuteRecord(Map<String, Long> record);

    void onGetProjectExecuteTime(long time);
}
