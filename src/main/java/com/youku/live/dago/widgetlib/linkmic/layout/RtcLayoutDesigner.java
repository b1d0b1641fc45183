/*
 * Holds one layout template parsed from JSON: an id plus panes, where pane i sets the fractional
 * position and size of the i-th view.
 */
package com.youku.live.dago.widgetlib.linkmic.layout;

import java.io.Serializable;
import java.util.List;

public class RtcLayoutDesigner implements Serializable {
    public String id;
    public List<RtcLayout> panes;

    @Override
    public String toString() {
        return "RtcLayoutDesigner{" +
                "id='" + id + '\'' +
                ", panes=" + panes +
                '}';
    }
}
