// Stand-in for com.ali.user.open.core.AliMemberSDK (Alibaba member open SDK, not served): no Taobao/Alipay authorization here; requests answer cancelled
package com.ali.user.open.core;

import android.content.Context;

import com.ali.user.open.core.callback.InitResultCallback;
import com.ali.user.open.core.service.RpcService;
import com.ali.user.open.oauth.OauthService;
import com.ali.user.open.tbauth.TbAuthService;
import com.ali.user.open.ucc.UccService;

import java.util.HashMap;
import java.util.Map;

/** The member SDK: its services are stand-ins that answer cancelled; init reports it unavailable. */
public class AliMemberSDK {
    private static final Map<Class<?>, Object> SERVICES = new HashMap<Class<?>, Object>();

    static {
        SERVICES.put(OauthService.class, new OauthService());
        SERVICES.put(RpcService.class, new RpcService());
        SERVICES.put(TbAuthService.class, new TbAuthService());
        SERVICES.put(UccService.class, new UccService());
    }

    private static int sEnvironment;

    /** 0 online, 1 pre-release, 2 test, 3 trunk. */
    public static void setEnvironment(int aEnvironment) {
        sEnvironment = aEnvironment;
    }

    public static void init(Context aContext, String aSite, InitResultCallback aCallback) {
        if (aCallback != null) {
            aCallback.onFailure(-1, "member SDK not available");
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> aService) {
        return (T) SERVICES.get(aService);
    }
}
