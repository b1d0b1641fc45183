/*
 * Arranges when the idle executor starts. It first makes IdleTaskCreator.initIdle run whenever
 * YoukuIdleExecutor starts. In the main process, launch event 2 of type 0 schedules a start at the
 * first idle moment after idleStartDelay, and a fallback tries again idleStartTimeout after the
 * first activity's onCreate. Other processes start it 10 seconds after run. In the main process,
 * logging and the BootMonitorManager report happen only when start returns true.
 */
package com.youku.phone.boot.task;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.util.Log;

import com.alibaba.android.alpha.ExecuteThread;
import com.taobao.application.common.Apm;
import com.taobao.application.common.ApmManager;
import com.youku.android.BootMonitorManager;
import com.youku.core.context.YoukuContext;
import com.youku.core.process.YoukuProcessUtil;
import com.youku.phone.FirstActivityCallback;
import com.youku.phone.boot.BootConfig;
import com.youku.phone.boot.BootTask;
import com.youku.phone.idle.IdleStartCallback;
import com.youku.phone.idle.YoukuIdleExecutor;
import com.youku.phone.idletask.IdleTaskCreator;

public final class IdleTaskCreatorTask extends BootTask {
    public IdleTaskCreatorTask() {
        super("IdleTaskCreatorTask");
    }

    public IdleTaskCreatorTask(ExecuteThread executeThread) {
        super("IdleTaskCreatorTask", executeThread);
    }

    @Override
    public void run() {
        // Registered before any path below can call start, so initIdle is hooked up on every path.
        YoukuIdleExecutor.instance.setIdleStartCallback(new IdleStartCallback() {
            @Override
            public void onStart() {
                IdleTaskCreator.initIdle();
            }
        });

        if (YoukuProcessUtil.isMainProcess()) {
            ApmManager.addAppLaunchListener(new Apm.OnAppLaunchListener() {
                @Override
                public void onLaunchChanged(int launchType, int launchEvent) {
                    if (launchType == 0) {
                        switch (launchEvent) {
                            case 2:
                                registerIdle();
                                break;
                        }
                    }
                }
            });

            //防止在启动界面超时,在firstActivity.onCreate之后S毫秒就触发返回时延
            FirstActivityCallback.registerOnCreate(YoukuContext.getApplication(), new FirstActivityCallback.OnCreateCallback() {
                @Override
                public void callback(Activity activity, Bundle savedInstanceState) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Fallback for when the launch event has not started idle work yet.
                            // The reported state "start - 0" marks this path, and "start - 2"
                            // marks the normal idle path.
                            if (startIdleTask()) {
                                Log.e("IdleTaskCreatorTask", "兜底策略触发闲时任务");
                                BootMonitorManager.submitState(0, 0, "IdleTask", "start - 0");
                            }
                        }
                    }, BootConfig.instance.idleStartTimeout());
                }
            });
        } else {
            // Other processes have no launch listener, so this fixed 10000 ms main-thread delay is
            // their only trigger, and the result of start is not checked.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.e("IdleTaskCreatorTask", YoukuProcessUtil.getCurrentProcessName() + "触发闲时任务");
                    startIdleTask();
                }
            }, 10000);
        }
    }

    /**
     * Must run on a thread with a Looper, because new Handler() binds to the calling thread's
     * looper and throws otherwise. After idleStartDelay ms, the idle handler is added to that same
     * thread's queue.
     */
    private void registerIdle() {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        if (startIdleTask()) {
                            Log.e("IdleTaskCreatorTask", "启动完成触发闲时任务");
                            BootMonitorManager.submitState(0, 0, "IdleTask", "start - 2");
                        }
                        // Returning false removes this idle handler after its first call, so it
                        // runs only once.
                        return false;
                    }
                });
            }
        }, BootConfig.instance.idleStartDelay());

    }

    /**
     * Returns the result of YoukuIdleExecutor.start(), which callers use to decide whether to log
     * and report.
     */
    private boolean startIdleTask() {
        return YoukuIdleExecutor.instance.start();
    }
}
