// Stand-in for the update SDK's APK updater (plain: no update is fetched or installed).
package com.taobao.update.apk;

public class ApkUpdater {
}
