/*
 * Boot task that, 20 seconds after it runs, asks Atlas to install the common bundle and its
 * dependencies asynchronously, then starts that bundle once the installer reports it has finished.
 * run() only posts work to the main looper and returns at once; the install and the start happen
 * in later callbacks.
 */
package com.youku.phone.boot.task;

import android.os.Handler;
import android.os.Looper;
import android.taobao.atlas.framework.Atlas;
import android.taobao.atlas.framework.BundleInstaller;
import android.util.Log;

import com.youku.core.process.YoukuProcessUtil;
import com.youku.phone.boot.BootTask;

import org.osgi.framework.Bundle;

public final class StartCommonBundleTask extends BootTask {
    public StartCommonBundleTask() {
        super("StartCommonBundleTask");
    }

    @Override
    public void run() {
        Handler handler = new Handler(Looper.getMainLooper());
        // The delay is 20000 ms counted from the call to run(); the posted Runnable then executes
        // on the main thread.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                Atlas.getInstance().installBundleTransitivelyAsync(new String[]{"com.youku.phone.commonbundle"}, new BundleInstaller.InstallListener() {

                    @Override
                    public void onFinished() {
                        Log.i("robin", YoukuProcessUtil.getCurrentProcessName() + "：commonbundle异步安装结束");
                        try {
                            // getBundle can return null, in which case start() is skipped; an
                            // exception from start() is printed and ignored.
                            Bundle bundle = Atlas.getInstance().getBundle("com.youku.phone.commonbundle");
                            if (bundle != null) {
                                bundle.start();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }, 20000);
    }
}
