// Stand-in for com.taobao.android.sns4android.SNSAuth (outside SDK, not served): only the members the app calls.
package com.taobao.android.sns4android;

public class SNSAuth {
}
