/*
 * Holds a lazily created shared instance that tracks an online flag and rewrites request URLs.
 * While online, getRealUrl returns the URL unchanged; after setOnline(false), it replaces the
 * first known host name it finds with the matching fixed IP.
 */
package com.youku.garbeto.baselib.support.data;

import android.util.Log;

public class StreamAPI {
	public static final String LAPI_DOMAIN = "lapi.stream.example";
	public static final String LAPI_IP = "203.0.113.10";
	public static final String LIAPI_DOMAIN = "liapi.stream.example";
	public static final String LIAPI_IP = "203.0.113.10";
	public static final String LPS_DOMAIN = "lps.stream.example";
	public static final String LPS_IP = "203.0.113.10";
	public static final String LUS_DOMAIN = "lus.stream.example";
	public static final String LUS_IP = "203.0.113.10";

	public static final String LAPI_LCLOUD = "lapi.cloud.example";
	public static final String LAPI_LCLOUD_IP = "203.0.113.20";
	public static final String LIAPI_LCLOUD = "liapi.cloud.example";
	public static final String LIAPI_LCLOUD_IP = "203.0.113.20";


	private static final String TAG = "StreamAPI";

	/**
	 * Volatile, so the double-checked locking in getInstance never hands another thread a partly
	 * built instance.
	 */
	private static volatile StreamAPI instance ;
	
	public static StreamAPI getInstance(){
		if(null == instance){
			synchronized (StreamAPI.class) {
				if(null == instance){
					instance = new StreamAPI();
					Log.d(TAG, "StreamAPI new:" + instance);
				}
			}
		}
		return instance;
	}

	/**
	 * Starts true, so no URL is rewritten until setOnline(false) is called.
	 */
	private boolean isOnline = true;

	public void setOnline(boolean isOnline)
	{
		this.isOnline = isOnline;
	}
	
	// Offline: swap known domains for their direct IPs
	public String getRealUrl(String url)
	{
		String realUrl = url;
		if (!isOnline) {
			if (url.contains(LIAPI_DOMAIN)) {
				realUrl = url.replace(LIAPI_DOMAIN, LIAPI_IP);
			} else if (url.contains(LAPI_DOMAIN)) {
				realUrl = url.replace(LAPI_DOMAIN, LAPI_IP);
			} else if (url.contains(LUS_DOMAIN)) {
				realUrl = url.replace(LUS_DOMAIN, LUS_IP);
			} else if (url.contains(LPS_DOMAIN)) {
				realUrl = url.replace(LPS_DOMAIN, LPS_IP);
			} else if (url.contains(LAPI_LCLOUD)) {
				realUrl = url.replace(LAPI_LCLOUD, LAPI_LCLOUD_IP);
			} else if (url.contains(LIAPI_LCLOUD)) {
				realUrl = url.replace(LIAPI_LCLOUD, LIAPI_LCLOUD_IP);
			}
		}
		return realUrl;
	}
	
	public boolean isOnline(){
		return isOnline;
	}
	
}
