/*
 * Reports passport metrics to AppMonitor under one module name: init time and remote API
 * exceptions as registered stat points, and service-bind failures and miss-call overruns as
 * counters. Each stat point is registered lazily on the first call of its commit method, guarded
 * by a static flag, before any value for that point is sent. Counters are committed without any
 * registration here.
 */
package com.youku.usercenter.passport.api.util;

import android.text.TextUtils;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

/**
 * API性能监控
 *
 */
public final class PassportAppMonitor {

	private static final String MONITOR_MODEL = "passport";

	private static final String MONITOR_POINT_INIT_TIME = "initTime";
	private static final String MONITOR_POINT_BIND_FAIL = "bindServiceFail";
	private static final String MONITOR_POINT_API_EXCEPTION = "remoteApiException";
	private static final String MONITOR_POINT_MISSCALL_EXCEED = "missCallExceed";

	/**
	 * Set before registering, so only the first call to each commit method registers its point;
	 * later calls go straight to the commit.
	 */
	private static boolean sInitTimeRegistered = false;
	private static boolean sApiExceptionRegistered = false;

	/**
	 * 提交Passport初始化耗时
	 * @param aProcess          当前进程
	 * @param aCostTime         耗时时间
	 */
	public static void commitInitTime(String aProcess, long aCostTime) {
		if (!sInitTimeRegistered) {
			sInitTimeRegistered = true;
			DimensionSet dimensionSet = DimensionSet.create()
					.addDimension("process");
			MeasureSet measureSet = MeasureSet.create()
					.addMeasure("costTime");
			AppMonitor.register(MONITOR_MODEL, MONITOR_POINT_INIT_TIME, measureSet, dimensionSet);
		}

		DimensionValueSet dvs = DimensionValueSet.create();
		dvs.setValue("process", aProcess);
		MeasureValueSet mvs = MeasureValueSet.create();
		mvs.setValue("costTime", aCostTime);

		AppMonitor.Stat.commit(MONITOR_MODEL, MONITOR_POINT_INIT_TIME, dvs, mvs);
	}

	/**
	 * 提交远程接口调用异常
	 * @param aProcess          当前进程
	 * @param aMethod           调用的方法
	 * @param aException        发现的异常情况
	 */
	public static void commitApiException(String aProcess , String aMethod, String aException) {
		if (!sApiExceptionRegistered) {
			sApiExceptionRegistered = true;
			DimensionSet dimensionSet = DimensionSet.create()
					.addDimension("process")
					.addDimension("method")
					.addDimension("exception");
			// Registered with dimensions only and no measures, so each commit just records the
			// process, method and exception strings.
			AppMonitor.register(MONITOR_MODEL, MONITOR_POINT_API_EXCEPTION, null, dimensionSet);
		}

		DimensionValueSet dvs = DimensionValueSet.create();
		dvs.setValue("process", aProcess);
		dvs.setValue("method", aMethod);
		dvs.setValue("exception", aException);

		AppMonitor.Stat.commit(MONITOR_MODEL, MONITOR_POINT_API_EXCEPTION, dvs, null);
	}

	/**
	 * 提交漏调超限
	 * @param aArg  调用的方法
	 */
	public static void commitMissCallExceed(String aArg) {
		// An empty or null argument is sent as a null arg; each call adds 1 to the counter.
		AppMonitor.Counter.commit(MONITOR_MODEL, MONITOR_POINT_MISSCALL_EXCEED, TextUtils.isEmpty(aArg) ? null : aArg, 1.0d);
	}

	/**
	 * 提交Passport远程服务绑定失败
	 * @param aArg 绑定服务失败的原因
	 */
	public static void commitBindServiceFail(String aArg) {
		// Same counter shape as commitMissCallExceed, under the bind-failure point.
		AppMonitor.Counter.commit(MONITOR_MODEL, MONITOR_POINT_BIND_FAIL, TextUtils.isEmpty(aArg) ? null : aArg, 1.0d);
	}
}
