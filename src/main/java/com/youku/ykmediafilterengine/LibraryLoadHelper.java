package com.youku.ykmediafilterengine;

/**
 * Helper class that can load the YKMediaFilterEngine library just once per JVM and synchronize with other threads that also try to load the library.
 */
public class LibraryLoadHelper {

    public static Object mLock = new Object();
    public static volatile boolean mLoaded = false;

    /**
     * All callers serialize on mLock, so the native library loads at most once per process.
     */
    public static void loadLibrariesOnce(){
        synchronized(mLock){
            // If loadLibrary throws, mLoaded stays false and a later call tries again.
            if(!mLoaded){
                System.loadLibrary("YKMediaFilterEngine");
                mLoaded = true;
            }
        }
    }

}
