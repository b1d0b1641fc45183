/*
 * Holds one plugin entry: an int id given at construction that can be changed later, an icon font
 * resource int, a name and an action string. No field is validated, so each stays null or zero
 * until set.
 */
package com.youku.messagecenter.chat.vo;

public class PluginInfoBean {
    private int mId;
    private int mIconFontResource;
    private String mName;
    private String action;

    public PluginInfoBean(int id) {
        mId = id;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public int getIconFontResource() {
        return mIconFontResource;
    }

    public void setIconFontResource(int mIconFontResource) {
        this.mIconFontResource = mIconFontResource;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
