/*
 * Sends an MTop request built from its fields: api name, version, login flags, and the params as
 * JSON data, by GET or POST. Every overload funnels into the three-argument sync or async, which
 * builds a fresh MtopBuilder on each call and passes the answer to deliver. deliver fills an
 * INetResponseImp for an answer whose API call succeeded and hands it to the callback; any other
 * answer goes to the error callback with its message. Because nothing is kept between sends, the
 * same request object can be sent again.
 */
package com.youku.live.dsl.network;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.app.IAppInfo;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;

/**
 * INetRequest through MTop: the args go as the request's JSON data, GET or POST; the callback gets
 * the whole answer body as its source, the error callback the answer's message.
 */
public class INetRequestMtopImp implements INetRequest {
    private final String mApi;
    private final String mVersion;
    private final Map<String, String> mParams;
    private final boolean mIsPost;
    private final boolean mNeedLogin;

    public INetRequestMtopImp(String api, String version, Map<String, String> params, boolean isPost, boolean needLogin) {
        mApi = api;
        mVersion = version;
        mParams = params;
        mIsPost = isPost;
        mNeedLogin = needLogin;
    }

    private MtopBuilder build() {
        MtopRequest request = new MtopRequest();
        request.setApiName(mApi);
        request.setVersion(mVersion);
        // One flag drives both settings, so a request that needs login is sent with ecode and
        // session on, and one that doesn't with both off.
        request.setNeedEcode(mNeedLogin);
        request.setNeedSession(mNeedLogin);
        // A null map is sent as the empty JSON object rather than as null data.
        request.setData(mParams == null ? "{}" : JSON.toJSONString(mParams));
        IAppInfo appInfo = Dsl.getService(IAppInfo.class);
        return Mtop.instance(appInfo == null ? null : appInfo.getApplicationContext())
                .build(request, null)
                .reqMethod(mIsPost ? MethodEnum.POST : MethodEnum.GET);
    }

    private static void deliver(MtopResponse response, INetCallback netCallback, INetError netError) {
        // isApiSuccess is the only success test; a null response, such as an async finish event
        // without one, takes the error path.
        if (response != null && response.isApiSuccess()) {
            if (netCallback != null) {
                byte[] body = response.getBytedata();
                // Raw data is the parsed data JSON object and the source is the whole body decoded
                // as UTF-8, or null when the answer has no body; success is always true on this
                // path.
                INetResponseImp responseImp = new INetResponseImp().setRawData(response.getDataJsonObject())
                        .setSource(body == null ? null : new String(body, StandardCharsets.UTF_8))
                        .setRetCode(response.getRetCode()).setRetMessage(response.getRetMsg()).setSuccess(true);
                netCallback.onFinish(responseImp);
            }
        } else if (netError != null) {
            // A null response reports the empty string as its message; with no error callback a
            // failure is simply dropped.
            netError.onError(response == null ? "" : response.getRetMsg());
        }
    }

    @Override
    public INetRequest sync(INetCallback netCallback) {
        // The shorter overloads pass null for what they leave out; deliver skips a null callback
        // on either path.
        return sync(null, netCallback, null);
    }

    @Override
    public INetRequest async(INetCallback netCallback) {
        return async(null, netCallback, null);
    }

    @Override
    public INetRequest sync(Activity bindActivity, INetCallback netCallback) {
        return sync(bindActivity, netCallback, null);
    }

    @Override
    public INetRequest async(Activity bindActivity, INetCallback netCallback) {
        return async(bindActivity, netCallback, null);
    }

    @Override
    public INetRequest sync(INetCallback netCallback, INetError netError) {
        return sync(null, netCallback, netError);
    }

    @Override
    public INetRequest async(INetCallback netCallback, INetError netError) {
        return async(null, netCallback, netError);
    }

    @Override
    public INetRequest sync(Activity bindActivity, INetCallback netCallback, INetError netError) {
        // syncRequest blocks the calling thread until the answer arrives, so the callback runs on
        // that thread before sync returns.
        deliver(build().syncRequest(), netCallback, netError);
        return this;
    }

    @Override
    public INetRequest async(Activity bindActivity, final INetCallback netCallback, final INetError netError) {
        // The listener delivers on whatever thread MTop finishes on, while async itself returns at
        // once.
        build().addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent event, Object context) {
                deliver(event == null ? null : event.getMtopResponse(), netCallback, netError);
            }
        }).asyncRequest();
        // Returning this lets calls chain; a later send builds a new MtopBuilder.
        return this;
    }
}
