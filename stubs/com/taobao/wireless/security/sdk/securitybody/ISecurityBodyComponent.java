// Stand-in for com.taobao.wireless.security.sdk.securitybody.ISecurityBodyComponent (outside SDK; only what the app calls).
package com.taobao.wireless.security.sdk.securitybody;

public interface ISecurityBodyComponent {
    String getSecurityBodyData(String time, String appKey);
}
