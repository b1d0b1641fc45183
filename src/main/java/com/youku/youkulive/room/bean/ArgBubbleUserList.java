/*
 * Bean for a bubble user-list message. Body arrives as a JSON string and is parsed into Body,
 * whose own data string is parsed into a list of Data entries.
 */
package com.youku.youkulive.room.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class ArgBubbleUserList extends Arg {
    public static final String TAG = "BubbleUserList";

    public Body body;
    public String r;

    @JSONField(name = "body")
    public Body getBody() {
        return this.body;
    }

    /**
     * Parsing body here triggers Body.setData, so both layers are decoded in one pass.
     */
    @JSONField(name = "body")
    public void setBody(String body) {
        this.body = JSON.parseObject(body, Body.class);
    }

    public static class Body {
        public List<Data> data;
        public long l;
        public long o;

        @JSONField(name = "data")
        public String getData() {
            return JSON.toJSONString(this.data);
        }

        /**
         * Each element of the data array becomes one Data entry.
         */
        @JSONField(name = "data")
        public void setData(String data) {
            this.data = JSON.parseArray(data, Data.class);
        }
    }

    public static class Data {
        public String u;
        public String a;
        public String roomId;
        public String coins;
        public String t;
    }
}
