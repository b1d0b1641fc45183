/*
 * Reports upload stages as AppMonitor stat events under the module "crashreporter_upload" and the
 * point "playlink_upload", with stage, info and module as dimensions and no measures. It can be
 * used as an object holding the three values, or through the static commit.
 */
package com.draralor.utils;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

public class UploaderStats {
    private String module;
    private String stage;
    private String info;

    public UploaderStats(String module, String stage, String info) {
        this.module = module;
        this.stage = stage;
        this.info = info;
    }

    public void commit() {
        commit(this.module, this.stage, this.info);
    }

    /**
     * The dimension and measure sets are registered on the first commit only; volatile makes the
     * flag visible to other threads.
     */
    private static volatile boolean sHasRegister = false;

    public static void commit(String module, String stage, String info) {
        if (!sHasRegister) {
            sHasRegister = true;
            DimensionSet dimensionSet = DimensionSet.create()
                    .addDimension("stage")
                    .addDimension("info")
                    .addDimension("module");
            MeasureSet measureSet = MeasureSet.create();
            AppMonitor.register("crashreporter_upload", "playlink_upload", measureSet, dimensionSet);
        }
        // Each call sends one event, and its dimension names must match those registered above.
        DimensionValueSet dvs = DimensionValueSet.create();
        dvs.setValue("stage", stage);
        dvs.setValue("info", info);
        dvs.setValue("module", module);
        MeasureValueSet mvs = MeasureValueSet.create();
        AppMonitor.Stat.commit("crashreporter_upload", "playlink_upload", dvs, mvs);
    }

}
