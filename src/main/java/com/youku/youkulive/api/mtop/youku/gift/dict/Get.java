/*
 * Fetches the gift dictionary and caches the first successful reply in a static field for the rest
 * of the process. request answers from that cache whenever it is set, whatever parameters are
 * passed; only when it is null does it send an Api call through ApiBuilder and store the result on
 * success. Failures are relayed to the caller and leave the cache empty, so the next call tries
 * the network again.
 */
package com.youku.youkulive.api.mtop.youku.gift.dict;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.youku.youkulive.api.ApiBuilder;
import com.youku.youkulive.sdk.base.BaseApi;
import com.youku.youkulive.sdk.base.BaseParameter;
import com.youku.youkulive.sdk.base.BaseResultBean;
import com.youku.youkulive.sdk.constants.InteractType;
import com.youku.youkulive.service.net.GeneralCallback;

import java.util.List;

public class Get {

    /**
     * Public and unkeyed; setting it back to null is the only way in this class to make request
     * reach the network again.
     */
    public static Result sResult = null;

    public static void request(Parameter parameter, final GeneralCallback<Result> callback) {
        // A dictionary cached for one appId is returned for a later call with a different appId.
        if (sResult != null) {
            if (null != callback) {
                callback.onSuccess(sResult);
            }
        } else {
            new ApiBuilder().createApi(new Api())
                    .pushParams(parameter.build())
                    .setCallback(new GeneralCallback<Result>() {
                        @Override
                        public void onSuccess(Result result) {
                            sResult = result;
                            if (null != callback) {
                                callback.onSuccess(result);
                            }
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMsg) {
                            if (null != callback) {
                                callback.onFailure(errorCode, errorMsg);
                            }
                        }
                    }).async();

        }

    }


    public static class Result extends BaseResultBean<Result.Data> {
        public static class ShowConfig {
            public String format;
            public String url;
            public long resId;
        }

        public static class Gift {
            public long id;
            public String name;
            public String desc;
            public long type;//礼物类型
            public long value;//礼物价值
            public String icon120;
            public String gif;
            public String giftTagMap;//角标

            public ShowConfig showConfig;

            @JSONField(name = "showConfig")
            public void setShowConfig(String data) {
                this.showConfig = JSON.parseObject(data, ShowConfig.class);
            }

            @JSONField(name = "showConfig")
            public String getShowConfig() {
                return JSON.toJSONString(this.showConfig);
            }

            public long status;
        }

        public static class Data {
            /**
             * The gift list sits under the key result inside Data.
             */
            public List<Gift> result;
        }
    }

    public static class Parameter extends BaseParameter {
        public Long appId = InteractType.YOUKU_LIVE.getValue();

        public Parameter pushData(Long appId) {
            this.appId = appId;
            return this;
        }
    }

    public static class Api extends BaseApi {
        public Api() {
            super("mtop.youku.gift.dict.get", "1.0", false);
        }
    }

}
