/*
 * Serializable pairing of a layout string with its type, which the constants give as landScape or
 * vertical.
 */
package com.youku.live.livesdk.model.mtop.data.livefullinfo;

import java.io.Serializable;

public class LiveBundleLayout implements Serializable {
    public static final String TYPE_LANDSCAPE = "landScape";
    public static final String TYPE_VERTICAL = "vertical";

    public String type;
    public String layout;
}
