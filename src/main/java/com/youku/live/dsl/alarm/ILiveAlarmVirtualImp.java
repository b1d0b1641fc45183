/*
 * No-op ILiveAlarm implementation: both alarm overloads accept their arguments and discard them,
 * so nothing is reported or thrown.
 */
package com.youku.live.dsl.alarm;

import java.util.Map;

public class ILiveAlarmVirtualImp implements ILiveAlarm {
    @Override
    public void alarm(String type, String errorCode, String errorInfo) {

    }

    @Override
    public void alarm(String type, String errorCode, String errorInfo, Map<String, String> reportExtend) {
        
    }
}
