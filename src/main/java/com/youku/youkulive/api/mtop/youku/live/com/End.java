/*
 * Describes the request that ends a live stream. The caller fills Parameter with the live ID
 * through pushData, and the response is read as Result, whose payload sits two wrappers deep. Api
 * ties these to the endpoint name at version 1.0.
 */
package com.youku.youkulive.api.mtop.youku.live.com;

import com.youku.youkulive.sdk.base.BaseApi;
import com.youku.youkulive.sdk.base.BaseParameter;
import com.youku.youkulive.sdk.base.BaseResultBean;
import com.youku.youkulive.sdk.base.BaseResultDataBean;

import java.io.Serializable;

/**
 * 直播接口：直播结束
 */
public class End {
    public static class Parameter extends BaseParameter {
        public Long liveId;
        /**
         * Preset to Android; pushData changes only liveId.
         */
        public String app = "Android";

        public Parameter pushData(Long liveId) {
            this.liveId = liveId;
            return this;
        }
    }

    /**
     * liveId is reached through both BaseResultBean and BaseResultDataBean before DataData.
     */
    public static class Result extends BaseResultBean<BaseResultDataBean<Result.DataData>> {
        public static class DataData implements Serializable {
            //是 类型: Long 直播ID
            public Long liveId;
            //否  类型：Object 业务数据
            public DataDataBizData bizData;
        }

        /**
         * Status pair carried in DataData.bizData.
         */
        public static class DataDataBizData implements Serializable {
            //是  类型：Integer 直播业务码
            public Integer bizCode;
            //是  类型：String 直播业务信息
            public String bizMsg;
        }

    }

    public static class Api extends BaseApi {
        public Api() {
            super("mtop.youku.live.com.end", "1.0", true);
        }
    }
}
