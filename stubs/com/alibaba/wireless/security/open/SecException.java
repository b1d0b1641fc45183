// Stand-in for com.alibaba.wireless.security.open.SecException (outside SDK; only what the app calls).
package com.alibaba.wireless.security.open;

public class SecException {
}
