// Stand-in for com.taobao.tbdeviceevaluator.TBHardwareLauncher (outside SDK; only what the app calls).
package com.taobao.tbdeviceevaluator;

public class TBHardwareLauncher {
}
