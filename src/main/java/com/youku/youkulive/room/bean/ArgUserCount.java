/*
 * Bean for a user-count message that holds the room id and user count as strings.
 */
package com.youku.youkulive.room.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

public class ArgUserCount extends Arg {

    public static final String TAG = "usercount";

    public String roomid;

    public String usercount;

    /**
     * The getters return the stored string passed through JSON.toJSONString, so a stored 12 is
     * read back as that text wrapped in double quotes.
     */
    @JSONField(name = "roomid")
    public String getRoomid() {
        return JSON.toJSONString(this.roomid);
    }

    @JSONField(name = "roomid")
    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    @JSONField(name = "usercount")
    public String getUsercount() {
        return JSON.toJSONString(this.usercount);
    }

    @JSONField(name = "usercount")
    public void setUsercount(String usercount) {
        this.usercount = usercount;
    }
}
