package com.youku.garbeto.playerwidget.helper;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class UrlBuilder {
	private String mProtocol;
	private String mHost;
	private Map<String, String> mMap = new HashMap<String, String>();
	/**
	 * -1 means no port, so none is appended unless setPort is called.
	 */
	private int mPort = -1;
	public UrlBuilder(){
		
	}
	
	public UrlBuilder setProtocol(String protocol){
		this.mProtocol = protocol;
		return this;
	}
	
	public UrlBuilder setHost(String host){
		this.mHost = host;
		return this;
	}
	
	public UrlBuilder setPort(int port){
		this.mPort = port;
		return this;
	}
	
	/**
	 * Null values are skipped rather than written as "null"; other values become text through
	 * string concatenation.
	 */
	public UrlBuilder add(String key, Object value){
		if(value == null){
			return this;
		}
		mMap.put(key, value + "");
		return this;
	}
	
	public String build(){
		// Without both a protocol and a host, null is returned instead of a URL.
		if(TextUtils.isEmpty(mProtocol) || TextUtils.isEmpty(mHost)){
			return null;
		}
		String url = mProtocol + "://" + mHost;
		if(mPort != -1){
			url = url + ":" + mPort;
		}
		if(mMap.size() > 0){
			StringBuffer result = new StringBuffer("");
			Set<Map.Entry<String, String>> e = mMap.entrySet();
			for (Iterator<Map.Entry<String, String>> it = e.iterator(); it.hasNext();) {
				Map.Entry<String, String> mapEntry = it.next();
				// Every pair gets a leading '&', and the first one is then turned into '?'.
				result.append("&");
				result.append(mapEntry.getKey());
				result.append("=");
				result.append(mapEntry.getValue());
			}
			String str = result.toString();
			if (!TextUtils.isEmpty(str)) {
				str = str.replaceFirst("&", "?");
			}
			url = url + str;
		}
		return url;
	}
}
