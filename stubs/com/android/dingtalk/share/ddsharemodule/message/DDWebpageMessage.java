// Stand-in for com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage (DingTalk share SDK, not served): called members only
package com.android.dingtalk.share.ddsharemodule.message;

public class DDWebpageMessage {
    public String mUrl;
}
