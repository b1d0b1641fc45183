/*
 * Static activity-lifecycle state with no methods; only activityName is visible outside the
 * package.
 */
package com.youku.phone;

public class YoukuActivityLifecycleCallbacksTmp {
	public static String activityName = "";
	static boolean enterForeground, goBackground;
	static int startedActivityCount;
	static long sEnterBackgroundTime;
}
