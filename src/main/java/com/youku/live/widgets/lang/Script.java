/*
 * Content type for script data, built from either raw bytes or a string.
 */
package com.youku.live.widgets.lang;

public class Script extends Content {

    public Script(byte[] data) {
        super(data);
    }

    public Script(String data) {
        super(data);
    }
}
