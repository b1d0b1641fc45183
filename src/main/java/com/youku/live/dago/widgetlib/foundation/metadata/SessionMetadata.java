/*
 * Declares the key for stream info keyed by remote user id, plus two source labels. The key's
 * default is one HashMap created once and shared by every reader of defaultValue.
 */
package com.youku.live.dago.widgetlib.foundation.metadata;

import com.youku.live.dago.widgetlib.foundation.bean.MergeStreamInfo;

import java.util.HashMap;

/**
 * 连麦中Metadata
 */

public class SessionMetadata {
    //主播远端usrID -> rtc_info
    public static final Key<HashMap<String,MergeStreamInfo>> STREAM_INFO = new Key<>("STREAM_INFO", new HashMap<>());
    /**
     * These equal the strings that Transformer.convertSource and convertLabel return.
     */
    public static final String CAMERA = "camera";
    public static final String SCREEN_SHARE = "screen";

    public static final class Key<T> {
        public final String name;
        public final T defaultValue;

        Key(String name, T defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }
    }
}
