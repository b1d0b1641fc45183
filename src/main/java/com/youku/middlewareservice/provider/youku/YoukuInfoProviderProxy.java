/*
 * Exposes every YoukuInfoProvider getter as a static method that forwards to one instance created
 * by reflection in inject. Calls made before a successful injection do not fail; they return a
 * fixed default instead: null for strings, false for isHighEnd, and 0 for getTimeStamp and
 * getDebugCenterDebug.
 */
package com.youku.middlewareservice.provider.youku;

import android.content.Context;

public class YoukuInfoProviderProxy {

	private static YoukuInfoProvider sProxy;

	public static void inject(Class clazzProvider) {

		// The null check makes the first successful injection permanent. A class that does not
		// implement YoukuInfoProvider is skipped, and if newInstance throws, the trace is printed
		// and sProxy stays null.
		if (sProxy == null
				&& YoukuInfoProvider.class.isAssignableFrom(clazzProvider)) {
			try {
				sProxy = (YoukuInfoProvider) clazzProvider.newInstance();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public static YoukuInfoProvider getProxy() {
		return sProxy;
	}

	public static String getGUID() {
		// Callers must handle null, which means either that no provider is injected yet or that
		// the provider returned null.
		return null == sProxy ? null : sProxy.getGUID();
	}

	public static String getYtid() {
		return null == sProxy ? null : sProxy.getYtid();
	}

	public static String getPid() {
		return null == sProxy ? null : sProxy.getPid();
	}

	public static String getYKTK() {
		return null == sProxy ? null : sProxy.getYKTK();
	}

	public static String getCookie() {
		return null == sProxy ? null : sProxy.getCookie();
	}

	public static String getSToken() {
		return null == sProxy ? null : sProxy.getSToken();
	}

	public static String getUserAgent() {
		return null == sProxy ? null : sProxy.getUserAgent();
	}

	public static String getPro(Context context) {
		return null == sProxy ? null : sProxy.getPro(context);
	}

	public static String getCna(Context context) {
		return null == sProxy ? null : sProxy.getCna(context);
	}

	public static boolean isHighEnd() {
		return null == sProxy ? false : sProxy.isHighEnd();
	}

	public static String getWirelessPid() {
		return null == sProxy ? null : sProxy.getWirelessPid();
	}

	public static String getInitData() {
		return null == sProxy ? null : sProxy.getInitData();
	}

	public static long getTimeStamp() {
		// 0 is returned both before injection and for a real zero timestamp.
		return null == sProxy ? 0 : sProxy.getTimeStamp();
	}

	public static String getDebugCenterDevice(String wds) {
		return null == sProxy ? null : sProxy.getDebugCenterDevice(wds);
	}

	public static int getDebugCenterDebug() {
		return null == sProxy ? 0 : sProxy.getDebugCenterDebug();
	}

	public static String getYoukuAdDomain() {
		return null == sProxy ? null : sProxy.getYoukuAdDomain();
	}

	public static String getStatisticsParameter(String pageName, String newTitle) {
		return null == sProxy ? null : sProxy.getStatisticsParameter(pageName,
				newTitle);
	}

	public static String getUserNumberId() {
		return null == sProxy ? null : sProxy.getUserNumberId();
	}

}
