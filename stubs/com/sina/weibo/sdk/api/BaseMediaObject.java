// Stand-in for com.sina.weibo.sdk.api.BaseMediaObject (Weibo SDK, not served): no Weibo app or service here; shares go nowhere
package com.sina.weibo.sdk.api;

public class BaseMediaObject {
    public String identify;
    public String actionUrl;
    public String title;
    public String description;
    public byte[] thumbData;
}
