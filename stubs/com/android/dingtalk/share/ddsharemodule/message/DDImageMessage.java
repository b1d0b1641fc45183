// Stand-in for com.android.dingtalk.share.ddsharemodule.message.DDImageMessage (DingTalk share SDK, not served): called members only
package com.android.dingtalk.share.ddsharemodule.message;

public class DDImageMessage {
    public String mImagePath;
    public String mImageUrl;
}
