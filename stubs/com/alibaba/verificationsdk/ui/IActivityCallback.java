// Stand-in for com.alibaba.verificationsdk.ui.IActivityCallback (outside SDK, not served): only the members the app calls.
package com.alibaba.verificationsdk.ui;

public class IActivityCallback {
}
