package com.youku.yktalk.sdk.base.api.mtop.model;

/**
 * One side of a chat, as written in chat and message ids: "ytid#type".
 */
public class Target {

    private String ytid;

    private String type;

    public String getYtid() {
        return ytid;
    }

    public void setYtid(String ytid) {
        this.ytid = ytid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
