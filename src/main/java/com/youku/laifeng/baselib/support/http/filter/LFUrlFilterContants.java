/*
 * Static registry that maps two request URLs taken from RestAPI to the UserInfoUrlFilter class.
 * The map is filled once, in the static initializer, when the class is first loaded.
 */
package com.youku.laifeng.baselib.support.http.filter;

import com.youku.garbeto.baselib.support.data.RestAPI;
import com.youku.laifeng.sdk.baselib.support.http.filter.impl.UserInfoUrlFilter;

import java.util.HashMap;
import java.util.Map;

public class LFUrlFilterContants {
    public static Map<String, Class> mFilterUrlMap = new HashMap<>();
    static {
        mFilterUrlMap.put(RestAPI.getInstance().LF_GET_USER_DATA_WITH_TAB, UserInfoUrlFilter.class);
        mFilterUrlMap.put(RestAPI.getInstance().LF_USER_DATA_GET, UserInfoUrlFilter.class);
    }
}
