/*
 * Sends playback statistics as HTTP POSTs to one fixed endpoint from a single, lazily created
 * instance. Each Report* method returns at once and does its work on one of three pooled threads.
 * On that thread it builds a parameter set tagged with a type value ("mpr", "mpe" or "cv1"), adds
 * the caller's values, app and device details, and an alias read from the stream URL's query, then
 * posts it. The shared pool is rebuilt on the next report if it is missing or shut down, so
 * shutdown() does not stop later reports. Because three threads run the tasks, reports may arrive
 * in a different order than they were requested.
 */
package com.youku.laifeng.sdk.playerwidget.report;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.youku.garbeto.baselib.support.data.RestAPI;
import com.youku.laifeng.baselib.support.http.LFHttpClient;
import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.laifeng.baselib.utils.Utils;
import com.youku.laifeng.playerwidget.utils.PlayerUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 播放左右logger直达数据发送
 */
public class PlayerReporter {
    private static final String TAG = "PlayerReporter";
    /**
     * Volatile so that double-checked locking in getInstance() never hands another thread a partly
     * constructed object.
     */
    private static volatile PlayerReporter instance = null;
    private String BASE = "pstat.example";
    /**
     * Built once from BASE when the object is created, so changing BASE afterwards does not change
     * the URL used.
     */
    private String STREAMREPORT_LR = "http://" + BASE + "/lr";

    /**
     * Shared by all three report methods; it is replaced with a new three-thread pool whenever it
     * is found shut down.
     */
    private ExecutorService mFixedThreadPool = null;

    /**
     * The first null check skips locking once the instance exists; the second, inside the lock,
     * stops two racing threads from both constructing one.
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

        mFixedThreadPool = Executors.newFixedThreadPool(3);
    }

    public void ReportMPR(final Context context, final String sid, final String r, final long fl, final int tc, final int qpl, final int qps,
                          final int qs, final String streamUrl, final int sc) {
        // Without this, a report made after shutdown() would be rejected by the closed pool
        // instead of being sent.
        if (mFixedThreadPool == null || mFixedThreadPool.isShutdown()) {
            mFixedThreadPool = Executors.newFixedThreadPool(3);
        }
        mFixedThreadPool.execute(new Runnable() {

            @Override
            public void run() {
                MyLog.d(TAG, "ReportMPR sc : " + sc + "  room: " + r);
                String alias = "";
                if(!TextUtils.isEmpty(streamUrl))
                alias = Uri.parse(streamUrl).getQueryParameter("alias");
                LFHttpClient.ParamsBuilder builder = new LFHttpClient.ParamsBuilder();
                builder.add("t", "mpr")
                        .add("si", sid)
                        .add("r", r)
                        .add("u", "app_a")
                        .add("fl", fl)
                        .add("tc", tc)
                        .add("qpl", qpl)
                        .add("qps", qps)
                        .add("qs", qs);
                // Network, CPU, memory and DNS details are read here on the worker thread, so they
                // describe the device when the task runs, not when the report was requested.
                builder.add("u", "app_a")
                        .add("ai", "101")
                        .add("v", Utils.getEasyVersionName())
                        .add("n", PlayerUtils.getNetworkType(context))
                        .add("ci", PlayerUtils.getCpuInfo())
                        .add("mi", PlayerUtils.getMemoryMessage(context))
                        .add("dns", PlayerUtils.getDnsInfo())
                        .add("m", PlayerUtils.getAllMemoryUsageRatio(context))
                        .add("ma", PlayerUtils.getAppMemoryUsageRatio(context))
                        .add("ea", "")
                        .add("ov", Build.VERSION.RELEASE + "")
                        .add("os", "Android")
                        .add("pu", streamUrl)
                        .add("guid", Utils.getGUID())
                        .add("a", alias)
                        .add("a_s", 0)
                        .add("sc", sc);

                // The post is started and the result is not examined here, so a failed send is not
                // retried by this class.
                LFHttpClient.getInstance().post(null, STREAMREPORT_LR,
                        builder.build(), null);
            }
        });
    }

    /**
     * mpe
     */
    public void ReportMPE( final String sid, final String r, final String pu, final int sc) {
        if (mFixedThreadPool == null || mFixedThreadPool.isShutdown()) {
            mFixedThreadPool = Executors.newFixedThreadPool(3);
        }
        mFixedThreadPool.execute(new Runnable() {

            @Override
            public void run() {
                MyLog.d(TAG, "ReportMPE sc : " + sc + "  room: " + r);
                String alias = "";
                if(!TextUtils.isEmpty(pu))
                alias = Uri.parse(pu).getQueryParameter("alias");
                LFHttpClient.ParamsBuilder builder = new LFHttpClient.ParamsBuilder();
                builder.add("t", "mpe")
                        .add("si", sid)
                        .add("r", r)
                        .add("pu",pu)
                        .add("u", "app_a")
                        .add("ai", "101")
                        .add("v", Utils.getEasyVersionName())
                        .add("a", alias)
                        .add("guid", Utils.getGUID())
                        .add("a_s", 0)
                        .add("sc", sc);

                LFHttpClient.getInstance().post(null, STREAMREPORT_LR,
                        builder.build(), null);
            }
        });
    }

    /**
     * Adds the caller's e and ka values to the memory and network fields that ReportMPR also
     * sends.
     */
    public void ReportCV(final Context context,final String si,  final String r, final int e,  final String pu, final int sc, final String ka) {
        if (mFixedThreadPool == null || mFixedThreadPool.isShutdown()) {
            mFixedThreadPool = Executors.newFixedThreadPool(3);
        }
        mFixedThreadPool.execute(new Runnable() {

            @Override
            public void run() {
                MyLog.d(TAG, "ReportCV sc : " + sc + "  room: " + r);
                String alias = "";
                if(!TextUtils.isEmpty(pu))
                alias = Uri.parse(pu).getQueryParameter("alias");
                LFHttpClient.ParamsBuilder builder = new LFHttpClient.ParamsBuilder();
                builder.add("t", "cv1")
                        .add("si", si)
                        .add("ka", ka)
                        .add("r", r)
                        .add("u", "app_a")
                        .add("e", e)
                        .add("pu", pu)
                        .add("m", PlayerUtils.getAllMemoryUsageRatio(context))
                        .add("ma", PlayerUtils.getAppMemoryUsageRatio(context))
                        .add("n", PlayerUtils.getNetworkType(context))
                        .add("u", "app_a")
                        .add("ai", "101")
                        .add("v", Utils.getEasyVersionName())
                        .add("guid", Utils.getGUID())
                        .add("a", alias)
                        .add("a_s", 0)
                        .add("sc", sc);

                LFHttpClient.getInstance().post(null, STREAMREPORT_LR,
                        builder.build(), null);
            }
        });
    }

    /**
     * Already queued reports still run, but new ones are refused until the next Report* call
     * builds a fresh pool.
     */
    public void shutdown(){

        if(mFixedThreadPool != null && !mFixedThreadPool.isShutdown()){
            mFixedThreadPool.shutdown();
        }
    }



}
