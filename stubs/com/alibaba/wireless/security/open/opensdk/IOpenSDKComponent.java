// Stand-in for com.alibaba.wireless.security.open.opensdk.IOpenSDKComponent (outside SDK; only what the app calls).
package com.alibaba.wireless.security.open.opensdk;

public interface IOpenSDKComponent {
}
