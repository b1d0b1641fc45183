// Stand-in for com.sina.weibo.sdk.WbSdk (outside SDK, not served): only the members the app calls.
package com.sina.weibo.sdk;

public class WbSdk {
}
