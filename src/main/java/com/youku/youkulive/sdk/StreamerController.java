/*
 * Static wrappers for broadcaster requests: business info, identification types, identification
 * start and finish, cart entry status, room creation and pre-creation, statistics, record saving
 * and image upload info. Each builds a new ApiBuilder, creates the request, pushes the built
 * parameter when one is taken, attaches a callback and sends asynchronously. Results come only
 * through the callback, and methods without a parameter send the request with nothing pushed.
 */
package com.youku.youkulive.sdk;

import com.youku.youkulive.api.ApiBuilder;
import com.youku.youkulive.api.mtop.youku.live.com.IdentificationList;
import com.youku.youkulive.api.mtop.youku.live.com.PgcAddGoodsEntrance;
import com.youku.youkulive.api.mtop.youku.yklive.common.identification.Finish;
import com.youku.youkulive.api.mtop.youku.yklive.common.identification.Start;
import com.youku.youkulive.api.mtop.youku.yklive.common.image.GetUploadInfo;
import com.youku.youkulive.api.mtop.youku.yklive.yk.youlb.GetBizInfo;
import com.youku.youkulive.api.mtop.youku.yklive.yk.youlb.GetStatistics;
import com.youku.youkulive.api.mtop.youku.yklive.yk.youlb.InstanceRoom;
import com.youku.youkulive.api.mtop.youku.yklive.yk.youlb.PreviewCreate;
import com.youku.youkulive.api.mtop.youku.yklive.yk.youlb.RecordSave;
import com.youku.youkulive.service.callback.AbsRequestCallback;
import com.youku.youkulive.service.net.GeneralCallback;

/**
 * 主播相关
 */
public class StreamerController {

    /**
     * 获取业务信息
     *
     * @param parameter
     * @param callback
     */
    public static void requestGetBizInfo(GetBizInfo.Parameter parameter,
                                         GeneralCallback<GetBizInfo.Result> callback) {
        // The parameter must be non-null, since build() is called on it while the request is
        // assembled. The same holds for every method here that takes one.
        new ApiBuilder().createApi(new GetBizInfo.Api())
                        .pushParams(parameter.build())
                        .setCallback(callback)
                        .async();
    }

    /**
     * 获取主播认证类型信息
     *
     * @param callback
     */
    public static void requestIdentificationList(GeneralCallback<IdentificationList.Result> callback) {
        // Takes no parameter, so pushParams is skipped and only the callback is attached.
        new ApiBuilder().createApi(new IdentificationList.Api())
                        .setCallback(callback)
                        .async();
    }

    /**
     * 是否展示加购物车入口功能
     *
     * @param callback
     */
    public static void requestUserStatus(GeneralCallback<PgcAddGoodsEntrance.Result> callback) {
        // The request sent here is PgcAddGoodsEntrance, using the same parameterless chain.
        new ApiBuilder().createApi(new PgcAddGoodsEntrance.Api())
                        .setCallback(callback)
                        .async();
    }

    /**
     * 创建直播间
     *
     * @param parameter
     * @param callback
     */
    public static void requestInstanceRoom(InstanceRoom.Parameter parameter,
                                           GeneralCallback<InstanceRoom.Result> callback) {
        new ApiBuilder().createApi(new InstanceRoom.Api())
                        .pushParams(parameter.build())
                        .setCallback(callback)
                        .async();
    }

    /**
     * 获取直播统计
     *
     * @param parameter
     * @param callback
     */
    public static void requestGetStatistics(GetStatistics.Parameter parameter,
                                            GeneralCallback<GetStatistics.Result> callback) {
        // Statistics and record save follow the same chain. Each result arrives asynchronously, so
        // callers must not read it right after the call returns.
        new ApiBuilder().createApi(new GetStatistics.Api())
                        .pushParams(parameter.build())
                        .setCallback(callback)
                        .async();
    }

    /**
     * 保存直播记录
     *
     * @param parameter
     * @param callback
     */
    public static void requestRecordSave(RecordSave.Parameter parameter,
                                         GeneralCallback<RecordSave.Result> callback) {
        new ApiBuilder().createApi(new RecordSave.Api())
                        .pushParams(parameter.build())
                        .setCallback(callback)
                        .async();
    }

    /**
     * 预创建直播间
     *
     * @param apiPath
     * @param parameter
     * @param callback
     */
    public static void requestPreviewCreate(String apiPath,
                                            PreviewCreate.Parameter parameter,
                                            GeneralCallback<PreviewCreate.Result> callback) {
        // This is the only Api here that takes a constructor argument: apiPath is handed to
        // PreviewCreate.Api, so the caller supplies the path the request object is built with.
        new ApiBuilder().createApi(new PreviewCreate.Api(apiPath))
                        .pushParams(parameter.build())
                        .setCallback(callback)
                        .async();
    }

    /**
     * 实名认证申请
     *
     * @param parameter
     * @param callback
     */
    public static void requestCommonIdentificationStart(Start.Parameter parameter,
                                                        GeneralCallback<Start.Result> callback) {
        // Start here is the identification Start from the common identification package, not the
        // broadcast Start used in StreamerClientController.
        new ApiBuilder().createApi(new Start.Api())
                        .pushParams(parameter.build())
                        .setCallback(callback)
                        .async();
    }

    /**
     * 实名认证结束
     *
     * @param parameter
     * @param callback
     */
    public static void requestCommonIdentificationFinish(Finish.Parameter parameter,
                                                         GeneralCallback<Finish.Result> callback) {
        // Two overloads share this name and differ by callback type. This one attaches a
        // GeneralCallback through setCallback and then calls async.
        new ApiBuilder().createApi(new Finish.Api())
                        .pushParams(parameter.build())
                        .setCallback(callback)
                        .async();
    }

    /**
     * 实名认证结束
     *
     * @param parameter
     * @param callback
     */
    public static void requestCommonIdentificationFinish(Finish.Parameter parameter,
                                                         AbsRequestCallback<Finish.Result> callback) {
        // The AbsRequestCallback overload skips setCallback and passes the callback straight to
        // asyncWithCallback in a single step.
        new ApiBuilder().createApi(new Finish.Api())
                        .pushParams(parameter.build())
                        .asyncWithCallback(callback);
    }

    /**
     * 获取图片上传信息
     */
    public static void requestCommonGetUploadInfo(GeneralCallback<GetUploadInfo.Result> callback) {
        // Parameterless like requestIdentificationList, and GetUploadInfo.Result reaches the
        // caller through the callback.
        new ApiBuilder().createApi(new GetUploadInfo.Api())
                        .setCallback(callback)
                        .async();
    }

}
