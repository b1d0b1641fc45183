/*
 * Describes the request that adds a chat ban in a live room: Parameter holds the request fields,
 * Result gives the response shape, and Api binds both to the named endpoint at version 1.0.
 */
package com.youku.youkulive.api.mtop.youku.live.com;

import com.youku.youkulive.sdk.base.BaseApi;
import com.youku.youkulive.sdk.base.BaseParameter;
import com.youku.youkulive.sdk.base.BaseResultBean;

import java.io.Serializable;

public class Ban {
    public static class Parameter extends BaseParameter {
        public Long appId = 1000l;
        public Long roomId;
        public Long userId;
        public int type = 2;
        public Long endTime;

        /**
         * Sets only roomId, userId and endTime, so appId and type keep their preset values; it
         * returns this so calls can chain.
         */
        public Parameter pushData(Long roomId, Long userId, Long endTime) {
            this.roomId = roomId;
            this.userId = userId;
            this.endTime = endTime;
            return this;
        }
    }

    public static class Result extends BaseResultBean<Result.DataData> {
        public static class DataData implements Serializable {

        }
    }

    public static class Api extends BaseApi {
        public Api() {
            super("mtop.youku.live.interact.chat.room.chat.ban.add", "1.0", true);
        }
    }
}
