/*
 * Same request as End, bound to version 2.0 of the same endpoint name. Parameter repeats End's
 * fields, while Result's payload type is End.Result.DataData, so parsed data lands in End's
 * classes.
 */
package com.youku.youkulive.api.mtop.youku.live.com;

import com.youku.youkulive.sdk.base.BaseApi;
import com.youku.youkulive.sdk.base.BaseParameter;
import com.youku.youkulive.sdk.base.BaseResultBean;
import com.youku.youkulive.sdk.base.BaseResultDataBean;

import java.io.Serializable;

public class End2 {
    public static class Parameter extends BaseParameter {

        public Long liveId;
        public String app = "Android";

        /**
         * Returns this so it can chain with construction, as in new Parameter().pushData(id).
         */
        public Parameter pushData(Long liveId) {
            this.liveId = liveId;
            return this;
        }
    }

    public static class Result extends BaseResultBean<BaseResultDataBean<End.Result.DataData>> {
        public static class DataData implements Serializable {
            public Long liveId;
            /**
             * Typed with End's class, matching the payload type Result declares.
             */
            public End.Result.DataDataBizData bizData;
        }

        public static class DataDataBizData implements Serializable {
            public Integer bizCode;
            public String bizMsg;
        }

    }

    public static class Api extends BaseApi {
        public Api() {
            super("mtop.youku.live.com.end", "2.0", true);
        }
    }
}
