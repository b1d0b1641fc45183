// Stand-in for com.taobao.android.runtime.Dex2OatService (outside SDK)
package com.taobao.android.runtime;

public class Dex2OatService {
}
