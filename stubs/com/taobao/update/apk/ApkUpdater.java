// Stand-in for com.taobao.update.apk.ApkUpdater (outside SDK; only what the app calls).
package com.taobao.update.apk;

public class ApkUpdater {
}
