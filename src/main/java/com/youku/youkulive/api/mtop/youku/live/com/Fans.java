/*
 * Describes a channel info request: Parameter takes uid as a string and caller as a Long through
 * pushData, Data types the response payload as FansData inside BaseResultBean, and Api binds the
 * named endpoint at version 1.0.
 */
package com.youku.youkulive.api.mtop.youku.live.com;

import com.youku.youkulive.sdk.base.BaseApi;
import com.youku.youkulive.sdk.base.BaseParameter;
import com.youku.youkulive.sdk.base.BaseResultBean;

public class Fans {
    public static class Parameter extends BaseParameter {

        public String uid;
        public Long caller;

        public Parameter pushData(String uid, Long caller) {
            this.uid = uid;
            this.caller = caller;
            return this;
        }
    }


    public static class Data extends BaseResultBean<FansData> {
    }

    public static class Api extends BaseApi {
        public Api() {
            super("mtop.youku.pgc.zpd.channelinfo.get", "1.0", true);
        }
    }
}
