// Stand-in for com.taobao.android.runtime.Dex2OatService (dex optimisation service)
package com.taobao.android.runtime;

public class Dex2OatService {
    private static boolean sBootCompleted = true;
}
