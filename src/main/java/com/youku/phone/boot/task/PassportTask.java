/*
 * Prepares login handling at boot. It registers a receiver that triggers automatic logout, and
 * when the current process is the video cache process it adds that process to Passport's init
 * processes. It then initializes the passport SDK, telling it whether this is the main process.
 * The receiver is a field, so one instance serves both the global and the local broadcast
 * registrations.
 */
package com.youku.phone.boot.task;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;

import com.youku.core.process.YoukuProcessUtil;
import com.youku.phone.boot.BootTask;
import com.youku.phone.boot.CurrentProcess;
import com.youku.phone.boot.YkBootConstants;
import com.youku.phone.boot.YkBootManager;
import com.youku.service.YoukuService;
import com.youku.service.login.ILogin;
import com.youku.service.passport.PassportServiceManager;
import com.youku.usercenter.passport.api.Passport;

public final class PassportTask extends BootTask {
    public PassportTask() {
        super("PassportTask");
    }

    @Override
    public void run() {
        // 退出登录广播
        registerLogoutReceiver();

        if (YkBootManager.instance.currentProcess() == CurrentProcess.VIDEO_CACHE) {
            Passport.addInitProcess(YoukuProcessUtil.getCurrentProcessName());
        }
        PassportServiceManager.getInstance().initPassportSDK(YkBootConstants.context, YoukuProcessUtil.isMainProcess());
    }

    /**
     * Only the yk_been_loginout_receiver action is handled; it calls autoLogout on the ILogin
     * service.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @SuppressLint("NewApi")
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "yk_been_loginout_receiver":
                    YoukuService.getService(ILogin.class).autoLogout();
                    break;
            }
        }
    };

    private void registerLogoutReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("yk_been_loginout_receiver");

        // From Android 13 an export flag can be passed, and RECEIVER_NOT_EXPORTED limits the
        // receiver to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            YkBootConstants.application.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            YkBootConstants.application.registerReceiver(mReceiver, filter);
        }
        // Also registered locally, so in-process LocalBroadcastManager sends reach the same
        // receiver.
        LocalBroadcastManager.getInstance(YkBootConstants.context).registerReceiver(mReceiver, filter);
    }
}
