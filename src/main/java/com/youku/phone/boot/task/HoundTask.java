/*
 * Initializes Hound and sets signal handling for each process, with different handleSignals
 * arguments per process. Processes not listed get only the init call. In the main process it also
 * installs a global RxJava error handler. The whole task is skipped when the native library
 * directory path contains "arm64".
 */
package com.youku.phone.boot.task;

import android.content.Context;
import android.taobao.atlas.runtime.RuntimeVariables;

import com.draralor.utils.Logger;
import com.youku.arch.hound.Hound;
import com.youku.core.context.YoukuContext;
import com.youku.phone.boot.BootTask;
import com.youku.phone.boot.YkBootManager;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

public final class HoundTask extends BootTask {
    public HoundTask() {
        super("HoundTask");
    }

    @Override
    public void run() {
        // This is a substring match on nativeLibraryDir, so any path containing "arm64" skips
        // init, signal handling and the RxJava handler below.
        if (RuntimeVariables.androidApplication.getApplicationInfo().nativeLibraryDir.contains("arm64")) {
            return;
        }

        final Context context = YoukuContext.getApplicationContext();
        Hound.init(context);

        switch (YkBootManager.instance.currentProcess()) {
            case MAIN:
                Hound.handleSignals(16384, 0);

                // Replaces the global RxJava error handler. Each error is logged when Logger.ERROR
                // is set. Exceptions other than NullPointerException are rethrown from the
                // handler. NullPointerException and throwables that are not Exceptions, such as
                // Errors, end here after logging.
                RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        if (Logger.ERROR) {
                            Logger.e("InjectionApplication", "RxJava2 Exception:", e);
                        }

                        if (e instanceof Exception && !(e instanceof NullPointerException))
                            throw ((Exception) e);
                    }
                });
                break;
            case PHONE_MONITOR:
                Hound.handleSignals(16384, 33856);
                break;
            case PCDN_VOD_SERVICE:
                Hound.handleSignals(16384, 64);
                break;
            case DOWNLOAD:
                Hound.handleSignals(16384, 0);
                break;
            case VIDEO_CACHE:
                Hound.handleSignals(16384, 0);
                break;
            default:
                break;
        }
    }
}
