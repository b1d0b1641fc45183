// Stand-in for com.taobao.phenix.intf.PrefetchCreator (Phenix image loader): loads several images into the cache
package com.taobao.phenix.intf;

import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.PrefetchEvent;
import com.taobao.phenix.intf.event.SuccPhenixEvent;

import java.util.ArrayList;
import java.util.List;

public class PrefetchCreator {
    private final Phenix mPhenix;
    private final List<String> mUrls;
    private IPhenixListener<PrefetchEvent> mProgressListener;
    private IPhenixListener<PrefetchEvent> mCompleteListener;

    PrefetchCreator(Phenix phenix, List<String> urls) {
        mPhenix = phenix;
        mUrls = urls == null ? new ArrayList<String>() : new ArrayList<>(urls);
    }

    public PrefetchCreator progressListener(IPhenixListener<PrefetchEvent> listener) {
        mProgressListener = listener;
        return this;
    }

    public PrefetchCreator completeListener(IPhenixListener<PrefetchEvent> listener) {
        mCompleteListener = listener;
        return this;
    }

    public void fetch() {
        final List<String> ok = new ArrayList<>();
        final List<String> failed = new ArrayList<>();
        if (mUrls.isEmpty() && mCompleteListener != null) {
            mCompleteListener.onHappen(new PrefetchEvent(ok, failed, 0));
        }
        for (final String url : mUrls) {
            mPhenix.load(url).succListener(new IPhenixListener<SuccPhenixEvent>() {
                @Override
                public boolean onHappen(SuccPhenixEvent event) {
                    ok.add(url);
                    progress(ok, failed);
                    return true;
                }
            }).failListener(new IPhenixListener<FailPhenixEvent>() {
                @Override
                public boolean onHappen(FailPhenixEvent event) {
                    failed.add(url);
                    progress(ok, failed);
                    return true;
                }
            }).fetch();
        }
    }

    private void progress(List<String> ok, List<String> failed) {
        PrefetchEvent event = new PrefetchEvent(new ArrayList<>(ok), new ArrayList<>(failed), mUrls.size());
        if (mProgressListener != null) {
            mProgressListener.onHappen(event);
        }
        if (ok.size() + failed.size() == mUrls.size() && mCompleteListener != null) {
            mCompleteListener.onHappen(event);
        }
    }
}
