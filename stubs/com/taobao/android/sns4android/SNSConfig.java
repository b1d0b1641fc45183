// Stand-in for com.taobao.android.sns4android.SNSConfig (the sign-in SDK of other sites, not served): only what the app calls; no site signs anyone in here
package com.taobao.android.sns4android;

/** A site's app keys. */
public class SNSConfig {
    public SNSPlatform platform;
    public String app_id;
    public String pid;
    public String sign_type;
    public String target_id;
}
