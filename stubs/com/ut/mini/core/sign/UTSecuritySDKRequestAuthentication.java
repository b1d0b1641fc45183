// Stand-in for UT's request signing through the security guard (plain: nothing is signed).
package com.ut.mini.core.sign;

public class UTSecuritySDKRequestAuthentication implements IUTRequestAuthentication {
    public UTSecuritySDKRequestAuthentication(String appKey) {
    }
}
