// Stand-in for com.taobao.android.modular.MLog (outside SDK)
package com.taobao.android.modular;

public class MLog {
}
