/*
 * Static registry mapping request URL strings from RestAPI to the filter class applied to them. It
 * is filled once when the class loads, so RestAPI's singleton must be usable at that point.
 */
package com.youku.laifeng.sdk.baselib.support.http.filter;

import com.youku.garbeto.baselib.support.data.RestAPI;
import com.youku.laifeng.sdk.baselib.support.http.filter.impl.UserInfoUrlFilter;

import java.util.HashMap;
import java.util.Map;

public class LFUrlFilterContants {

    public static Map<String, Class> mFilterUrlMap = new HashMap<String, Class>();

    static {
        mFilterUrlMap.put(RestAPI.getInstance().LF_GET_USER_DATA_WITH_TAB, UserInfoUrlFilter.class);
        mFilterUrlMap.put(RestAPI.getInstance().LF_USER_DATA_GET, UserInfoUrlFilter.class);
    }

}
