package com.youku.live.widgets.lang;

import java.nio.charset.StandardCharsets;

/**
 * A piece of text the engine is given (a layout or a script), kept as UTF-8 bytes.
 */
public class Content {
    private final byte[] mData;

    public Content(byte[] data) {
        mData = data;
    }

    public Content(String data) {
        this(data == null ? null : data.getBytes(StandardCharsets.UTF_8));
    }

    public byte[] getBytes() {
        return mData;
    }

    @Override
    public String toString() {
        return mData == null ? null : new String(mData, StandardCharsets.UTF_8);
    }
}
