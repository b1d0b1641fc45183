/*
 * Sends playback telemetry to two report URLs through one lazily created instance that owns a pool
 * of three worker threads. Each report method first rebuilds the pool if it is null or shut down.
 * It then queues a task that builds the payload and posts it with the shared HTTP client, so the
 * caller never waits on the network or on device queries. ReportMPR, ReportMPE and ReportCV post
 * form parameters to the "/lr" URL and mark their record kind in the "t" field, while
 * ReportTakeTime posts a JSON body to the time-cost URL. After shutdown, the next report call
 * creates a fresh pool.
 */
package com.youku.laifeng.playerwidget.report;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.youku.garbeto.baselib.support.data.RestAPI;
import com.youku.laifeng.baselib.support.http.LFHttpClient;
import com.youku.laifeng.baselib.utils.Utils;
import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.laifeng.playerwidget.utils.PlayerUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 播放页上报组件
 */
public class PlayerReporter {
    private static final String TAG = "PlayerReporter";

    /**
     * Declared volatile so the double-checked lock in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile PlayerReporter instance;

    private String BASE = "report.example";
    /**
     * Both URLs are built once per instance from the protocol prefix and BASE, so changing BASE
     * later does not change them.
     */
    private String STREAMREPORT_LR = RestAPI.PROTOCOL_HEAD + BASE + "/lr";
    private String STREAMREPORT_TAKETIME = RestAPI.PROTOCOL_HEAD + BASE + "/v1/log/sdk/download/rtp/apptimecost";

    private ExecutorService mFixedThreadPool;

    /**
     * The unlocked null check skips locking after the first call, and the second check inside the
     * lock stops two racing threads from both constructing. The lock object is RestAPI.class, so
     * it is shared with any other code that synchronizes on that class.
     */
    public static PlayerReporter getInstance() {
        if (instance == null) {
            synchronized (RestAPI.class) {
                if (instance == null) {
                    instance = new PlayerReporter();
                    MyLog.d(TAG, "PlayerReporter new:" + instance);
                }
            }
        }
        return instance;
    }

    private PlayerReporter() {
        // At most three reports run at once; further tasks wait in the pool's queue.
        mFixedThreadPool = Executors.newFixedThreadPool(3);
    }

    /**
     * 拉流回调的状态、avg等信息上报
     */
    public void ReportMPR(final Context context, final String si, final String r, final long fl, final int tc, final int qpl, final int qps, final int qs, final String streamUrl, final String serverIp) {

        // Rebuilding the pool here is what lets reports resume after shutdown() has been called.
        if (null == mFixedThreadPool || mFixedThreadPool.isShutdown()) {
            mFixedThreadPool = Executors.newFixedThreadPool(3);
        }

        mFixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                MyLog.d(TAG, "ReportMPR room: " + r);
                String alias = "";
                String reportUrl = "";
                // The alias is taken from the stream URL's "alias" query parameter, and the whole
                // URL is sent as "pu". With a null or empty URL both stay empty strings, while a
                // URL without that parameter makes Uri return null for the alias.
                if (!TextUtils.isEmpty(streamUrl)) {
                    alias = Uri.parse(streamUrl).getQueryParameter("alias");
                    reportUrl = streamUrl;
                }

                LFHttpClient.ParamsBuilder builder = new LFHttpClient.ParamsBuilder();
                builder.add("t", "mpr").add("si", si).add("r", r).add("u", "app_a")
                        .add("fl", fl).add("tc", tc).add("qpl", qpl)
                        .add("qps", qps).add("qs", qs);
                // The network, CPU, memory and DNS values are read on the worker thread when the
                // task runs, not at the moment ReportMPR was called.
                builder.add("u", "app_a").add("ai", "101").add("v", Utils.getEasyVersionName())
                        .add("n", PlayerUtils.getNetworkType(context)).add("ci", PlayerUtils.getCpuInfo())
                        .add("mi", PlayerUtils.getMemoryMessage(context)).add("dns", PlayerUtils.getDnsInfo())
                        .add("m", PlayerUtils.getAllMemoryUsageRatio(context)).add("ma", PlayerUtils.getAppMemoryUsageRatio(context))
                        .add("ea", "")
                        .add("ov", Build.VERSION.RELEASE + "").add("os", "Android").add("pu", reportUrl)
                        .add("guid", Utils.getGUID()).add("a", alias).add("a_s", 0).add("sc", 0);

                // "psip" is added only for a non-empty server IP, so otherwise the field is absent
                // rather than blank.
                if (!TextUtils.isEmpty(serverIp)) {
                    builder.add("psip", serverIp);
                }

                // The result of the post is not inspected, so a failed report is simply lost.
                LFHttpClient.getInstance().post(null, STREAMREPORT_LR, builder.build(), null);
            }
        });
    }

    /**
     * 拉流时耗统计上报
     */
    public void ReportTakeTime(final long timestamp_get_mic_info, final long timestamp_get_mic_info_ok, final long timestamp_prepare_to_play, final long timestamp_first_frame, final String ln, final int apd, final String userID) {
        if (null == mFixedThreadPool || mFixedThreadPool.isShutdown()) {
            mFixedThreadPool = Executors.newFixedThreadPool(3);
        }
        // Each elapse is the gap between consecutive stage timestamps. For example, timestamps
        // 1000, 1150, 1300 and 1800 give 150, 150 and 500.
        final long elapse_get_mic_info_ok = timestamp_get_mic_info_ok - timestamp_get_mic_info;
        final long elapse_prepare_to_play = timestamp_prepare_to_play - timestamp_get_mic_info_ok;
        final long elapse_first_frame = timestamp_first_frame - timestamp_prepare_to_play;
        // The timing object is built on the calling thread before the task is queued, and the task
        // captures it.
        final JSONObject time = new JSONObject();
        try {
            time.put("timestamp_get_mic_info", timestamp_get_mic_info);
            time.put("timestamp_get_mic_info_ok", timestamp_get_mic_info_ok);
            time.put("timestamp_prepare_to_play", timestamp_prepare_to_play);
            time.put("timestamp_first_frame", timestamp_first_frame);

            // The sum telescopes to first frame minus get-mic-info, which is 800 in the example
            // above.
            time.put("elapse_whole", elapse_get_mic_info_ok + elapse_prepare_to_play + elapse_first_frame);
            time.put("elapse_get_mic_info_ok", elapse_get_mic_info_ok);
            time.put("elapse_prepare_to_play", elapse_prepare_to_play);
            time.put("elapse_first_frame", elapse_first_frame);

            mFixedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // Only the identity fields and the event name are added on the worker thread;
                    // a JSONException there drops this report.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("alias", ln);
                        jsonObject.put("appid", apd);
                        jsonObject.put("deviceid", userID);
                        jsonObject.put("event", "ReportCategoryAPPDownloadRTPTimeCost");
                        jsonObject.put("apptime", time);
                        LFHttpClient.getInstance().postJson(null, STREAMREPORT_TAKETIME, jsonObject, null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放器对象状态事件上报
     */
    public void ReportMPE(final String sid, final String r, final String pu) {

        if (null == mFixedThreadPool || mFixedThreadPool.isShutdown()) {
            mFixedThreadPool = Executors.newFixedThreadPool(3);
        }

        mFixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                MyLog.d(TAG, "ReportMPE room: " + r);
                String alias = "";
                // The alias is extracted the same way as in ReportMPR, but "pu" is sent with the
                // raw value even when it is null or empty.
                if (!TextUtils.isEmpty(pu)) {
                    alias = Uri.parse(pu).getQueryParameter("alias");
                }

                // This record carries no device, memory or network fields, only the room
                // identifiers, stream URL and app identity.
                LFHttpClient.ParamsBuilder builder = new LFHttpClient.ParamsBuilder();
                builder.add("t", "mpe").add("si", sid).add("r", r).add("pu", pu)
                        .add("u", "app_a").add("ai", "101").add("v", Utils.getEasyVersionName())
                        .add("a", alias).add("guid", Utils.getGUID()).add("a_s", 0).add("sc", 0);

                LFHttpClient.getInstance().post(null, STREAMREPORT_LR, builder.build(), null);
            }
        });
    }

    /**
     * 客户端性能打点统计
     */
    public void ReportCV(final Context context, final String si, final String r, final int e, final String pu) {

        if (null == mFixedThreadPool || mFixedThreadPool.isShutdown()) {
            mFixedThreadPool = Executors.newFixedThreadPool(3);
        }

        mFixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                MyLog.d(TAG, "ReportCV room: " + r);
                String alias = "";
                if (!TextUtils.isEmpty(pu)) {
                    alias = Uri.parse(pu).getQueryParameter("alias");
                }
                LFHttpClient.ParamsBuilder builder = new LFHttpClient.ParamsBuilder();
                // The "cv1" record carries the event code e together with memory and network
                // snapshots, and "ka" is always the literal empty JSON object string.
                builder.add("t", "cv1").add("si", si).add("ka", "{}").add("r", r).add("u", "app_a")
                        .add("e", e).add("pu", pu)
                        .add("m", PlayerUtils.getAllMemoryUsageRatio(context)).add("ma", PlayerUtils.getAppMemoryUsageRatio(context))
                        .add("n", PlayerUtils.getNetworkType(context))
                        .add("u", "app_a").add("ai", "101").add("v", Utils.getEasyVersionName())
                        .add("guid", Utils.getGUID()).add("a", alias).add("a_s", 0).add("sc", 0);

                LFHttpClient.getInstance().post(null, STREAMREPORT_LR, builder.build(), null);
            }
        });
    }

    /**
     * 关闭线程池任务
     */
    public void shutdown() {
        // ExecutorService.shutdown stops new submissions but lets queued reports finish. The next
        // report call then sees the shut-down pool and creates a new one.
        if (mFixedThreadPool != null && !mFixedThreadPool.isShutdown()) {
            mFixedThreadPool.shutdown();
        }
    }
}
