// Stand-in for the older security guard API (plain stand-in that lets the code run: init succeeds, no signature
// is made).
package com.taobao.wireless.security.sdk;

import android.content.Context;

import com.taobao.wireless.security.sdk.initialize.IInitializeComponent;
import com.taobao.wireless.security.sdk.securitybody.ISecurityBodyComponent;

public class SecurityGuardManager {
    private static final SecurityGuardManager INSTANCE = new SecurityGuardManager();

    public static SecurityGuardManager getInstance(Context context) {
        return INSTANCE;
    }

    public static IInitializeComponent getInitializer() {
        return context -> 0;
    }

    public ISecurityBodyComponent getSecurityBodyComp() {
        return (time, appKey) -> null;
    }
}
