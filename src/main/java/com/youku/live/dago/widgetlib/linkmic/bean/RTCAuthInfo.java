/*
 * Serializable holder for an RTC auth response. An outer code and server number wrap a data block
 * with app id, user id, nonce, channel, timestamp, token, TURN credentials, a gslb address list
 * and a key. Every level implements Serializable, so the whole tree can be serialized. The nested
 * classes are static, so each can exist without an outer instance. toString walks the tree, but
 * the data block's output leaves out screenId.
 */
package com.youku.live.dago.widgetlib.linkmic.bean;

import java.io.Serializable;
import java.util.Arrays;

public class RTCAuthInfo implements Serializable {
    public int code;
    public RTCAuthInfoData data;
    public int server;

    @Override
    public String toString() {
        return "RTCAuthInfo{" +
                "code=" + code +
                ", data=" + data +
                ", server=" + server +
                '}';
    }

    public static class RTCAuthInfoData implements Serializable {

        public String appid;
        public String userid;
        public String nonce;
        public String screenId;
        public String channelId;
        public long timestamp;
        public String token;
        public RTCAuthInfoDataTurn turn;
        /**
         * Printed with Arrays.toString so the elements appear rather than the array identity; a
         * null array prints "null".
         */
        public String[] gslb;
        public String key;

        @Override
        public String toString() {
            return "RTCAuthInfoData{" +
                    "appid='" + appid + '\'' +
                    ", userid='" + userid + '\'' +
                    ", nonce='" + nonce + '\'' +
                    ", channelId='" + channelId + '\'' +
                    ", timestamp=" + timestamp +
                    ", token='" + token + '\'' +
                    ", turn=" + turn +
                    ", gslb=" + Arrays.toString(gslb) +
                    ", key='" + key + '\'' +
                    '}';
        }

        public static class RTCAuthInfoDataTurn implements Serializable {
            public String username;
            public String password;

            @Override
            public String toString() {
                return "RTCAuthInfoDataTurn{" +
                        "username='" + username + '\'' +
                        ", password='" + password + '\'' +
                        '}';
            }
        }


    }

}
