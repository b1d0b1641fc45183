/*
 * Builds the main-page non-blocking startup project. It passes null where the other projects pass
 * a BootTaskList list, so only hard-coded tasks run. A page check from StartupManagerUtil adds
 * preload tasks for the page being opened, and then a common set of tasks is added, mostly on
 * SIMPLE_WORK. No task declares an order, so all may run as soon as the project starts.
 */
package com.youku.phone.boot.project;

import com.alibaba.android.alpha.ExecuteThread;
import com.alibaba.android.alpha.Project;
import com.youku.phone.boot.BootProject;
import com.youku.phone.boot.OnFinishListener;
import com.youku.phone.boot.task.AccsTLogTask;
import com.youku.phone.boot.task.GlobalConfigTask;
import com.youku.phone.boot.task.NetworkTask;
import com.youku.phone.boot.task.OrangeTask;
import com.youku.phone.boot.task.PhenixTask;
import com.youku.phone.boot.task.PoplayerTask;
import com.youku.phone.boot.task.QMTask;
import com.youku.phone.boot.task.SchemeDiscoveryTask;
import com.youku.phone.boot.task.SchemeH5Task;
import com.youku.phone.boot.task.SchemeIlproomTaskLoadSo;
import com.youku.phone.boot.task.SchemeIlproomTaskPreloadInfo;
import com.youku.phone.boot.task.SchemePlayTaskLoadSo;
import com.youku.phone.boot.task.SchemePlayTaskPreloadClass;
import com.youku.phone.boot.task.SkinTask;
import com.youku.phone.boot.task.UPassWordTask;
import com.youku.phone.boot.task.WeexTask;
import com.youku.phone.boot.utils.StartupManagerUtil;

/**
 * 主页面非阻塞启动项目
 */
public final class MainUnBlockBootProject extends BootProject {
    public MainUnBlockBootProject(String activity, OnFinishListener finishListener) {
        super("MainUnBlockBootProject", activity, null, finishListener);
    }

    @Override
    protected void addHardCodeTasks(Project.Builder builder) {
        //添加硬编码任务
        ExecuteThread executeThreadUI = ExecuteThread.SIMPLE_WORK;
        // The checks run in order and the first match wins. For example, a page reported as both
        // detail and web gets only the detail-page tasks, and a page matching no check adds
        // nothing.
        if (StartupManagerUtil.isDetailPage()) {
            builder.add(new SchemePlayTaskPreloadClass(ExecuteThread.WORK).getBootTask());
            builder.add(new SchemePlayTaskLoadSo(ExecuteThread.WORK).getBootTask());
        } else if (StartupManagerUtil.isWeexPage()) {
            executeThreadUI = ExecuteThread.WORK;
        } else if (StartupManagerUtil.isWebPage()) {
            builder.add(new SchemeH5Task(ExecuteThread.WORK).getBootTask());
        } else if (StartupManagerUtil.isLivePage()) {
            builder.add(new SchemeIlproomTaskLoadSo(ExecuteThread.WORK).getBootTask());
            builder.add(new SchemeIlproomTaskPreloadInfo(ExecuteThread.WORK).getBootTask());
        } else if (StartupManagerUtil.isDiscoveryPage()) {
            builder.add(new SchemeDiscoveryTask(ExecuteThread.WORK).getBootTask());
        }

        // From here on, the tasks are added for every page.
        builder.add(new UPassWordTask(ExecuteThread.SIMPLE_WORK).getBootTask());

        PoplayerTask mPopLayerTask = new PoplayerTask(ExecuteThread.SIMPLE_WORK);
        builder.add(mPopLayerTask.getBootTask());

        SkinTask mSkinTask = new SkinTask(ExecuteThread.SIMPLE_WORK);
        builder.add(mSkinTask.getBootTask());

        builder.add(new NetworkTask(ExecuteThread.SIMPLE_WORK).getBootTask());
        builder.add(new AccsTLogTask(ExecuteThread.SIMPLE_WORK).getBootTask());
        builder.add(new OrangeTask(ExecuteThread.SIMPLE_WORK).getBootTask());
        // Phenix is the only common task fixed on the WORK thread.
        builder.add(new PhenixTask(ExecuteThread.WORK).getBootTask());
        builder.add(new WeexTask(executeThreadUI).getBootTask());
        builder.add(new QMTask(ExecuteThread.SIMPLE_WORK).getBootTask());
        builder.add(new GlobalConfigTask(ExecuteThread.SIMPLE_WORK).getBootTask());
    }
}
