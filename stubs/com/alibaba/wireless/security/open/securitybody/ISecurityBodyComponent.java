// Stand-in for com.alibaba.wireless.security.open.securitybody.ISecurityBodyComponent (outside SDK; only what the app calls).
package com.alibaba.wireless.security.open.securitybody;

public interface ISecurityBodyComponent {
}
