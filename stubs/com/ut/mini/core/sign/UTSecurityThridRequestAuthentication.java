// Stand-in for UT's request signing with an app secret (plain: nothing is signed).
package com.ut.mini.core.sign;

public class UTSecurityThridRequestAuthentication implements IUTRequestAuthentication {
    public UTSecurityThridRequestAuthentication(String appKey, String authCode) {
    }
}
