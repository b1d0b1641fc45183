package com.ali.music.imagemvp;

import android.util.Log;

import io.reactivex.observers.DisposableObserver;

/**
 * Observer whose callbacks do nothing but log errors; subclasses override what they need.
 */
public class DefaultSubscriber<T> extends DisposableObserver<T> {
    private static final String TAG = "DefaultSubscriber";

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        Log.w(TAG, "request failed", e);
    }

    @Override
    public void onComplete() {
    }
}
