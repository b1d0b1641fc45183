/*
 * Contract of string, flag and timestamp getters that YoukuInfoProviderProxy forwards to one
 * injected implementation; only getPro and getCna need a Context.
 */
package com.youku.middlewareservice.provider.youku;

import android.content.Context;

public interface YoukuInfoProvider {
	
	String getGUID();

	String getYtid();

	String getPid();

	String getYKTK();

	String getCookie();

	String getSToken();

	String getUserAgent();

	String getPro(Context context);

	String getCna(Context context);

	boolean isHighEnd();

	String getWirelessPid();

	String getInitData();

	long getTimeStamp();

	String getDebugCenterDevice(String wds);

	int getDebugCenterDebug();

	String getYoukuAdDomain();

	String getStatisticsParameter(String pageName, String newTitle);

	String getUserNumberId();
	
}
