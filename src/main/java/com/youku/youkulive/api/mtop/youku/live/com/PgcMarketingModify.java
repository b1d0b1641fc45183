/*
 * Describes the request that changes a room's marketing card setting: pushData sets the target id
 * and state, and Result extends BaseResultDataBean directly instead of being wrapped in
 * BaseResultBean as in End and Start.
 */
package com.youku.youkulive.api.mtop.youku.live.com;

import com.youku.youkulive.sdk.base.BaseApi;
import com.youku.youkulive.sdk.base.BaseParameter;
import com.youku.youkulive.sdk.base.BaseResultDataBean;

import java.io.Serializable;

/**
 * 直播接口：开通营销卡片
 */
public class PgcMarketingModify {
    public static class Parameter extends BaseParameter {

        public Long id;
        /**
         * Primitive, so it is false until pushData sets it.
         */
        public boolean state;

        public Parameter pushData(Long id, boolean state) {
            this.id = id;
            this.state = state;
            return this;
        }
    }

    public static class Result extends BaseResultDataBean<PgcMarketingModify.Result.Data> {
        public static class Data implements Serializable {
            public boolean result;
        }
    }

    public static class Api extends BaseApi {
        public Api() {
            super("mtop.pugc.live.room.change", "1.0", true);
        }
    }
}
