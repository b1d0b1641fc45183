/*
 * Holds byte-size units and cache limits: the memory cache gets a quarter of the maximum heap and
 * the disk cache gets 50 MB.
 */
package com.youku.config;

public class ConfigConstants {

    public static class ByteConstants {
        public static final int KB = 1024;
        public static final int MB = 1024 * KB;
        private ByteConstants() {
        }
    }

    private static final int MAX_HEAP_SIZE   = (int) Runtime.getRuntime().maxMemory();
    public static final int MAX_MEMORY_CACHE_SIZE = MAX_HEAP_SIZE / 4;
    public static final int MAX_DISK_CACHE_SIZE = 50 * ByteConstants.MB;

}
