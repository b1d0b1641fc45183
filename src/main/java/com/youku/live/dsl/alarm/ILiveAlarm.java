/*
 * Raises a live alarm of a type with an error code and message, optionally with extra string
 * fields.
 */
package com.youku.live.dsl.alarm;

import java.util.Map;

public interface ILiveAlarm {

    void alarm(String type, String errorCode, String errorInfo);

    void alarm(String type, String errorCode, String errorInfo, Map<String, String> reportExtend);
}

