/*
 * Keeps one reflectively created YoukuDeviceInfoProvider and forwards the low-tier check, the
 * score query and the level query to it. When nothing was injected, these return false or 0.
 */
package com.youku.middlewareservice.provider.youku;

public class YoukuDeviceInfoProviderProxy {
    private static YoukuDeviceInfoProvider sProxy;

    public static void inject(Class clazzProvider){
    	
    	if(sProxy==null&&YoukuDeviceInfoProvider.class.isAssignableFrom(clazzProvider)){
    		
    		try{
    			sProxy = (YoukuDeviceInfoProvider) clazzProvider.newInstance();
    		}catch(Exception e){
    			e.printStackTrace();
    		}    		
    	}
    }
    
    public static YoukuDeviceInfoProvider getProxy(){
    	return sProxy;
    }
    
    public static boolean checkIfRunningInLowTierDevice() {
    	return null == sProxy ? false : sProxy.checkIfRunningInLowTierDevice();
    }
    
    public static int getDeviceScore() {
    	// A 0 here cannot be told apart from a real score of 0 returned by the provider.
    	return null == sProxy ? 0 : sProxy.getDeviceScore();
    }
    
    public static int getDeviceLevel() {
    	return null == sProxy ? 0 : sProxy.getDeviceLevel();
    }
}
