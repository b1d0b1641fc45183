/*
 * Bean for an interactive chat message, decoded in two nested steps: setData parses the data
 * string into Data, and Data.setD parses its d string into D. formatTo builds an AILPChatBean from
 * the message text in m and from the sender's nickname and avatar in D, using fixed colours. Any
 * failure, including a missing data or d, is printed and yields null.
 */
package com.youku.youkulive.room.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.youku.live.ailproom.adapter.chatlist.ailp.AILPChatBean;

import java.util.HashMap;
import java.util.Map;

public class ArgChat extends Arg {
    /**
     * Message name that Message uses to parse args as ArgChat.
     */
    public static final String TAG = "interact_chat";

    public Data data;

    public String msgType;
    public long widgetId;
    public String widgetName;

    @JSONField(name = "data")
    public String getData() {
        return JSON.toJSONString(this.data);
    }

    @JSONField(name = "data")
    public void setData(String data) {
        this.data = JSON.parseObject(data, Data.class);
    }

    public AILPChatBean formatTo() {
        AILPChatBean bean = null;
        try {
            // A null data throws here, and the catch turns that into a null result.
            bean = this.data.formatTo();
        } catch (Exception e) {
            e.printStackTrace();

        }
        return bean;
    }

    public static class Data {
        public long au;
        public long t;
        public long aid;
        public long i;
        public long r;
        public String m;
        public long u;

        public D d;

        /**
         * d arrives as a nested JSON string, so it needs its own parse.
         */
        @JSONField(name = "d")
        public void setD(String d) {
            this.d = JSON.parseObject(d, D.class);
        }

        @JSONField(name = "d")
        public String getD() {
            return JSON.toJSONString(this.d);
        }

        public AILPChatBean formatTo() {
            AILPChatBean bean = null;
            try {
                // Reads d without a null check, so an absent d ends in the catch and produces a
                // null bean.
                Map<String, Object> data = new HashMap<>();
                data.put("faceIcon", "");
                data.put("type", d.cf);
                data.put("nickNameAlpha", "FF");
                data.put("face", d.uf);
                data.put("cellType", "default");
                data.put("bgColor", "000000");
                data.put("data", this.m);
                data.put("bgAlpha", "33");
                data.put("nickName", d.u);
                data.put("alpha", "FF");
                data.put("nickNameColor", "FCB33C");
                data.put("rgb", "FFFFFF");
                data.put("type", "text");
                bean = new AILPChatBean(data);
            } catch (Exception e) {
                e.printStackTrace();

            }
            return bean;
        }

        public static class D {
            public String u;
            public String uf;
            public String uid;
            public String vip;
            public String did;
            public String cf;
        }
    }
}
