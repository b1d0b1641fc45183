/*
 * Declares typed keys for read-only camera capabilities. Each Key pairs a name with the value
 * assumed when nothing else is known, and TORCH defaults to unavailable.
 */
package com.youku.live.dago.widgetlib.foundation.metadata;

/**
 * 摄像头信息 Metadata
 */

public class CaptureCharacteristics extends Metadata{
    public final static boolean TORCH_AVAILABLE = true;
    public final static boolean TORCH_UNAVAILABLE = false;
    //是否有闪光灯
    public static final Key<Boolean> TORCH = new Key<>("TORCH", TORCH_UNAVAILABLE);

    public static final class Key<T> {
        public final String name;
        public final T defaultValue;

        Key(String name, T defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }
    }
}
