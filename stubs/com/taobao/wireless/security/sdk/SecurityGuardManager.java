// Stand-in for com.taobao.wireless.security.sdk.SecurityGuardManager (outside SDK; only what the app calls).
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
