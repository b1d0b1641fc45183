package com.youku.ykmediafilterengine.listener;

/**
 * Echo cancellation hook: gets the recorded PCM after AEC and returns the bytes to encode.
 */
public interface YKMFEAECListener {
    byte[] onAECProcess(byte[] data, int size);
}
