// Stand-in for com.sina.weibo.sdk.net.RequestListener (outside SDK, not served): only the members the app calls.
package com.sina.weibo.sdk.net;

public class RequestListener {
}
