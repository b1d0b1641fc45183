// Stand-in for com.alibaba.wireless.aliprivacyext.AliPrivacy (outside SDK; only what the app calls).
package com.alibaba.wireless.aliprivacyext;

public class AliPrivacy {
}
