/*
 * A lazily created singleton that builds Mtop requests and builders. Callers make a request with
 * buildMtopRequest, buildMessageMtopRequest or buildMtopRequestForBubble and then pass it to
 * getMtopBuilder. That builder is keyed by the TTID and has a 5000 ms connection timeout. The
 * request factories differ only in API version and in whether the default platform and systemInfo
 * parameters are added.
 */
package com.youku.messagecenter.manager;

import android.content.Context;

import com.draralor.utils.Logger;
import com.youku.mtop.MTopManager;
import com.youku.mtop.common.SystemInfo;
import com.youku.service.util.YoukuUtil;

import java.util.HashMap;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.MtopBuilder;
import mtopsdk.mtop.util.ReflectUtil;

public class MtopManager {
	public static final String TAG = "MtopManager";
	public static MtopManager sInstance;
	private Context cxt;
	private MtopManager(Context context){
		cxt=context;
	}
	
	/**
	 * 获取MtopManager实例
	 * @param context
	 * @return
	 */
	public static MtopManager getInstance(Context context){
		// Only the first call's context is stored; contexts passed on later calls are ignored.
		if(sInstance==null){
			sInstance = new MtopManager(context);
		}
		return sInstance;
	}

	/**
	 * 构建带5秒连接超时的MtopBuilder
	 */
	public MtopBuilder getMtopBuilder(MtopRequest mtopRequest){
		return MTopManager.getMtopInstance().build(mtopRequest, YoukuUtil.getTTID()).setConnectionTimeoutMilliSecond(5000);
	}

    public MtopRequest buildMtopRequest(String apiName,HashMap<String,String> moreInfo){
        MtopRequest request = new MtopRequest();
        request.setApiName(apiName);
        // Version 3.0; moreInfo is added after the defaults, so a caller key such as "platform"
        // replaces the default "2".
        request.setVersion("3.0");
        HashMap<String,String> map = new HashMap<String, String>();
        map.put("platform","2");
        map.put("systemInfo",new SystemInfo().toString());
        if(moreInfo!=null){
            map.putAll(moreInfo);
        }
        Logger.d(TAG, "buildReservation, apiParamsMap = " + map);
        request.setData(ReflectUtil.convertMapToDataStr(map));
        return request;
    }

    /**
     * Version 1.0 with an empty parameter map, so nothing beyond the API name is sent.
     */
    public MtopRequest buildMtopRequestForBubble(String apiName){
        MtopRequest request = new MtopRequest();

        request.setApiName(apiName);
        request.setVersion("1.0");
        HashMap<String,String> map = new HashMap<String, String>();
        Logger.d(TAG, "buildReservation, apiParamsMap = " + map);
        request.setData(ReflectUtil.convertMapToDataStr(map));
        return request;
    }

    /**
     * Same as buildMtopRequest but with version 1.0.
     */
    public MtopRequest buildMessageMtopRequest(String apiName,HashMap<String,String> moreInfo){
        MtopRequest request = new MtopRequest();
        request.setApiName(apiName);
        request.setVersion("1.0");
        HashMap<String,String> map = new HashMap<String, String>();
        map.put("platform","2");
        map.put("systemInfo",new SystemInfo().toString());
        if(moreInfo!=null){
            map.putAll(moreInfo);
        }
        Logger.d(TAG, "buildReservation, apiParamsMap = " + map);
        request.setData(ReflectUtil.convertMapToDataStr(map));
        return request;
    }
}
