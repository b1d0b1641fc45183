// Stand-in for MMKV (com.tencent.mmkv.MMKV): initialize makes the root directory and returns it; no native library is loaded.
package com.tencent.mmkv;

import java.io.File;

public class MMKV {
    public interface LibLoader {
        void loadLibrary(String libName);
    }

    private static String sRootDir;

    public static String initialize(String rootDir, LibLoader loader) {
        new File(rootDir).mkdirs();
        sRootDir = rootDir;
        return rootDir;
    }

    public static String getRootDir() {
        return sRootDir;
    }
}
