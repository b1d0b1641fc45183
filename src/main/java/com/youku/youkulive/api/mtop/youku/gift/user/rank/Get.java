/*
 * Fetches a room's gift rank data and caches the latest success under a composite key of appId,
 * roomId and rankType. request builds the key, answers from the cache when it matches, and
 * otherwise sends an Api call through ApiBuilder, storing key and result only on success. The
 * pushData overloads fill in the YOUKU_LIVE app id and the userRank type when these are not given.
 */
package com.youku.youkulive.api.mtop.youku.gift.user.rank;

import com.youku.youkulive.api.ApiBuilder;
import com.youku.youkulive.sdk.base.BaseApi;
import com.youku.youkulive.sdk.base.BaseParameter;
import com.youku.youkulive.sdk.base.BaseResultBean;
import com.youku.youkulive.sdk.constants.InteractType;
import com.youku.youkulive.service.net.GeneralCallback;

public class Get {

    /**
     * Cached after the latest success and reused only by calls with the same appId, roomId
     * and rankType.
     */
    public static Result sResult = null;
    private static String sResultKey = null;

    public static void request(String roomId, GeneralCallback<Result> callback) {
        request(new Parameter().pushData(roomId), callback);
    }

    public static void request(Parameter parameter, final GeneralCallback<Result> callback) {
        // String concatenation turns nulls into the text null, so appId 7, roomId "123" and
        // rankType "userRank" give "7|123|userRank", while a missing roomId gives
        // "7|null|userRank".
        final String key = parameter.appId + "|" + parameter.roomId + "|" + parameter.rankType;
        // key is never null, so calling equals on it works while sResultKey is still null before
        // the first success.
        if (sResult != null && key.equals(sResultKey)) {
            if (null != callback) {
                callback.onSuccess(sResult);
            }
        } else {
            new ApiBuilder().createApi(new Api())
                    .pushParams(parameter.build())
                    .setCallback(new GeneralCallback<Result>() {
                        @Override
                        public void onSuccess(Result result) {
                            // Key and result are written together here and nowhere else, so a
                            // failed call leaves the previous cached pair in place.
                            sResultKey = key;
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
        public static class Data {
            public long appId;
            public long roomId;
            public long income;
        }
    }

    public static class Parameter extends BaseParameter {
        public Long appId = InteractType.YOUKU_LIVE.getValue();
        public String roomId;
        /**
         * Stays null unless a pushData overload runs, and then appears as null in the cache key.
         */
        public String rankType;//排行榜类型，默认userRank


        public static final String RANK_TYPE_USER_RANK = "userRank";
        public static final String RANK_TYPE_TARGET_RANK = "targetRank";


        /**
         * Each shorter overload delegates to the three-argument form, so every overload sets all
         * three fields.
         */
        public Parameter pushData(String roomId) {
            pushData(InteractType.YOUKU_LIVE.getValue(), roomId, RANK_TYPE_USER_RANK);
            return this;
        }

        public Parameter pushData(Long appId, String roomId) {
            pushData(appId, roomId, RANK_TYPE_USER_RANK);
            return this;
        }

        public Parameter pushData(Long appId, String roomId, String rankType) {
            this.appId = appId;
            this.roomId = roomId;
            this.rankType = rankType;
            return this;
        }
    }

    public static class Api extends BaseApi {
        public Api() {
            super("mtop.youku.gift.user.rank.get", "1.0", false);
        }
    }

}
