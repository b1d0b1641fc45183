// Stand-in for com.sina.weibo.sdk.WeiboAppManager (outside SDK, not served): only the members the app calls.
package com.sina.weibo.sdk;

public class WeiboAppManager {
}
