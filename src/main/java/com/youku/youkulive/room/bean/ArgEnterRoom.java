/*
 * Bean for an enter-room message whose data string is parsed into Data by setData and serialized
 * back by getData. formatTo maps the entry text and nickname onto an AILPChatBean for display in
 * the chat list, using fixed style values. Errors are printed and give null.
 */
package com.youku.youkulive.room.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.youku.live.ailproom.adapter.chatlist.ailp.AILPChatBean;

import java.util.HashMap;
import java.util.Map;

public class ArgEnterRoom extends Arg {
    public static final String TAG = "enter_room";

    public Data data;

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
            // When data is null, the NullPointerException is caught, so callers must handle a null
            // bean.
            bean = this.data.formatTo();
        } catch (Exception e) {
            e.printStackTrace();

        }
        return bean;
    }

    public static class Data {
        public String roomId;
        public String content;
        public String userId;
        public String nickname;
        public String avatar;

        public AILPChatBean formatTo() {
            AILPChatBean bean = null;
            try {
                Map<String, Object> data = new HashMap<>();
                data.put("faceIcon", "");
                data.put("nickNameAlpha", "FF");
                data.put("cellType", "default");
                data.put("bgColor", "000000");
                // Only content and nickname are taken from the payload; the other entries are
                // fixed style values.
                data.put("data", this.content);
                data.put("bgAlpha", "33");
                data.put("nickName", this.nickname);
                data.put("alpha", "FF");
                data.put("nickNameColor", "FFFFFF");
                data.put("nickNameAlpha", "80");
                data.put("rgb", "FFFFFF");
                data.put("type", "text");
                bean = new AILPChatBean(data);
            } catch (Exception e) {
                e.printStackTrace();

            }
            return bean;
        }
    }
}
