// Stand-in for com.sina.weibo.sdk.api.ImageObject (Weibo SDK, not served): no Weibo app or service here; shares go nowhere
package com.sina.weibo.sdk.api;

public class ImageObject extends BaseMediaObject {
    public String imagePath;
}
