/*
 * Chat message model whose nested d object travels through JSON as a string: the fastjson getter
 * writes d out as JSON text, and the setter parses such text back into a D.
 */
package com.youku.live.dago.model.mc;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class ChatMessageModel implements Serializable {

    public String msgId;
    public String widgetName;
    public Data data;

    /**
     * Any non-null value other than "0" counts as VIP, so an empty string is VIP and null is not.
     */
    public static boolean isVip(String vipInfo) {
        return vipInfo != null && !vipInfo.equals("0");
    }

    public static class Data implements Serializable {

        public long aid;
        public long au;
        public long bt;
        public long r;
        public long t;
        public long u;
        public long i;
        public long sc;
        public long yid;
        public String fl;
        public String id;
        public String m;
        public String nk;
        public String tid;
        public String vipInfo;

        public List<Object> tms;

        public D d;

        @JSONField(name = "d")
        public String getD() {
            return JSON.toJSONString(d);
        }

        @JSONField(name = "d")
        public void setD(String d) {

            try {
                // On malformed text the error is printed and d keeps its previous value instead of
                // failing the whole message parse.
                this.d = JSON.parseObject(d, D.class);
            } catch (Throwable t) {
                t.printStackTrace();
            }

        }

        public boolean isVip() {
            return ChatMessageModel.isVip(vipInfo);
        }

        public boolean compareDid(String did) {

            // Returns false when d or its did is null, so a null argument never matches.
            return d != null && d.did != null ? d.did.equals(did) : false;

        }

    }

    public static class D implements Serializable {
        public String did;
    }

}
