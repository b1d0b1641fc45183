/*
 * Sends two background reports as priority-1 tasks on GarbetoThreadPool, each through an async GET
 * on LFHttpClient. Each task takes its own static lock, and the lock is held only while the
 * request is being started, not while its response is awaited. A resume report is issued only
 * while CommonSettingRecode's count for today is below 3. A "SUCCESS" response to either report
 * adds one to that count.
 */
package com.youku.garbeto.baselib.appmonitor;

import android.util.Log;

import com.youku.garbeto.baselib.support.data.RestAPI;
import com.youku.laifeng.baselib.support.http.LFHttpClient;
import com.youku.garbeto.baselib.support.storagedata.CommonSettingRecode;
import com.youku.laifeng.baselib.utils.threadpool.GarbetoThreadPool;
import com.youku.alixpush.threadpool.PriorityRunnable;

import java.util.HashMap;
import java.util.Map;

public class GarbetoReport {

    private static final String TAG = "GarbetoReport";
    /**
     * Separate locks let a resume task and an enter-room task run at the same time, while two
     * tasks of the same kind start their requests one after the other.
     */
    private static Object lockResume = new Object();
    private static Object lockEnter = new Object();

    public static void reportActivityResume() {
        GarbetoThreadPool.getInstance().execute(new PriorityRunnable(1) {
            @Override
            public void run() {
                synchronized (lockResume) {
                    // The daily cap is checked before anything is sent: a count of 2 still sends,
                    // and a count of 3 or more skips the request entirely. The count rises only
                    // when a response reports "SUCCESS", so failed requests do not use up the cap.
                    if (CommonSettingRecode.getInstance().getTodayUpdateCount() < 3) {
                        Log.d(TAG, "reportActivityResume start");
                        LFHttpClient.getInstance().getAsync(null, RestAPI.getInstance().REPORT_ACTIVITY_RESUME, null,
                                new LFHttpClient.RequestListener<String>() {
                                    @Override
                                    public void onCompleted(LFHttpClient.OkHttpResponse<String> okHttpResponse) {
                                        if (okHttpResponse.responseCode.equals("SUCCESS")) {
                                            CommonSettingRecode.getInstance().addTodayUpdateCount();
                                            Log.d(TAG, "reportActivityResume success");
                                        } else {
                                            Log.e(TAG, "reportActivityResume failed");
                                        }
                                    }

                                    @Override
                                    public void onException(LFHttpClient.OkHttpResponse<String> okHttpResponse) {

                                    }
                                }
                        );
                    }
                }
            }
        });
    }

    /**
     * Calls the same REPORT_ACTIVITY_RESUME endpoint as reportActivityResume, adds a roomId
     * parameter, and has no daily-cap check. The id is sent as its decimal string, e.g. 123
     * becomes "123".
     */
    public static void reportEnterRoom(final long roomId) {
        GarbetoThreadPool.getInstance().execute(new PriorityRunnable(1) {
            @Override
            public void run() {
                synchronized (lockEnter) {
                    Map<String, String> params = new HashMap<>();
                    params.put("roomId", roomId + "");
                    LFHttpClient.getInstance().getAsync(null, RestAPI.getInstance().REPORT_ACTIVITY_RESUME, params,
                            new LFHttpClient.RequestListener<String>() {
                                @Override
                                public void onCompleted(LFHttpClient.OkHttpResponse<String> okHttpResponse) {
                                    if (okHttpResponse.responseCode.equals("SUCCESS")) {
                                        // A success here raises the same daily count that limits
                                        // reportActivityResume.
                                        CommonSettingRecode.getInstance().addTodayUpdateCount();
                                        Log.d(TAG, "report Enter room success");
                                    } else {
                                        Log.e(TAG, "report Enter room failed");
                                    }
                                }

                                @Override
                                public void onException(LFHttpClient.OkHttpResponse<String> okHttpResponse) {

                                }
                            }
                    );
                }
            }
        });
    }


}
