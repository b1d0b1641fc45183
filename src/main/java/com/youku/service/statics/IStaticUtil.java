/*
 * Provides small static helpers for statistics: a random id generator, an empty check, a UTF-8 URL
 * encoder that never throws, and a fire-and-forget HTTP request for a single stat hit.
 */
package com.youku.service.statics;

import android.text.TextUtils;

import com.youku.network.DisposableHttpTask;
import com.youku.util.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Random;

public class IStaticUtil extends StatisticsUtil {
    private final static String TAG = "IStaticUtil";
    public static boolean isDebugOpen = false;
    public static boolean isTestOpen = false;
    public static boolean isTestHostOpen = false;
    public static boolean isLocationOpen = true;
    
    /**
     * 生成一个aaid
     */
    public static String getAaid(){
        // Builds the id as the current millisecond time followed by eight random decimal digits; a
        // 13-digit time gives a 21-character string. The id is not guaranteed to be unique.
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        long currentTime = System.currentTimeMillis();
        sb.append(currentTime);
        for(int i=0;i<8;i++){
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }
    
    /** 字段是否为空 */
    public static boolean isEmpty(String str){
    	return str==null || str.length()<=0;
    }
    
    public static String URLEncoder(String str){
		// Null or empty input and any encoding failure all yield an empty string, so callers never
		// get an exception.
		if(str == null || str.length() == 0){
			return "";
		}

		String returnstr = "";
		try{
			returnstr = URLEncoder.encode(str,"UTF-8");
		}catch(UnsupportedEncodingException e){
			returnstr = "";
		}catch (NullPointerException e) {
			returnstr = "";
		}
		
		return returnstr;
	}
    
    /**
	 * 发送一次性的统计请求
	 * @param url 请求地址
	 */
	public static void requestDisposableHttpTask(String url){
		// Null or empty URLs are dropped silently; otherwise each call creates and starts one
		// DisposableHttpTask.
		if(!TextUtils.isEmpty(url)){
			Logger.d(TAG, "requestDisposableHttpTask().url:"+url);
			DisposableHttpTask mDisposableHttpTask = new DisposableHttpTask(url);
			mDisposableHttpTask.start();
		}
	}
    
}
