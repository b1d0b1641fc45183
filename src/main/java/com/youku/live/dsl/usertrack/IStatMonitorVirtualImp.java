/*
 * Implements IStatMonitor with every method body empty, so each commit and registration call
 * returns at once and records nothing.
 */
package com.youku.live.dsl.usertrack;

import java.util.List;
import java.util.Map;

public class IStatMonitorVirtualImp implements IStatMonitor {

    /**
     * The dimension and measure maps are never read, so callers may pass any map, including null.
     */
    @Override
    public void commit(String module, String monitor, Map<String, String> dimensionValueSet, Map<String, Double> measureValueSet) {

    }

    @Override
    public void commitSuccess(String module, String monitor, String userId) {

    }

    @Override
    public void commitSuccess(String module, String monitor) {

    }

    @Override
    public void commitFail(String module, String monitor, String userId, String errorCode) {

    }

    @Override
    public void commitFail(String module, String monitor, String userId, String errorCode, String errorMsg) {

    }

    @Override
    public void register(String module, String monitor, List<MonitorMeasure> measureValueSet, List<MonitorDimension> dimensionValueSet) {

    }
}
