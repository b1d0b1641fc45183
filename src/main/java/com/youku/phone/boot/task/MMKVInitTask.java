/*
 * Starts MMKV storage in an mmkv folder under the app's files directory. Its native library is
 * loaded through ReLinker, and in debug builds the resulting root is logged.
 */
package com.youku.phone.boot.task;

import android.util.Log;

import com.getkeepsafe.relinker.ReLinker;
import com.tencent.mmkv.MMKV;
import com.youku.phone.boot.BootTask;
import com.youku.phone.boot.YkBootConstants;

public final class MMKVInitTask extends BootTask {
    public MMKVInitTask() {
        super("MMKVInitTask");
    }

    @Override
    public void run() {
        String rootDir = null;
        // Any exception is only logged, so boot continues and rootDir stays null, and the debug
        // log then prints null.
        try {
            String root = YkBootConstants.context.getFilesDir().getAbsolutePath() + "/mmkv";
            rootDir = MMKV.initialize(root, new MMKV.LibLoader() {
                @Override
                public void loadLibrary(String libName) {
                    ReLinker.loadLibrary(YkBootConstants.context, libName);
                }
            });
        } catch (Exception e) {
            Log.e("MMKV", "MMKVInitTask Exception: " + e);
        }

        if (YkBootConstants.isDebug) {
            Log.e("MMKV", "mmkv root: " + rootDir);
        }
    }
}
