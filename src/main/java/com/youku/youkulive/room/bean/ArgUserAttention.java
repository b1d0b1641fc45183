/*
 * Bean for an attention message carrying a room id and a body string that setBody parses into
 * Body.
 */
package com.youku.youkulive.room.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

public class ArgUserAttention extends Arg {
    public static final String TAG = "attention";

    /**
     * Boxed, so it stays null when the JSON has no roomid.
     */
    public Long roomid;

    public Body body;

    @JSONField(name = "body")
    public Body getBody() {
        return this.body;
    }

    @JSONField(name = "body")
    public void setBody(String body) {
        this.body = JSON.parseObject(body, Body.class);
    }

    public static class Body {
        public long an;
    }
}
