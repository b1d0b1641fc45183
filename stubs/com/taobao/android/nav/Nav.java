// Stand-in for com.taobao.android.nav.Nav (outside SDK)
package com.taobao.android.nav;

public class Nav {
}
