// Stand-in for com.taobao.android.nav.NavUri (outside SDK)
package com.taobao.android.nav;

public class NavUri {
}
