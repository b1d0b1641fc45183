// Stand-in for the security guard (plain stand-in that lets the code run: no device token, signature or stored
// key is made; components answer null / 0).
package com.alibaba.wireless.security.open;

import android.content.Context;

import com.alibaba.wireless.security.open.opensdk.IOpenSDKComponent;
import com.alibaba.wireless.security.open.securitybody.ISecurityBodyComponent;
import com.alibaba.wireless.security.open.staticdatastore.IStaticDataStoreComponent;
import com.alibaba.wireless.security.open.umid.IUMIDComponent;

public class SecurityGuardManager {
    private static final SecurityGuardManager INSTANCE = new SecurityGuardManager();

    public static SecurityGuardManager getInstance(Context context) throws SecException {
        if (context == null) throw new SecException("context null", 1);
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T> T getInterface(Class<T> type) {
        if (type == ISecurityBodyComponent.class) return (T) (ISecurityBodyComponent) (a, b, c, d, e, f) -> null;
        return null;
    }

    public IUMIDComponent getUMIDComp() {
        return new IUMIDComponent() {
            public void initUMIDSync(int env) {
            }

            public String getSecurityToken(int env) {
                return null;
            }
        };
    }

    public IStaticDataStoreComponent getStaticDataStoreComp() {
        return (index, authCode) -> null;
    }

    public IOpenSDKComponent getOpenSDKComp() {
        return (openId, appIdKey, saltKey, bizType, extra) -> 0L;
    }
}
