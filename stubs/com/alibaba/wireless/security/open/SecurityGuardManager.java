// Stand-in for the security guard (plain stand-in: the security module is absent, so getting the manager fails with SecException).
package com.alibaba.wireless.security.open;

import android.content.Context;

import com.alibaba.wireless.security.open.umid.IUMIDComponent;

public class SecurityGuardManager {
    /** The security module is not part of this build: getting the manager fails. */
    public static SecurityGuardManager getInstance(Context context) throws SecException {
        throw new SecException("security guard not available", 0);
    }

    public com.alibaba.wireless.security.open.opensdk.IOpenSDKComponent getOpenSDKComp() {
        return null;
    }

    public com.alibaba.wireless.security.open.staticdatastore.IStaticDataStoreComponent getStaticDataStoreComp() {
        return null;
    }

    public IUMIDComponent getUMIDComp() {
        return null;
    }

    public <T> T getInterface(Class<T> clazz) {
        return null;
    }
}
