// Stand-in for the Youku app alarm SDK (com.youku.appalarm.AppAlarm): hands each alarm on to AppMonitor as a failure.
package com.youku.appalarm;

import com.alibaba.mtl.appmonitor.AppMonitor;

public class AppAlarm {
    public static void alarm(String errorType, String errorCode, String errorMsg, String extraMsg) {
        AppMonitor.Alarm.commitFail("app_alarm", errorType, extraMsg, errorCode, errorMsg);
    }
}
