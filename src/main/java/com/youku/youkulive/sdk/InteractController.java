/*
 * Static wrappers for two interaction requests: fetching widget status and sending a chat message.
 * Each call builds a fresh ApiBuilder, pushes the built parameter, attaches the callback and fires
 * the request asynchronously, so results arrive only through the callback. A null parameter throws
 * at build() before anything is sent.
 */
package com.youku.youkulive.sdk;

import com.youku.youkulive.api.ApiBuilder;
import com.youku.youkulive.api.mtop.youku.live.interact.chat.room.Chat;
import com.youku.youkulive.api.mtop.youku.live.interact.platform.widgetInitInfo.Get;
import com.youku.youkulive.service.net.GeneralCallback;

/**
 * IM互动相关
 */
public class InteractController {

    /**
     * 获取组件开启状态
     *
     * @param parameter
     * @param callback
     */
    public static void requestInteractGetWidgets(Get.Parameter parameter,
                                                 GeneralCallback<Get.Result> callback) {
        new ApiBuilder().createApi(new Get.Api())
                        .pushParams(parameter.build())
                        .setCallback(callback)
                        .async();
    }

    /**
     * 发布聊天信息接口
     * @param parameter
     * @param callback
     */
    public static void requestInteractSendChat(Chat.Parameter parameter,
                                               GeneralCallback<Chat.Result> callback) {
        new ApiBuilder().createApi(new Chat.Api())
                        .pushParams(parameter.build())
                        .setCallback(callback)
                        .async();
    }

}
