// Stand-in for com.alibaba.verificationsdk.ui.VerifyType (outside SDK, not served): only the members the app calls.
package com.alibaba.verificationsdk.ui;

public class VerifyType {
}
