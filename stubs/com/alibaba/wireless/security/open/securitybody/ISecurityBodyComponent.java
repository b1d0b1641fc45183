// Stand-in for the security guard's device-body signature component.
package com.alibaba.wireless.security.open.securitybody;

import java.util.HashMap;

public interface ISecurityBodyComponent {
    String getSecurityBodyDataEx(String time, String appKey, String authCode, HashMap<String, String> extra, int flag, int env);
}
