/*
 * Fetches the gift configuration for a live room and keeps the latest success in static fields
 * shared by the whole process. request compares the cached result's room id with the one asked
 * for; on a match it answers synchronously from the cache, otherwise it builds an Api call through
 * ApiBuilder and relays the reply. Only successful replies update the cache, and a failure is
 * passed on without touching it. Gift takes its showConfig as a JSON string and turns it into a
 * ShowConfig object.
 */
package com.youku.youkulive.api.mtop.youku.gift.config;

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
     * Process-wide cache of the latest successful result. Later requests for the same room id
     * never reach the network.
     */
    public static Result sResult = null;

    /**
     * Room id of the request that produced sResult, written in the same success handler.
     */
    private static String sResultRoomId = null;

    /**
     * Null-safe equality: two nulls match, so a result fetched with no room id is reused by later
     * calls that also pass none.
     */
    private static boolean sameRoom(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static void request(String roomId, GeneralCallback<Result> callback) {
        request(new Parameter().pushData(roomId), callback);
    }

    public static void request(Parameter parameter, final GeneralCallback<Result> callback) {
        final String roomId = parameter.roomId;
        // The match is on roomId only; the appId on the parameter is not compared, so two calls
        // with the same room and different appId share one cached result.
        if (sResult != null && sameRoom(sResultRoomId, roomId)) {
            if (null != callback) {
                callback.onSuccess(sResult);
            }
        } else {
            new ApiBuilder().createApi(new Api())
                    .pushParams(parameter.build())
                    .setCallback(new GeneralCallback<Result>() {
                        @Override
                        public void onSuccess(Result result) {
                            // Two requests sent before either reply arrives both reach the
                            // network, and whichever succeeds last decides the cached room.
                            sResult = result;
                            sResultRoomId = roomId;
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

            /**
             * fastjson routes the showConfig key through this setter, so the value must arrive as
             * JSON text, which is parsed into ShowConfig; the matching getter writes it back out
             * as text.
             */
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
            public List<Gift> giftList;
            public long popularity;//人气
        }
    }

    public static class Parameter extends BaseParameter {
        /**
         * Defaults to the InteractType.YOUKU_LIVE value; pushData(roomId) sets the same value
         * again.
         */
        public Long appId = InteractType.YOUKU_LIVE.getValue();
        public String roomId;

        public Parameter pushData(String roomId) {
            pushData(InteractType.YOUKU_LIVE.getValue(), roomId);
            return this;
        }

        public Parameter pushData(Long appId, String roomId) {
            this.appId = appId;
            this.roomId = roomId;
            return this;
        }
    }


    public static class Api extends BaseApi {
        public Api() {
            super("mtop.youku.live.platform.gift.config.get", "1.0", false);
        }
    }

}
