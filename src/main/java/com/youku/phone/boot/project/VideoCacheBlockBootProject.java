/*
 * Builds the blocking boot graph for the video-cache case from BootTaskList's download task list
 * plus a hard-coded dependency graph on the alpha Project.Builder. MMKV setup is the root that UT
 * and static-constant setup wait on. Static-constant setup then gates most service, network and
 * login tasks, and the player library load waits on Passport.
 */
package com.youku.phone.boot.project;

import android.os.Build;

import com.alibaba.android.alpha.ExecuteThread;
import com.alibaba.android.alpha.Project;
import com.youku.phone.boot.BootProject;
import com.youku.phone.boot.BootTaskList;
import com.youku.phone.boot.OnFinishListener;
import com.youku.phone.boot.task.AccsTLogTask;
import com.youku.phone.boot.task.AsyncTaskTask;
import com.youku.phone.boot.task.GlobalConfigTask;
import com.youku.phone.boot.task.HoundTask;
import com.youku.phone.boot.task.IdleTaskCreatorTask;
import com.youku.phone.boot.task.InitStaticConstantsTask;
import com.youku.phone.boot.task.LoadPlayerSoTask;
import com.youku.phone.boot.task.MMKVInitTask;
import com.youku.phone.boot.task.NetworkTask;
import com.youku.phone.boot.task.OneServiceImplTask;
import com.youku.phone.boot.task.PRNGFixesTask;
import com.youku.phone.boot.task.PassportTask;
import com.youku.phone.boot.task.ServicesSystemClassloaderTask;
import com.youku.phone.boot.task.SessionCenterTask;
import com.youku.phone.boot.task.StartCommonBundleTask;
import com.youku.phone.boot.task.UtTask;

/**
 * 缓存相关阻塞启动的项目
 */
public final class VideoCacheBlockBootProject extends BootProject {

    public VideoCacheBlockBootProject(OnFinishListener onFinishListener) {
        super(true, "VideoCacheBlockBootProject", "", BootTaskList.getDownloadBootTaskList(""), onFinishListener);
    }

    @Override
    protected void addHardCodeTasks(Project.Builder builder) {
        // Root of the chain: UtTask and InitStaticConstantsTask both name it in after(), so
        // neither starts before it finishes.
        MMKVInitTask mmkvInitTask = new MMKVInitTask();
        builder.add(mmkvInitTask.getBootTask());

        UtTask utTask = new UtTask(ExecuteThread.UI);
        builder.add(utTask.getBootTask())
                .after(mmkvInitTask.getBootTask());

        // AsyncTaskTask, StartCommonBundleTask, HoundTask and later IdleTaskCreatorTask declare no
        // predecessor here, so their order relative to the MMKV chain is not fixed by this method.
        AsyncTaskTask asyncTaskTask = new AsyncTaskTask(ExecuteThread.UI);
        builder.add(asyncTaskTask.getBootTask());

        StartCommonBundleTask startCommonBundleTask = new StartCommonBundleTask();
        builder.add(startCommonBundleTask.getBootTask());

        HoundTask houndTask = new HoundTask();
        builder.add(houndTask.getBootTask());

        // Hub node: up to eight tasks below (one-service, global config, PRNG fixes, ACCS TLog,
        // system classloader, session center, network, Passport) list it in after() and all wait
        // for it.
        InitStaticConstantsTask initStaticConstantsTask = new InitStaticConstantsTask();
        builder.add(initStaticConstantsTask.getBootTask())
                .after(mmkvInitTask.getBootTask());

        OneServiceImplTask oneServiceImplTask = new OneServiceImplTask();
        builder.add(oneServiceImplTask.getBootTask())
                .after(initStaticConstantsTask.getBootTask());

        GlobalConfigTask globalConfigTask = new GlobalConfigTask();
        builder.add(globalConfigTask.getBootTask())
                .after(initStaticConstantsTask.getBootTask());

        // Added only on API level 18 or lower; for example on API 18 the task joins the graph and
        // on API 19 it is skipped, and since no task waits on it the rest of the graph is the same
        // either way.
        if (Build.VERSION.SDK_INT <= 18) {
            PRNGFixesTask prngFixesTask = new PRNGFixesTask();
            builder.add(prngFixesTask.getBootTask())
                    .after(initStaticConstantsTask.getBootTask());
        }

        AccsTLogTask accsTLogTask = new AccsTLogTask();
        builder.add(accsTLogTask.getBootTask())
                .after(initStaticConstantsTask.getBootTask());

        ServicesSystemClassloaderTask servicesSystemClassloaderTask = new ServicesSystemClassloaderTask();
        builder.add(servicesSystemClassloaderTask.getBootTask())
                .after(initStaticConstantsTask.getBootTask());

        SessionCenterTask sessionCenterTask = new SessionCenterTask();
        builder.add(sessionCenterTask.getBootTask())
                .after(initStaticConstantsTask.getBootTask());

        NetworkTask networkTask = new NetworkTask();
        builder.add(networkTask.getBootTask())
                .after(initStaticConstantsTask.getBootTask());

        // 创建idle任务
        IdleTaskCreatorTask idleTaskCreatorTask = new IdleTaskCreatorTask();
        builder.add(idleTaskCreatorTask.getBootTask());

        PassportTask passportTask = new PassportTask();
        builder.add(passportTask.getBootTask())
                .after(initStaticConstantsTask.getBootTask());

        // End of the longest declared chain: MMKV, then static constants, then Passport, then this
        // player library load.
        LoadPlayerSoTask loadPlayerSoTask = new LoadPlayerSoTask();
        builder.add(loadPlayerSoTask.getBootTask())
                .after(passportTask.getBootTask());
    }
}
