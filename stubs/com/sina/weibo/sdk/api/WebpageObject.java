// Stand-in for com.sina.weibo.sdk.api.WebpageObject (Weibo SDK, not served): no Weibo app or service here; shares go nowhere
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {
}
