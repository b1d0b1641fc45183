/*
 * Declares the typed key for the live mute setting, a Boolean where true means muted and the
 * default is MUTE_OFF. Its Key type has the same shape as the other metadata Key classes but is a
 * separate type.
 */
package com.youku.live.dago.widgetlib.foundation.metadata;

/**
 * 互动设置 Metadata
 */

public class LiveMetadata extends Metadata {
    public final static boolean MUTE_ON = true;
    public final static boolean MUTE_OFF = false;
    //是否静音
    public static final Key<Boolean> MUTE = new Key<>("MUTE", MUTE_OFF);

    public static final class Key<T> {
        public final String name;
        public final T defaultValue;

        Key(String name, T defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }
    }
}
