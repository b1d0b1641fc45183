/*
 * Static wrappers for streamer requests: starting and ending a broadcast, uploading push stream
 * info, and the ban list, ban, unban and fans requests. Every method follows one chain: a new
 * ApiBuilder per call, then the request object, the built parameter, the callback and async.
 * Nothing is returned, so callers wait on the callback, and no fields are shared between calls.
 */
package com.youku.youkulive.sdk;

import com.youku.youkulive.api.ApiBuilder;
import com.youku.youkulive.api.mtop.youku.live.com.Ban;
import com.youku.youkulive.api.mtop.youku.live.com.End;
import com.youku.youkulive.api.mtop.youku.live.com.End2;
import com.youku.youkulive.api.mtop.youku.live.com.Fans;
import com.youku.youkulive.api.mtop.youku.live.com.PushStreamInfo2;
import com.youku.youkulive.api.mtop.youku.live.com.Start;
import com.youku.youkulive.api.mtop.youku.live.com.Start2;
import com.youku.youkulive.api.mtop.youku.live.com.UBan;
import com.youku.youkulive.api.mtop.youku.live.com.UserList;
import com.youku.youkulive.service.net.GeneralCallback;

/**
 * 主播相关
 */
public class StreamerClientController {

    /**
     * SaaS 开始直播
     *
     * @param parameter
     * @param callback
     */
    public static void requestSaasStart2(Start2.Parameter parameter,
                                         GeneralCallback<Start.Result> callback) {
        // Sends Start2's request but reports through a Start.Result callback, so this start
        // request shares its result type with Start.
        new ApiBuilder().createApi(new Start2.Api())
                        .pushParams(parameter.build())
                        .setCallback(callback)
                        .async();
    }

    /**
     * SaaS 结束直播
     *
     * @param parameter
     * @param callback
     */
    public static void requestSaasEnd2(End2.Parameter parameter,
                                       GeneralCallback<End.Result> callback) {
        // Likewise, End2 sends its own request while the callback is typed End.Result.
        new ApiBuilder().createApi(new End2.Api())
                        .pushParams(parameter.build())
                        .setCallback(callback)
                        .async();
    }


    /**
     * SaaS 上传推流信息
     *
     * @param parameter
     * @param callback
     */
    public static void requestSassPushStreamInfo2(PushStreamInfo2.Parameter parameter,
                                                  GeneralCallback<PushStreamInfo2.Result> callback) {
        // The parameter must be non-null, because build() is called on it before the request is
        // sent.
        new ApiBuilder().createApi(new PushStreamInfo2.Api())
                        .pushParams(parameter.build())
                        .setCallback(callback)
                        .async();
    }

    /**
     * 禁言列表
     *
     * @param parameter
     * @param callback
     */
    public static void requestUserList(UserList.Parameter parameter,
                                       GeneralCallback<UserList.Result> callback) {
        // Uses the same builder chain as the rest: the list parameters are built and pushed, and
        // UserList.Result comes back only through the callback.
        new ApiBuilder().createApi(new UserList.Api())
                        .pushParams(parameter.build())
                        .setCallback(callback)
                        .async();
    }

    /**
     * 指定禁言
     *
     * @param parameter
     * @param callback
     */
    public static void userBan(Ban.Parameter parameter,
                               GeneralCallback<Ban.Result> callback) {
        // Ban and UBan are separate requests with their own parameter types, so unbanning is not a
        // flag on Ban.
        new ApiBuilder().createApi(new Ban.Api())
                        .pushParams(parameter.build())
                        .setCallback(callback)
                        .async();
    }

    /**
     * 解除指定禁言
     *
     * @param parameter
     * @param callback
     */
    public static void userUBan(UBan.Parameter parameter,
                                GeneralCallback<UBan.Result> callback) {
        new ApiBuilder().createApi(new UBan.Api())
                        .pushParams(parameter.build())
                        .setCallback(callback)
                        .async();
    }

    /**
     * 获取粉丝列表
     *
     * @param parameter
     * @param callback
     */
    public static void userFans(Fans.Parameter parameter,
                                GeneralCallback<Fans.Data> callback) {
        // Unlike the others, the callback here is typed Fans.Data instead of a Result class.
        new ApiBuilder().createApi(new Fans.Api())
                        .pushParams(parameter.build())
                        .setCallback(callback)
                        .async();
    }

}
