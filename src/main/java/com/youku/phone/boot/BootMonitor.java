/*
 * Collects startup timing for BootProject runs and reports it through AppMonitor. The record calls
 * made from project callbacks only queue Runnables. Nothing is sent until monitor() runs them all,
 * which BootProcessHandler does once every project in the process has finished. monitor() then
 * sends one custom analytics event carrying the launch start type.
 */
package com.youku.phone.boot;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.draralor.utils.Logger;
import com.youku.analytics.AnalyticsAgent;
import com.youku.core.process.YoukuProcessUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 启动监控
 */
public final class BootMonitor {
    private static final String TAG = "ykBootMonitor";
    private static final String MODEL = "ykBoot";
    private static final String POINT = "ykBootMonitor";
    private static final String DIMENSION_PROCESS = "process";
    private static final String DIMENSION_PROJECT = "project";
    private static final String DIMENSION_NAME = "name";
    private static final String MEASURE_EXECUTE_TIME = "executeTime";

    static {
        final DimensionSet dimensionSet = DimensionSet.create()
                .addDimension(DIMENSION_PROCESS)
                .addDimension(DIMENSION_PROJECT)
                .addDimension(DIMENSION_NAME);
        final MeasureSet measureSet = MeasureSet.create()
                .addMeasure(MEASURE_EXECUTE_TIME);
        AppMonitor.register(MODEL, POINT, measureSet, dimensionSet);
    }

    /**
     * A copy-on-write list lets records arrive from callbacks on different threads while monitor
     * iterates a snapshot; entries are never removed.
     */
    private static CopyOnWriteArrayList<Runnable> monitorTasks = new CopyOnWriteArrayList();

    /**
     * Per-task variant: commits one stat per map entry, with the task name as the name dimension.
     * The map is captured by reference and read only when monitor runs.
     */
    static void record(final String process, final String project, final Map<String, Long> map) {
        monitorTasks.add(new Runnable() {
            @Override
            public void run() {
                for (String taskName : map.keySet()) {
                    Long executeTime = map.get(taskName);
                    DimensionValueSet dvs = DimensionValueSet.create();
                    dvs.setValue(DIMENSION_PROCESS, process);
                    dvs.setValue(DIMENSION_PROJECT, project);
                    dvs.setValue(DIMENSION_NAME, taskName);
                    MeasureValueSet mvs = MeasureValueSet.create();
                    mvs.setValue(MEASURE_EXECUTE_TIME, executeTime);
                    AppMonitor.Stat.commit(MODEL, POINT, dvs, mvs);
                    if (Logger.DEBUG) {
                        Logger.d(TAG, "BootTask: " + taskName + " -> " + process + ", " + project + ", 耗时 " + executeTime + "ms");
                    }
                }
            }
        });
    }

    /**
     * Project-level variant: the project's total time is committed with the project name in both
     * the project and name dimensions, so a project total appears as a row whose name equals its
     * project.
     */
    static void record(final String process, final String project, final Long executeTime) {
        monitorTasks.add(new Runnable() {
            @Override
            public void run() {
                DimensionValueSet dvs = DimensionValueSet.create();
                dvs.setValue(DIMENSION_PROCESS, process);
                dvs.setValue(DIMENSION_PROJECT, project);
                dvs.setValue(DIMENSION_NAME, project);
                MeasureValueSet mvs = MeasureValueSet.create();
                mvs.setValue(MEASURE_EXECUTE_TIME, executeTime);
                AppMonitor.Stat.commit(MODEL, POINT, dvs, mvs);
                if (Logger.DEBUG) {
                    Logger.d(TAG, "BootProject " + " -> " + process + ", " + project + ", 耗时 " + String.valueOf(executeTime) + "ms");
                }
            }
        });
    }

    /**
     * Runs every queued record in insertion order on the calling thread, then sends the start-type
     * event.
     */
    public static void monitor() {
        Logger.d(TAG, " ====== 进程 " +
                YoukuProcessUtil.getCurrentProcessName()
                + " 所有启动任务执行完毕，开始埋点上报 ======");
        for (Runnable task : monitorTasks) {
            if(task != null) task.run();
        }
        AnalyticsAgent.utCustomEvent(
                "ykBootStartType",
                19999,
                LaunchStatus.instance.startType().type + "",
                "",
                "",
                new HashMap<String, String>(16));
    }
}
