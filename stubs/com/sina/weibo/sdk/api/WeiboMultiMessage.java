// Stand-in for com.sina.weibo.sdk.api.WeiboMultiMessage (Weibo SDK, not served): no Weibo app or service here; shares go nowhere
package com.sina.weibo.sdk.api;

/** What a Weibo share carries. */
public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public BaseMediaObject mediaObject;
}
