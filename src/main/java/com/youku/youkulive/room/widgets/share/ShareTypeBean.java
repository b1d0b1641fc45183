/*
 * Holds one grid entry: its display label and icon drawable resource id.
 */
package com.youku.youkulive.room.widgets.share;

class ShareTypeBean {
    public String name;
    public Integer icon;

    public ShareTypeBean(String pName, Integer pIcon) {
        name = pName;
        icon = pIcon;
    }
}
