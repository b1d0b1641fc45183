// Stand-in for com.sina.weibo.sdk.api.TextObject (Weibo SDK, not served): no Weibo app or service here; shares go nowhere
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {
    public String text;
}
