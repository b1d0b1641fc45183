/*
 * Holds one YoukuAppRunningStateProvider, created by reflection in inject, and forwards both state
 * queries to it. While none is injected, each query answers false.
 */
package com.youku.middlewareservice.provider.youku;

import android.content.Context;

public class YoukuAppRunningStateProviderProxy {

    private static YoukuAppRunningStateProvider  sProxy;
	
	/**
	 * The first successful injection wins; later calls, and classes that do not implement the
	 * interface, are ignored.
	 */
	public static void inject(Class clazzProvider){

		if(sProxy==null&&YoukuAppRunningStateProvider.class.isAssignableFrom(clazzProvider)){
			try {
				sProxy = (YoukuAppRunningStateProvider) clazzProvider.newInstance();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
	
	public static YoukuAppRunningStateProvider getProxy(){
		return sProxy;
	}

	public static boolean isEnterForeground(){
		return null == sProxy ? false : sProxy.isEnterForeground();
	}
	
	public static boolean isDesignateModeManagerAdolescentMode(Context context){
		return null == sProxy ? false : sProxy.isDesignateModeManagerAdolescentMode(context);
	}
	
}
