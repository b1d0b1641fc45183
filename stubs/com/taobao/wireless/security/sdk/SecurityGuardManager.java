// Stand-in for the older security guard API (plain stand-in that lets the code run: init reports ready, no signature module).
package com.taobao.wireless.security.sdk;

import android.content.Context;

import com.taobao.wireless.security.sdk.initialize.IInitializeComponent;

public class SecurityGuardManager {
    private static boolean sInitialized;

    /** The engine here has nothing to load: initialising marks it ready and reports 0. */
    public static IInitializeComponent getInitializer() {
        return new IInitializeComponent() {
            @Override
            public int initialize(Context context) {
                sInitialized = context != null;
                return sInitialized ? 0 : -1;
            }
        };
    }

    public static SecurityGuardManager getInstance(Context context) {
        return new SecurityGuardManager();
    }

    /** No security-body module is present in this build. */
    public com.taobao.wireless.security.sdk.securitybody.ISecurityBodyComponent getSecurityBodyComp() {
        return null;
    }
}
