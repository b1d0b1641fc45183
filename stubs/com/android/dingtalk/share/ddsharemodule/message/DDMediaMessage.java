// Stand-in for com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage (DingTalk share SDK, not served): called members only
package com.android.dingtalk.share.ddsharemodule.message;

public class DDMediaMessage {
    public String mTitle;
    public String mContent;
    public byte[] mThumbData;
    public String mThumbUrl;
    public Object mMediaObject;
}
