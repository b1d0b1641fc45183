/*
 * Grid item data: a share target's label, which also selects its action, and its icon resource id.
 */
package com.youku.youkulive.room.floatview.share;

class ShareTypeBean {
    public String name;
    public Integer icon;

    public ShareTypeBean(String pName, Integer pIcon) {
        name = pName;
        icon = pIcon;
    }
}
