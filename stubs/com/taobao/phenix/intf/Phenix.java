// Stand-in for com.taobao.phenix.intf.Phenix (Phenix image loader): loads images from files, resources and http URLs (through okhttp) into views and listeners, with a memory cache
package com.taobao.phenix.intf;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.taobao.phenix.builder.BytesPoolBuilder;
import com.taobao.phenix.builder.DiskCacheBuilder;
import com.taobao.phenix.builder.SchedulerBuilder;
import com.taobao.phenix.cache.CacheKeyInspector;
import com.taobao.rxm.schedule.ScheduledAction;
import com.taobao.rxm.schedule.Scheduler;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

public class Phenix {
    private static final Phenix sInstance = new Phenix();
    private Context mContext;
    private final SchedulerBuilder mSchedulerBuilder = new SchedulerBuilder();
    private final DiskCacheBuilder mDiskCacheBuilder = new DiskCacheBuilder();
    private final BytesPoolBuilder mBytesPoolBuilder = new BytesPoolBuilder();
    private CacheKeyInspector mCacheKeyInspector;
    private ExecutorService mExecutor;
    private OkHttpClient mHttpClient;
    private final LruCache<String, Bitmap> mMemoryCache = new LruCache<String, Bitmap>(16 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public static Phenix instance() {
        return sInstance;
    }

    public synchronized Phenix with(Context context) {
        if (context != null) {
            mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return this;
    }

    public Context applicationContext() {
        return mContext;
    }

    public Phenix skipGenericTypeCheck(boolean skip) {
        return this;
    }

    public Phenix useNewThreadModel(boolean use) {
        return this;
    }

    public SchedulerBuilder schedulerBuilder() {
        return mSchedulerBuilder;
    }

    public DiskCacheBuilder diskCacheBuilder() {
        return mDiskCacheBuilder;
    }

    public BytesPoolBuilder bytesPoolBuilder() {
        return mBytesPoolBuilder;
    }

    public void setCacheKeyInspector(CacheKeyInspector inspector) {
        mCacheKeyInspector = inspector;
    }

    public CacheKeyInspector getCacheKeyInspector() {
        return mCacheKeyInspector;
    }

    public synchronized void build() {
        if (mHttpClient == null) {
            mHttpClient = new OkHttpClient();
        }
    }

    public PhenixCreator load(String url) {
        return new PhenixCreator(this, url);
    }

    public PhenixCreator load(String module, String url) {
        return new PhenixCreator(this, url);
    }

    public PrefetchCreator preload(String module, List<String> urls) {
        return new PrefetchCreator(this, urls);
    }

    LruCache<String, Bitmap> memoryCache() {
        return mMemoryCache;
    }

    synchronized OkHttpClient httpClient() {
        build();
        return mHttpClient;
    }

    /** Runs loading work on the central scheduler the app set, else on Phenix's own threads. */
    void schedule(final Runnable work) {
        Scheduler central = mSchedulerBuilder.getCentral();
        if (central != null) {
            central.schedule(new ScheduledAction() {
                @Override
                public void run() {
                    work.run();
                }
            });
            return;
        }
        synchronized (this) {
            if (mExecutor == null) {
                mExecutor = Executors.newFixedThreadPool(3);
            }
        }
        mExecutor.execute(work);
    }
}
