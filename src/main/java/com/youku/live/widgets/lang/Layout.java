/*
 * Content type for layout data, built from either raw bytes or a string.
 */
package com.youku.live.widgets.lang;

/**
 * desc: 视图
 */
public class Layout extends Content {

    public Layout(byte[] data) {
        super(data);
    }

    public Layout(String data) {
        super(data);
    }
}
