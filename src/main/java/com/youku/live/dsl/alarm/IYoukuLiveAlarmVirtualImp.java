/*
 * No-op IYoukuLiveAlarm implementation: every commitFail and commitSuccess overload ignores its
 * monitor point, code, message and map, so no report is sent.
 */
package com.youku.live.dsl.alarm;

import java.util.Map;

public class IYoukuLiveAlarmVirtualImp implements IYoukuLiveAlarm {
    @Override
    public void commitFail(String monitorPoint, String errCode, String msg) {

    }

    @Override
    public void commitFail(String monitorPoint, String errCode, String msg, Map<String, String> extendMap) {

    }

    @Override
    public void commitSuccess(String monitorPoint, String msg) {

    }

    @Override
    public void commitSuccess(String monitorPoint, String msg, Map<String, String> extendMap) {

    }
}
