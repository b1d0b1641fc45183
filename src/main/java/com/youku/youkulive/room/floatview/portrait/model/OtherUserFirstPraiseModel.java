/*
 * Serializable data holder that pairs a room id with a nested message body of three string fields.
 */
package com.youku.youkulive.room.floatview.portrait.model;

import java.io.Serializable;

public class OtherUserFirstPraiseModel implements Serializable {

    public long roomid;

    public BodyEntity body;

    // Field names are the message's short keys
    public static class BodyEntity implements Serializable {
        public String a;
        public String n;
        public String u;
    }
}
