package com.youku.live.dago.widgetlib.linkmic.layout;

import java.io.Serializable;

/**
 * One pane of a link-mic layout template: position and size as fractions of the container
 * (0 to 1).
 */
public class RtcLayout implements Serializable {
    public float x;
    public float y;
    public float width;
    public float height;

    @Override
    public String toString() {
        return "RtcLayout{x=" + x + ", y=" + y + ", width=" + width + ", height=" + height + '}';
    }
}
