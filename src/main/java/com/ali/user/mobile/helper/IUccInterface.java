/*
 * Declares a bind operation keyed by source id, action type and open id, and a URL-opening
 * operation.
 */
package com.ali.user.mobile.helper;

import android.content.Context;

import com.ali.user.mobile.model.CommonDataCallback;
import com.ali.user.mobile.model.UrlParam;

import java.util.Map;

public interface IUccInterface {
    
	public void uccBind(final Context activity, String sourceId, String actionType, String openId, Map<String, String> merge);
    
	/**
	 * Results come back through the callback rather than a return value.
	 */
	public void openUrl(Context context, UrlParam urlParam,final CommonDataCallback callback);
    
}
