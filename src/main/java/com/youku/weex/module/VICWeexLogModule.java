/*
 * Weex module that forwards JavaScript log lines to TLog and lets JavaScript register and commit
 * AppMonitor stat points. tlog picks a TLog level from a one-letter code. The register and commit
 * paths both turn JS lists or maps into AppMonitor dimension and measure sets.
 */
package com.youku.weex.module;

import android.text.TextUtils;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.taobao.tao.log.TLog;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import java.util.List;
import java.util.Map;

public class VICWeexLogModule extends WXModule {

    @JSMethod
    public void tlog(String level, String content, String module, String tag) {
        String logTag;
        // An empty or null tag falls back to the module name.
        logTag = TextUtils.isEmpty(tag) ? module : tag;
        // Only the exact upper-case codes V, D, I, W and E log; any other level, including lower
        // case, is dropped with no error.
        if (TextUtils.equals(level, "V")) {
            TLog.logv(module, new String[]{logTag, content});
        } else if (TextUtils.equals(level, "D")) {
            TLog.logd(module, new String[]{logTag, content});
        } else if (TextUtils.equals(level, "I")) {
            TLog.logi(module, new String[]{logTag, content});
        } else if (TextUtils.equals(level, "W")) {
            TLog.logw(module, new String[]{logTag, content});
        } else if (TextUtils.equals(level, "E")) {
            TLog.loge(module, new String[]{logTag, content});
        }
    }

    @JSMethod
    public void appMonitorRegister(String module, String monitorPoint, List<String> dimensionValues, List<String> measureValues) {
        register(module, monitorPoint, dimensionValues, measureValues);
    }

    @JSMethod
    public void appMonitorCommit(String module, String monitorPoint, Map<String, String> dimensionValues, Map<String, Double> measureValues) {
        commit(module, monitorPoint, dimensionValues, measureValues);
    }


    /**
     * Failures are printed and swallowed, so JS gets no signal that a commit failed.
     */
    private static void commit(String module, String monitorPoint, Map<String, String> dimensionValues, Map<String, Double> measureValues) {
        try {
            // Skipped when the module or point is empty, or when both maps are null; a single null
            // map still goes on to be committed.
            if (TextUtils.isEmpty(module) || TextUtils.isEmpty(monitorPoint)
                    || (dimensionValues == null && measureValues == null)) {
                return;
            }
            DimensionValueSet dvs = DimensionValueSet.fromStringMap(dimensionValues);
            MeasureValueSet measureValueSet = MeasureValueSet.create(measureValues);
            AppMonitor.Stat.commit(module, monitorPoint, dvs, measureValueSet);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private static void register(String module, String monitorPoint, List<String> dimensionValues, List<String> measureValues) {

        // Null lists give empty sets; unlike commit, this path has no try, so exceptions reach the
        // caller.
        DimensionSet dimensionSet = DimensionSet.create();
        if (dimensionValues != null) {
            for (String key : dimensionValues) {
                dimensionSet.addDimension(key);
            }
        }

        MeasureSet measureSet = MeasureSet.create();
        if (measureValues != null) {
            for (String key : measureValues) {
                measureSet.addMeasure(key);
            }
        }

        com.alibaba.mtl.appmonitor.AppMonitor.register(module, monitorPoint, measureSet, dimensionSet);
    }
}
