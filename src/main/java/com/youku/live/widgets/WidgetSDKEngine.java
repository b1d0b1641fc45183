/*
 * Engine shared by the whole process: a lazily built singleton that holds one RenderManager, plus
 * a static registry from widget names to widget classes. registerWidget fills the registry and
 * getWidgetClass reads it, with no instance needed. The RenderManager runs work either on the main
 * looper or on a single daemon worker thread shared by every caller.
 */
package com.youku.live.widgets;

import android.os.Handler;
import android.os.Looper;

import com.youku.live.widgets.protocol.IWidget;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The widget engine of the live pages: the widget classes registered by name, and the render
 * manager that runs work on the main thread or a worker thread.
 */
public class WidgetSDKEngine {

    private static final Map<String, Class<? extends IWidget>> sWidgets = new ConcurrentHashMap<>();
    /**
     * Volatile so that double-checked locking never lets another thread see a partly built engine.
     */
    private static volatile WidgetSDKEngine sInstance;
    private final RenderManager mRenderManager = new RenderManager();

    public static WidgetSDKEngine getInstance() {
        // The unlocked check skips the lock once the engine exists, and the second check inside
        // the lock keeps two racing threads to one instance.
        if (sInstance == null) {
            synchronized (WidgetSDKEngine.class) {
                if (sInstance == null) {
                    sInstance = new WidgetSDKEngine();
                }
            }
        }
        return sInstance;
    }

    public static void registerWidget(String name, Class<? extends IWidget> widgetClass) {
        if (name != null && widgetClass != null) {
            // Registering a name again replaces the class stored for it. A null name or class is
            // ignored.
            sWidgets.put(name, widgetClass);
        }
    }

    public static Class<? extends IWidget> getWidgetClass(String name) {
        return name == null ? null : sWidgets.get(name);
    }

    public RenderManager getRenderMananger() {
        return mRenderManager;
    }

    public static class RenderManager {
        private final Handler mMainHandler = new Handler(Looper.getMainLooper());
        /**
         * One worker thread runs tasks one at a time in submission order. It is a daemon, so it
         * does not keep the process's JVM alive.
         */
        private final ExecutorService mWorker = Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, "WidgetWorker");
            thread.setDaemon(true);
            return thread;
        });

        public void postOnWorkerThread(Runnable runnable) {
            if (runnable != null) {
                mWorker.execute(runnable);
            }
        }

        public void postOnMainThread(Runnable runnable) {
            if (runnable == null) {
                return;
            }
            // On the main thread the runnable finishes before this returns. From any other thread
            // it is queued and this returns at once.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runnable.run();
            } else {
                mMainHandler.post(runnable);
            }
        }
    }
}
