// Stand-in for com.taobao.phenix.request.SchemeInfo (outside SDK)
package com.taobao.phenix.request;

public class SchemeInfo {
}
