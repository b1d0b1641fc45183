/*
 * Registers monitor points with their measures and dimensions, then commits per module and monitor
 * either measured value maps or plain success and failure. Failures carry a user id and error
 * code, optionally with a message; successes optionally carry a user id.
 */
package com.youku.live.dsl.usertrack;

import java.util.List;
import java.util.Map;

public interface IStatMonitor {

    void commit(String module, String monitor, Map<String, String> dimensionValueSet, Map<String, Double> measureValueSet);

    void commitSuccess(String module, String monitor, String userId);

    void commitSuccess(String module, String monitor);

    void commitFail(String module, String monitor, String userId, String errorCode);

    void commitFail(String module, String monitor, String userId, String errorCode, String errorMsg);

    void register(String module, String monitor, List<MonitorMeasure> measureValueSet, List<MonitorDimension> dimensionValueSet);
}

