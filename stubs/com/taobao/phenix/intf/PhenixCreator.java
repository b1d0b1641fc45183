// Stand-in for com.taobao.phenix.intf.PhenixCreator (Phenix image loader): one image request, its target view and listeners
package com.taobao.phenix.intf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.taobao.phenix.bitmap.BitmapProcessor;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.PhenixEvent;
import com.taobao.phenix.intf.event.SuccPhenixEvent;

import java.util.Map;
import java.util.WeakHashMap;

public class PhenixCreator {
    private static final Handler sMain = new Handler(Looper.getMainLooper());
    private static final Map<ImageView, PhenixTicket> sViewTickets = new WeakHashMap<>();

    private final Phenix mPhenix;
    private final String mUrl;
    private IPhenixListener<SuccPhenixEvent> mSuccListener;
    private IPhenixListener<FailPhenixEvent> mFailListener;
    private IPhenixListener<PhenixEvent> mCancelListener;
    private BitmapProcessor[] mProcessors;
    private int mPlaceholderResId;
    private int mErrorResId;
    private int mMaxWidth;
    private int mMaxHeight;

    PhenixCreator(Phenix phenix, String url) {
        mPhenix = phenix;
        mUrl = url;
    }

    public String url() {
        return mUrl;
    }

    public PhenixCreator succListener(IPhenixListener<SuccPhenixEvent> listener) {
        mSuccListener = listener;
        return this;
    }

    public PhenixCreator failListener(IPhenixListener<FailPhenixEvent> listener) {
        mFailListener = listener;
        return this;
    }

    public PhenixCreator cancelListener(IPhenixListener<PhenixEvent> listener) {
        mCancelListener = listener;
        return this;
    }

    public PhenixCreator bitmapProcessors(BitmapProcessor... processors) {
        mProcessors = processors;
        return this;
    }

    public PhenixCreator placeholder(int resId) {
        mPlaceholderResId = resId;
        return this;
    }

    public PhenixCreator error(int resId) {
        mErrorResId = resId;
        return this;
    }

    /** Decodes the image down to about this size; a view's size is used when width and height are 0. */
    public PhenixCreator limitSize(View view, int width, int height) {
        mMaxWidth = width > 0 || view == null ? width : view.getWidth();
        mMaxHeight = height > 0 || view == null ? height : view.getHeight();
        return this;
    }

    public PhenixCreator memoryCachePriority(int priority) {
        return this;
    }

    public PhenixCreator forceAnimationToBeStatic(boolean force) {
        return this;
    }

    /** Loads the image into the view (the placeholder first); a success listener that returns true sets it itself. */
    public PhenixTicket into(ImageView view) {
        if (view != null && mPlaceholderResId != 0) {
            view.setImageResource(mPlaceholderResId);
        }
        PhenixTicket ticket = new PhenixTicket();
        if (view != null) {
            PhenixTicket old = sViewTickets.put(view, ticket);
            if (old != null) {
                old.cancel();
            }
        }
        start(view, ticket);
        return ticket;
    }

    /** Loads the image for the listeners only. */
    public PhenixTicket fetch() {
        PhenixTicket ticket = new PhenixTicket();
        start(null, ticket);
        return ticket;
    }

    private String cacheKey() {
        StringBuilder key = new StringBuilder(String.valueOf(mUrl));
        key.append('#').append(mMaxWidth).append('x').append(mMaxHeight);
        if (mProcessors != null) {
            for (BitmapProcessor p : mProcessors) {
                key.append('#').append(p.getId());
            }
        }
        String suggest = key.toString();
        return mPhenix.getCacheKeyInspector() != null ? mPhenix.getCacheKeyInspector().inspectMemoryCacheKey(mUrl, suggest) : suggest;
    }

    private void start(final ImageView view, final PhenixTicket ticket) {
        final Context context = view != null ? view.getContext() : mPhenix.applicationContext();
        final String key = cacheKey();
        Bitmap cached = key == null ? null : mPhenix.memoryCache().get(key);
        if (cached != null) {
            deliver(view, ticket, context, cached, null);
            return;
        }
        mPhenix.schedule(new Runnable() {
            @Override
            public void run() {
                if (ticket.isCancelled()) {
                    post(view, ticket, context, null, null);
                    return;
                }
                try {
                    Bitmap bitmap = ImageLoading.load(mPhenix, context, mUrl, mMaxWidth, mMaxHeight);
                    if (mProcessors != null) {
                        for (BitmapProcessor p : mProcessors) {
                            bitmap = p.process(mUrl, bitmap);
                        }
                    }
                    if (key != null) {
                        mPhenix.memoryCache().put(key, bitmap);
                    }
                    post(view, ticket, context, bitmap, null);
                } catch (ImageLoading.LoadException e) {
                    post(view, ticket, context, null, e);
                }
            }
        });
    }

    private void post(final ImageView view, final PhenixTicket ticket, final Context context, final Bitmap bitmap, final ImageLoading.LoadException error) {
        sMain.post(new Runnable() {
            @Override
            public void run() {
                deliver(view, ticket, context, bitmap, error);
            }
        });
    }

    private void deliver(ImageView view, PhenixTicket ticket, Context context, Bitmap bitmap, ImageLoading.LoadException error) {
        if (view != null && sViewTickets.get(view) == ticket) {
            sViewTickets.remove(view);
        }
        ticket.setDone();
        if (ticket.isCancelled()) {
            if (mCancelListener != null) {
                mCancelListener.onHappen(new PhenixEvent(mUrl));
            }
            return;
        }
        if (bitmap != null) {
            BitmapDrawable drawable = new BitmapDrawable(context != null ? context.getResources() : null, bitmap);
            boolean handled = mSuccListener != null && mSuccListener.onHappen(new SuccPhenixEvent(mUrl, drawable, false));
            if (!handled && view != null) {
                view.setImageDrawable(drawable);
            }
        } else {
            boolean handled = mFailListener != null && mFailListener.onHappen(new FailPhenixEvent(mUrl, error == null ? -1 : error.code, error == null ? null : error.getMessage()));
            if (!handled && view != null && mErrorResId != 0) {
                view.setImageResource(mErrorResId);
            }
        }
    }
}
