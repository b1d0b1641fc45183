// Stand-in for com.taobao.wireless.security.sdk.SecurityGuardManager (outside SDK; only what the app calls).
package com.taobao.wireless.security.sdk;

public class SecurityGuardManager {
}
