/*
 * Holds the identity-card page URL built from RestAPI's protocol head and base host.
 */
package com.youku.garbeto.baselib;

import com.youku.garbeto.baselib.support.data.RestAPI;

public class StartLiveConstant {

    public static final String IDENTITY_URL = RestAPI.PROTOCOL_HEAD + RestAPI.BASE_M +
            "/identity/idcard/m?appName=ykstarlive";

}
