/*
 * Reports one rule-switch evaluation to AppMonitor as a dimension-only statistic. Callers fill the
 * public fields and then call commit. The first commit in the process registers six dimensions
 * under module vpm and point RuleSwitcher, and every commit then sends the current field values.
 */
package com.youku.mtop.rule;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

public class RuleSwitcherStatistic {

    private static final String MODULE = "vpm";
    private static final String MONITOR_POINT = "RuleSwitcher";

    /**
     * This flag is static, so it is shared by all instances; once it is set, later commits skip
     * registration.
     */
    private static volatile boolean sHasRegister = false;

    public String RuleName;//规则名
    public String RuleAppVersion;//app版本号
    public String RuleResult;//规则计算结果
    public String RulePercentage;
    /**
     * These two default to NONE, so their dimensions still carry a value when the caller leaves
     * them unset.
     */
    public String RuleSha1Result = "NONE";
    public String RuleInput = "NONE";

    public void commit() {
        try {
            if (!sHasRegister) {
                sHasRegister = true;
                registerStatistic();
            }
            commitStatistic();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerStatistic() {
        DimensionSet dimensionSet = DimensionSet.create().addDimension("RuleName").addDimension("RuleAppVersion").addDimension("RuleResult")
                .addDimension("RuleSha1Result").addDimension("RuleInput").addDimension("RulePercentage");
        // The measure set is empty, so the point records dimensions only; commitStatistic matches
        // this by sending an empty MeasureValueSet.
        MeasureSet measureSet = MeasureSet.create();
        AppMonitor.register(MODULE, MONITOR_POINT, measureSet, dimensionSet);
    }

    private void commitStatistic() {
        DimensionValueSet dvs = DimensionValueSet.create();
        // Each key must match a dimension name registered in registerStatistic.
        dvs.setValue("RuleName", RuleName);
        dvs.setValue("RuleAppVersion", RuleAppVersion);
        dvs.setValue("RuleResult", RuleResult);
        dvs.setValue("RulePercentage", RulePercentage);
        dvs.setValue("RuleSha1Result", RuleSha1Result);
        dvs.setValue("RuleInput", RuleInput);
        MeasureValueSet mvs = MeasureValueSet.create();
        AppMonitor.Stat.commit(MODULE, MONITOR_POINT, dvs, mvs);
    }

}
