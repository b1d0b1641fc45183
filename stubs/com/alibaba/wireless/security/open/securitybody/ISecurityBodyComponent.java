// Stand-in for com.alibaba.wireless.security.open.securitybody.ISecurityBodyComponent (outside SDK; only what the app calls).
package com.alibaba.wireless.security.open.securitybody;

public interface ISecurityBodyComponent {
    String getSecurityBodyDataEx(String time, String appKey, String authCode, java.util.HashMap<String, String> extend, int flag, int env);
}
