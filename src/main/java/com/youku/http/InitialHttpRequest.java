/*
 * Builds and fires the asynchronous configuration-load call.
 * doMtopYoukuHaibaoAppconfigLoadRequests fills a request object with the caller's root, debug
 * flag, extra string and comma-joined type list. buildRequestParams turns those, plus device,
 * layout version and system info, into a key map, and SystemInfo.convertMapToDataStr serialises
 * that map as the request data. The returned ApiID comes from the shared MTop instance after the
 * listener has been attached.
 */
package com.youku.http;

import com.youku.mtop.MTopManager;
import com.youku.service.YoukuService;
import com.youku.service.debug.IDebugCenter;

import java.util.HashMap;

import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.MtopRequest;

public class InitialHttpRequest {
	public static ApiID doMtopYoukuHaibaoAppconfigLoadRequests(String root, int debug, String extra,
			MtopListener mtopListener, String... strArray) {
		MtopYoukuHaibaoAppconfigLoadRequest requestInfo = new MtopYoukuHaibaoAppconfigLoadRequest();
		StringBuffer str_buff = new StringBuffer();
		// Joins the names with commas and leaves no trailing comma, so ("a", "b") gives "a,b". No
		// arguments give an empty string, and a null element becomes "null" through
		// String.valueOf.
		for (int len = strArray.length, i = 0; i < len; i++) {
			str_buff.append(String.valueOf(strArray[i]));
			if (i < len - 1)
				str_buff.append(',');
		}
		requestInfo.type = str_buff.toString();
		requestInfo.root = root;
		requestInfo.debug = debug;
		requestInfo.extra = extra;

		MtopRequest request = new MtopRequest();
		request.setApiName(requestInfo.API_NAME);
		request.setVersion(requestInfo.VERSION);
		request.setNeedEcode(requestInfo.NEED_ECODE);
		request.setData(SystemInfo.convertMapToDataStr(buildRequestParams(requestInfo)));
		return MTopManager.getMtopInstance().build(request, MTopManager.getTtid()).addListener(mtopListener)
				.asyncRequest();
	}

	private static HashMap<String, Object> buildRequestParams(MtopYoukuHaibaoAppconfigLoadRequest request) {
		HashMap<String, Object> ApiParamsMap = new HashMap<String, Object>();
		ApiParamsMap.put(InitalRequestEnum.device, YoukuService.getService(IDebugCenter.class).getDevice(request.device));
		ApiParamsMap.put(InitalRequestEnum.layout_ver, request.layout_ver);
		ApiParamsMap.put(InitalRequestEnum.root, request.root);
		ApiParamsMap.put(InitalRequestEnum.debug, YoukuService.getService(IDebugCenter.class).getDebug(request.debug));
		ApiParamsMap.put(InitalRequestEnum.system_info, request.system_info);
		ApiParamsMap.put(InitalRequestEnum.type, request.type);
		ApiParamsMap.put(InitalRequestEnum.extra, request.extra);
		return ApiParamsMap;
	}

}
