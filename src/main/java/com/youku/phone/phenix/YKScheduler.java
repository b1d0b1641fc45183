/*
 * Supplies Phenix with a central scheduler backed by one thread pool, sized by the device score.
 * The constructor picks concurrency limits by score band and pushes them into Phenix's scheduler
 * builder. It then builds the executor with the running limit as its maximum pool size, and Phenix
 * hands actions to schedule() to run. getStatus and getQueueSize report the pool's state.
 */
package com.youku.phone.phenix;

import com.draralor.utils.Logger;
import com.taobao.phenix.intf.Phenix;
import com.taobao.rxm.schedule.ExecutorStateInspector;
import com.taobao.rxm.schedule.ScheduledAction;
import com.taobao.rxm.schedule.Scheduler;
import com.youku.middlewareservice.provider.task.YKExecutorService;
import com.youku.middlewareservice.provider.youku.YoukuDeviceInfoProviderProxy;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class YKScheduler implements Scheduler, ExecutorStateInspector {

    private final ThreadPoolExecutor mExecutor;

    public YKScheduler() {
        // Core thread count, the same in every band; for scores of 40 or below the maximum is 4.
        int CORE_COUNT = 3;

        int score = YoukuDeviceInfoProviderProxy.getDeviceScore();
        int mMaxRunning = 6;
        int mMaxDecodeRunning = 3;
        int mMaxFastRunning = 5;
        int mMaxSlowRunning = 2;
        // 25000, passed unchanged to networkRunningExpired in every band.
        int mExpired = 25 * 1000;
        // A score of zero or below keeps the defaults 6/3/5/2. The bands are inclusive upper
        // bounds, e.g. a score of 55 falls in the <=60 band and gives 5/3/4/2.
        if (score <= 0) {
            // 未取得设备评分时使用默认值
        }else if(score<=40){
            mMaxRunning = 4;
            mMaxDecodeRunning = 2;
            mMaxFastRunning = 3;
            mMaxSlowRunning = 2;
        }else if (score <= 60){
            mMaxRunning = 5;
            mMaxDecodeRunning = 3;
            mMaxFastRunning = 4;
            mMaxSlowRunning = 2;
        }else if (score <= 75){
            mMaxRunning = 6;
            mMaxDecodeRunning = 3;
            mMaxFastRunning = 5;
            mMaxSlowRunning = 3;
        }else if (score <= 90){
            mMaxRunning = 7;
            mMaxDecodeRunning = 3;
            mMaxFastRunning = 6;
            mMaxSlowRunning = 3;
        }else {
            mMaxRunning = 8;
            mMaxDecodeRunning = 4;
            mMaxFastRunning = 6;
            mMaxSlowRunning = 3;
        }

        if (Logger.DEBUG) {
            Logger.d(PhenixUtil.TAG, String.format("setup max running=%d, decode=%d, fast network=%d, slow network=%d, network expired=%d, score=%d",
                    mMaxRunning, mMaxDecodeRunning, mMaxFastRunning, mMaxSlowRunning, mExpired, score));
        }
        // These limits are written into the builder when the object is constructed, which happens
        // in initPhenix before Phenix.build().
        Phenix.instance().schedulerBuilder()
                .maxRunning(mMaxRunning)
                .maxDecodeRunning(mMaxDecodeRunning)
                .maxNetworkRunningAtFast(mMaxFastRunning)
                .maxNetworkRunningAtSlow(mMaxSlowRunning)
                .networkRunningExpired(mExpired);

        mExecutor = new YKExecutorService("Phenix",
                CORE_COUNT, mMaxRunning,
                8L, TimeUnit.SECONDS,
                new CentralSchedulerQueue(this, 5, 1500));
    }

    @Override
    public boolean isNotFull() {
        // Always reports false, whatever the pool's state.
        return false;
    }

    @Override
    public String getStatus() {
        StringBuilder result = new StringBuilder("OneScheduler4Phenix[");
        result.append("queue=").append(getQueueSize());
        result.append(",active=").append(mExecutor.getActiveCount());
        result.append(",pool=").append(mExecutor.getPoolSize());
        result.append(",largest=").append(mExecutor.getLargestPoolSize());
        result.append(",tasks=").append(mExecutor.getTaskCount());
        result.append(",completes=").append(mExecutor.getCompletedTaskCount());
        result.append("]");
        return result.toString();
    }

    @Override
    public boolean isScheduleMainThread() {
        // True while the pool has fewer live threads than its maximum, e.g. 3 of 6.
        return mExecutor.getPoolSize() < mExecutor.getMaximumPoolSize();
    }

    @Override
    public void schedule(ScheduledAction action) {
        // Whether an action queues or starts a thread depends on the executor and its
        // CentralSchedulerQueue.
        mExecutor.execute(action);
    }

    @Override
    public int getQueueSize() {
        return mExecutor.getQueue().size();
    }

}
