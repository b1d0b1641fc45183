/*
 * Runs the two HTTP requests a player widget needs before playing: the mic list for a room, then
 * the stream list for one mic. Each outcome is turned into a numbered message sent through
 * MessageSender and tagged with the widget id. Each request id reported in onStart goes into one
 * static synchronized set and is removed on completion or exception, so clearRequests can abort
 * whatever is still in flight. requestStreamList reads mic.ms.apd, tk, ln and psun, so it needs a
 * mic whose ms is non-null. All members are static, so the tracked set is shared by every widget.
 */
package com.youku.laifeng.playerwidget.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.youku.garbeto.baselib.support.data.RestAPI;
import com.youku.garbeto.baselib.support.data.StreamAPI;
import com.youku.laifeng.baselib.support.http.LFHttpClientSpec;
import com.youku.laifeng.baselib.support.model.mic.MicInfo;
import com.youku.laifeng.baselib.support.msg.MessageSender;
import com.youku.garbeto.baselib.utils.LFBaseWidget;
import com.youku.laifeng.baselib.utils.Utils;
import com.youku.laifeng.baseutil.utils.FastJsonTools;
import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.laifeng.playerwidget.model.StreamList;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerRequestHelper {

    private static final String TAG = "Video-Request";
    /**
     * One set for all callers, so clearRequests aborts pending requests of every widget, not only
     * the caller's.
     */
    private static Set<Long> mRequestIds = Collections.synchronizedSet(new HashSet<Long>());

    /**
     * The room id is formatted into the URL and the widget id goes in the "no" entry. On success
     * the "mcs" field is parsed as a MicInfo list and sent as message 64. A non-success response
     * or a JSON error sends message 65 with the raw response.
     */
    public static void requestMicInfo(final Activity activity, final String id, final int widgetId) {
        MyLog.d(TAG, "Get mic info");
        String url = String.format(RestAPI.getInstance().LF_GET_MIC_INFO, id);
        LFHttpClientSpec.ParamsBuilder builder = new LFHttpClientSpec.ParamsBuilder();
        builder.add("no", widgetId);
        Map<String, String> headers = builder.build();
        LFHttpClientSpec.getInstance().get(activity, url, headers, new LFHttpClientSpec.RequestListener<String>() {
            @Override
            public void onStart(long requestId) {
                super.onStart(requestId);
                MyLog.d(TAG, "Get mic info: start");
                mRequestIds.add(requestId);
            }

            @Override
            public void onCompleted(LFHttpClientSpec.OkHttpResponse<String> data) {
                mRequestIds.remove(data.requestId);
                // Stays false both for a non-success response and for a JSON parse error, so both
                // end in the single failure message below.
                boolean success = false;
                if (data.isSuccess()) {
                    try {
                        JSONObject jsonObject = new JSONObject(data.responseData);
                        String micStr = jsonObject.optString("mcs");
                        List<MicInfo> list = FastJsonTools.deserializeList(micStr, MicInfo.class);
                        MyLog.d(TAG, "Get mic info: success");
                        MessageSender.getInstance().sendMessageTo(activity, 64,
                                "model", list, "extra", widgetId);
                        success = true;
                    } catch (JSONException e) {
                        MyLog.d(TAG, "Get mic info: json parse fail");
                        e.printStackTrace();
                    }
                }
                if (!success) {
                    MyLog.d(TAG, "Get mic info: fail");
                    MessageSender.getInstance().sendMessageTo(activity, 65,
                            "model", data.response, "extra", widgetId);
                }
            }

            @Override
            public void onException(LFHttpClientSpec.OkHttpResponse<String> data) {
                mRequestIds.remove(data.requestId);
                MyLog.d(TAG, "Get mic info: exception");
                // Falls back to the application context when the activity is null or finishing, so
                // the failure message is still delivered; onCompleted has no such fallback.
                Context context;
                if (activity != null && !activity.isFinishing()) {
                    context = activity;
                } else {
                    context = LFBaseWidget.getApplicationContext();
                }
                MessageSender.getInstance().sendMessageTo(context, 65,
                        "model", data.response, "extra", widgetId);
            }
        });
    }

    public static void requestStreamList(final Activity activity, final MicInfo mic, final int widgetId, final boolean isActor, final String wallFormat) {
        LFHttpClientSpec.ParamsBuilder builder = new LFHttpClientSpec.ParamsBuilder();
        builder.add("Action", "Schedule");
        builder.add("Version", "2.0");
        // The timestamp comes from getUTCTime in the form yyyy-MM-ddTHH:mm:ssZ.
        builder.add("Timestamp", getUTCTime());
        builder.add("CallerVersion", Utils.getEasyVersionName());
        builder.add("Caller", "AndroidApp");
        builder.add("AppId", mic.ms.apd);
        builder.add("Token", mic.ms.tk);
        builder.add("StreamName", mic.ms.ln);
        /*
        * 连麦的时候要给format参数传递Rtp进行取流;
        * 如果是混屏接口，要分别判断传递Rtp和HttpFlv；
        * 其余情况，传HttpFlv,Rtp;
        * */
        if (isActor) {
            builder.add("Format", "Rtp");
        } else {
            // Example: a wall format of "Sdp" gives Rtp, any other non-empty value gives HttpFlv,
            // and null or empty gives "HttpFlv,Rtp".
            if (!TextUtils.isEmpty(wallFormat)) {
                if ("Sdp".equals(wallFormat)) {
                    builder.add("Format", "Rtp");
                } else {
                    builder.add("Format", "HttpFlv");
                }
            } else {
                builder.add("Format", "HttpFlv,Rtp");
            }
        }
        final Map<String, String> headers = builder.build();

        MyLog.i(TAG, "devStream requestStreamList ParamsBuilder->Format:" + headers.get("Format"));

        // The parameters built above are passed to get() as its headers map, and the URL is
        // resolved from mic.ms.psun.
        String url = StreamAPI.getInstance().getRealUrl(mic.ms.psun);
        LFHttpClientSpec.getInstance().get(activity, url, headers, new LFHttpClientSpec.RequestListener<StreamList>() {
            @Override
            public void onStart(long requestId) {
                super.onStart(requestId);
                MyLog.d(TAG, "Get stream list: start");
                mRequestIds.add(requestId);
            }

            @Override
            public void onCompleted(LFHttpClientSpec.OkHttpResponse<StreamList> data) {
                mRequestIds.remove(data.requestId);
                // Success needs both a body Code of "Success" and HTTP 200; otherwise message 68
                // carries the body's Code. On success, message 67 carries the whole StreamList.
                if (!"Success".equals(data.response.Code) || data.code != 200) {
                    MyLog.d(TAG, "Get stream list: fail");
                    MessageSender.getInstance().sendMessageTo(activity, 68,
                            "model", data.response.Code, "extra", widgetId);
                    return;
                }
                MyLog.d(TAG, "Get stream list: success");
                MessageSender.getInstance().sendMessageTo(activity, 67,
                        "model", data.response, "extra", widgetId);
            }

            @Override
            public void onException(LFHttpClientSpec.OkHttpResponse<StreamList> data) {
                mRequestIds.remove(data.requestId);
                MyLog.d(TAG, "Get stream list: exception");
                // "Request Fail" is kept unless the error body parses to a StreamList with a
                // non-empty Code.
                String code = "Request Fail";
                if (!TextUtils.isEmpty(data.responseData)) {
                    StreamList streamList = FastJsonTools.deserialize(data.responseData, StreamList.class);
                    if (streamList != null && !TextUtils.isEmpty(streamList.Code)) {
                        code = streamList.Code;
                    }
                }
                Context context;
                if (activity != null && !activity.isFinishing()) {
                    context = activity;
                } else {
                    context = LFBaseWidget.getApplicationContext();
                }
                MessageSender.getInstance().sendMessageTo(context, 68,
                        "model", code, "extra", widgetId);
            }
        });
    }

    public static void clearRequests() {
        MyLog.d(TAG, "Clear Requests " + mRequestIds.size());
        // Takes every tracked request out of the set, then aborts it.
        if (mRequestIds != null && mRequestIds.size() > 0) {
            // Takes a snapshot under the set's lock and aborts outside it, so the HTTP client is
            // never called while the set is locked and callbacks can still remove ids.
            Set<Long> ids;
            synchronized (mRequestIds) {
                ids = new HashSet<Long>(mRequestIds);
                mRequestIds.clear();
            }
            Iterator<Long> iterator = ids.iterator();
            while (iterator.hasNext()) {
                long id = iterator.next();
                LFHttpClientSpec.getInstance().abort(id);
            }
        }
    }

    /**
     * Calendar months are zero-based, hence the +1. Example: local 08:15:30 at UTC+8 with no DST
     * becomes 00:15:30Z; crossing midnight also rolls the day, month and year back through
     * Calendar.add.
     */
    public static String getUTCTime() {
        Calendar calendar_local = Calendar.getInstance();
        // shift local time back by zone and DST offsets to get UTC
        calendar_local.add(Calendar.MILLISECOND, -(calendar_local.get(Calendar.ZONE_OFFSET) + calendar_local.get(Calendar.DST_OFFSET)));
        return String.format("%04d-%02d-%02dT%02d:%02d:%02dZ", calendar_local.get(Calendar.YEAR),
                calendar_local.get(Calendar.MONTH) + 1, calendar_local.get(Calendar.DAY_OF_MONTH), calendar_local.get(Calendar.HOUR_OF_DAY),
                calendar_local.get(Calendar.MINUTE), calendar_local.get(Calendar.SECOND));
    }

}
