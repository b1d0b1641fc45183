/*
 * Holds per-session link-mic settings: a fixed watch-or-actor type, the user id, and whether
 * orientation is handled.
 */
package com.youku.live.dago.widgetlib.linkmic;

public class DagoLinkMicConfig {
    public static final int TYPE_WATCH = 0;
    public static final int TYPE_ACTOR = 1;

    public boolean handleOrientation = true;
    public final int type;

    public String uid;

    public DagoLinkMicConfig(int type) {
        this.type = type;
    }
}
