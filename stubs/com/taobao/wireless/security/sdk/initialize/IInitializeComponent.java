// Stand-in for com.taobao.wireless.security.sdk.initialize.IInitializeComponent (outside SDK; only what the app calls).
package com.taobao.wireless.security.sdk.initialize;

public interface IInitializeComponent {
}
