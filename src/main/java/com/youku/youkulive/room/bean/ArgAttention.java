/*
 * Bean for a follow-success room message whose data payload arrives as a JSON string. setData
 * parses that string into Data, and getData serializes it back. formatTo turns the payload into an
 * AILPChatBean styled as a chat line, with the nickname, fixed colours and the source marked as
 * attention.
 */
package com.youku.youkulive.room.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.youku.live.ailproom.adapter.chatlist.ailp.AILPChatBean;

import java.util.HashMap;
import java.util.Map;

public class ArgAttention extends Arg {
    /**
     * Message name that Message matches to parse args as this class.
     */
    public static final String TAG = "follow_success";

    public Data data;

    @JSONField(name = "data")
    public String getData() {
        return JSON.toJSONString(this.data);
    }

    /**
     * Fastjson hands the data value to this setter as a string, which is then parsed into Data.
     */
    @JSONField(name = "data")
    public void setData(String data) {
        this.data = JSON.parseObject(data, Data.class);
    }

    public AILPChatBean formatTo() {
        AILPChatBean bean = null;
        // If data is null, the resulting NullPointerException is caught and null is returned.
        try {
            bean = this.data.formatTo();
        } catch (Exception e) {
            e.printStackTrace();

        }
        return bean;
    }

    public static class Data {
        public String nickName;
        public String faceUrl;
        public String text;
        public String userId;
        public String homeUrl;

        public AILPChatBean formatTo() {
            AILPChatBean bean = null;
            try {
                Map<String, Object> data = new HashMap<>();
                // Only the nickname comes from the payload; every other entry is a fixed style
                // value.
                data.put("nickNameAlpha", "FF");
                data.put("cellType", "default");
                data.put("bgColor", "000000");
                data.put("bgAlpha", "33");
                data.put("nickName", this.nickName);
                data.put("alpha", "FF");
                data.put("nickNameColor", "FCB33C");
                data.put("rgb", "FFFFFF");
                data.put("source", "attention");
                bean = new AILPChatBean(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bean;
        }
    }
}
