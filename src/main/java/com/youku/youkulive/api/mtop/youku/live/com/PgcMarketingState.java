/*
 * Describes the query for a room's marketing card status: pushData sets roomId, Result's Data
 * holds one boolean, and Api binds the endpoint at version 1.0.
 */
package com.youku.youkulive.api.mtop.youku.live.com;

import com.youku.youkulive.sdk.base.BaseApi;
import com.youku.youkulive.sdk.base.BaseParameter;
import com.youku.youkulive.sdk.base.BaseResultBean;

import java.io.Serializable;

/**
 * 直播接口：查询营销卡片开通状态
 */
public class PgcMarketingState {
    public static class Parameter extends BaseParameter {
        /**
         * Primitive long, so it reads 0 if pushData is never called.
         */
        public long roomId;

        public Parameter pushData(long roomId) {
            this.roomId = roomId;
            return this;
        }
    }

    public static class Result extends BaseResultBean<PgcMarketingState.Result.Data> {
        public static class Data implements Serializable {
            public boolean isMarketing;
        }
    }

    public static class Api extends BaseApi {
        public Api() {
            super("mtop.pugc.live.room.get", "1.0", true);
        }
    }
}
