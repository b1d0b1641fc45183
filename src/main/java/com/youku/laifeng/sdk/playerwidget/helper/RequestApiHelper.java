/*
 * Sends the HTTP GET requests for a room's mic info and for its stream list. Each result reaches
 * the calling Activity through MessageSender as a numeric message code carrying the parsed model.
 * requestStreamList takes a MicInfo, the model type that requestMicInfo fetches. Both listeners
 * add their task id to the shared static mRequestIds on start and remove the response's requestId
 * when it completes or fails. This lets clearRequests abort whatever is still tracked from either
 * method.
 */
package com.youku.laifeng.sdk.playerwidget.helper;

import android.app.Activity;
import android.util.Log;

import com.youku.garbeto.baselib.support.data.RestAPI;
import com.youku.laifeng.sdk.baselib.support.data.StreamAPI;
import com.youku.laifeng.baselib.support.http.LFHttpClient;
import com.youku.laifeng.baselib.support.model.mic.MicInfo;
import com.youku.laifeng.baselib.support.msg.MessageSender;
import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.laifeng.playerwidget.model.StreamList;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class RequestApiHelper {

    private static final String TAG = "Video-Request";

    /**
     * The set is shared by every caller and written from HTTP callbacks, which is why it uses the
     * synchronized wrapper.
     */
    private static Set<Long> mRequestIds = Collections.synchronizedSet(new HashSet<Long>());

    public static void requestMicInfo(final Activity context, String roomId) {
        MyLog.d(TAG, "Get mic info");
        Log.d(TAG, "Get mic info");
        // roomId fills the format placeholder of the LF_GET_MIC_INFO template.
        String url = String.format(RestAPI.getInstance().LF_GET_MIC_INFO, roomId);
        LFHttpClient.getInstance().get(context, url, null, new LFHttpClient.RequestListener<MicInfo>() {
            @Override
            public void onStart(long taskId) {
                super.onStart(taskId);
                MyLog.d(TAG, "Get mic info: start");
                mRequestIds.add(taskId);
            }

            @Override
            public void onCompleted(LFHttpClient.OkHttpResponse<MicInfo> okHttpResponse) {
                mRequestIds.remove(okHttpResponse.requestId);
                // A successful response is sent as message 64. An unsuccessful response and
                // onException below both send 65, each with the response under key model.
                if (okHttpResponse.isSuccess()) {
                    MyLog.d(TAG, "Get mic info: success");
                    MessageSender.getInstance().sendMessageTo(context, 64, "model", okHttpResponse.response);
                } else {
                    MyLog.d(TAG, "Get mic info: fail");
                    MessageSender.getInstance().sendMessageTo(context, 65, "model", okHttpResponse.response);
                }
            }

            @Override
            public void onException(LFHttpClient.OkHttpResponse<MicInfo> okHttpResponse) {
                mRequestIds.remove(okHttpResponse.requestId);
                MyLog.d(TAG, "Get mic info: exception");
                MessageSender.getInstance().sendMessageTo(context, 65, "model", okHttpResponse.response);
            }
        });
    }

    public static void requestStreamList(final Activity context, MicInfo micInfo) {
        MyLog.d(TAG, "Get stream List");
        LFHttpClient.ParamsBuilder builder = new LFHttpClient.ParamsBuilder();
        // The three dynamic query values and the list URL are all read from micInfo.ms, so micInfo
        // and its ms must be non-null. psu goes through StreamAPI.getRealUrl before use.
        builder.add("app_id", micInfo.ms.apd);
        builder.add("alias", micInfo.ms.ln);
        builder.add("player_type", "app");
        builder.add("token", micInfo.ms.tk);

        String streamListUrl = StreamAPI.getInstance().getRealUrl(micInfo.ms.psu);

        LFHttpClient.getInstance().get(context, streamListUrl, builder.build(), new LFHttpClient.RequestListener<StreamList>() {

            @Override
            public void onStart(long taskId) {
                super.onStart(taskId);
                MyLog.d(TAG, "Get stream list: start");
                mRequestIds.add(taskId);
            }

            @Override
            public void onCompleted(LFHttpClient.OkHttpResponse<StreamList> okHttpResponse) {
                mRequestIds.remove(okHttpResponse.requestId);
                if (okHttpResponse.isSuccess()) {
                    MyLog.d(TAG, "Get stream list: success");
                    StreamList streamList = okHttpResponse.response;
                    // HTTP success alone is not enough: error_code must also be 0 for message 67.
                    // Every other outcome, exceptions included, sends 68, and all of them carry
                    // the response under model and the requested URL under extra.
                    if (streamList.error_code == 0) {
                        MessageSender.getInstance().sendMessageTo(context, 67, "model", okHttpResponse.response, "extra", okHttpResponse.url);
                    } else {
                        MyLog.d(TAG, "Get stream list: fail, error code : " + streamList.error_code);
                        MessageSender.getInstance().sendMessageTo(context, 68, "model", okHttpResponse.response, "extra", okHttpResponse.url);
                    }
                } else {
                    MyLog.d(TAG, "Get stream list: fail");
                    MessageSender.getInstance().sendMessageTo(context, 68, "model", okHttpResponse.response, "extra", okHttpResponse.url);
                }
            }

            @Override
            public void onException(LFHttpClient.OkHttpResponse<StreamList> okHttpResponse) {
                mRequestIds.remove(okHttpResponse.requestId);
                MyLog.d(TAG, "Get stream list: exception");
                MessageSender.getInstance().sendMessageTo(context, 68, "model", okHttpResponse.response, "extra", okHttpResponse.url);
            }
        });
    }

    public static void clearRequests() {
        MyLog.d(TAG, "Clear Requests " + mRequestIds.size());
        // Returns early when no request is tracked.
        if(mRequestIds == null || mRequestIds.size() <= 0) {
            return;
        }
        Long[] requestIds;
        // Iterating a synchronized set requires holding its lock, so the ids are copied and the
        // set cleared in one locked block. The abort calls then run outside the lock, where
        // callbacks can still reach the set.
        synchronized (mRequestIds) {
            requestIds = mRequestIds.toArray(new Long[0]);
            mRequestIds.clear();
        }
        for(long requestId : requestIds) {
            LFHttpClient.getInstance().abort(requestId);
        }
    }

}
