// Stand-in for com.taobao.login4android.biz.getWapCookies.mtop.GetWapLoginCookiesResponseData (outside SDK, not served): only the members the app calls.
package com.taobao.login4android.biz.getWapCookies.mtop;

public class GetWapLoginCookiesResponseData {
}
