// Stand-in for com.alibaba.verificationsdk.ui.VerifyActivity (outside SDK, not served): only the members the app calls.
package com.alibaba.verificationsdk.ui;

public class VerifyActivity {
}
