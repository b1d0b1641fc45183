/*
 * Commits success or failure to a monitor point: an error code and message on failure, a message
 * on success, each optionally with extra string fields.
 */
package com.youku.live.dsl.alarm;

import java.util.Map;

public interface IYoukuLiveAlarm {

    void commitFail(String monitorPoint, String errCode, String errMsg);

    void commitFail(String monitorPoint, String errCode, String errMsg, Map<String, String> extendMap);

    void commitSuccess(String monitorPoint, String msg);

    void commitSuccess(String monitorPoint, String msg, Map<String, String> extendMap);
}

