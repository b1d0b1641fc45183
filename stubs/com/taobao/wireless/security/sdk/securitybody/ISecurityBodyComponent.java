// Stand-in for the older security guard's device-body signature component.
package com.taobao.wireless.security.sdk.securitybody;

public interface ISecurityBodyComponent {
    String getSecurityBodyData(String time, String appKey);
}
