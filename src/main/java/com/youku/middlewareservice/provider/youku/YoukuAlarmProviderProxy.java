/*
 * Keeps one static YoukuAlarmProvider, built by reflection in inject, and forwards each alarm
 * overload to it. Before injection, every alarm call does nothing.
 */
package com.youku.middlewareservice.provider.youku;

public class YoukuAlarmProviderProxy {

    private static YoukuAlarmProvider  sProxy;
	
	/**
	 * Only the first successful injection counts. A class that does not implement
	 * YoukuAlarmProvider is ignored, and a failed newInstance prints its stack trace and leaves
	 * sProxy null, so inject can be retried.
	 */
	public static void inject(Class clazzProvider){

		if(sProxy==null&&YoukuAlarmProvider.class.isAssignableFrom(clazzProvider)){
			try {
				sProxy = (YoukuAlarmProvider) clazzProvider.newInstance();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
	
	public static YoukuAlarmProvider getProxy(){
		return sProxy;
	}
	
	public static void alarm(String errorType, String subtype, String action){
		if(null != sProxy)
			sProxy.alarm(errorType,subtype,action);
	}
	
	public static void alarm(String errorType, String subtype, String action,String errorDescription){
		if(null != sProxy)
			sProxy.alarm(errorType,subtype,action,errorDescription);
	}
	
	public static void alarm(String errorType, String subtype, String action, String logid,String page,String clickspm,String req,String rep, String pagereq, String pagerep,String errorDescription){
		if(null != sProxy)
			sProxy.alarm(errorType,subtype,action,logid,page,clickspm,req,rep,pagereq,pagerep,errorDescription);
	}
}
