package com.ali.music.imagemvp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter bound to one view. Requests run on the io scheduler and report on the main thread;
 * onDestroy drops the ones still running, so a closed screen gets no late results.
 */
public class BasePresenter<V> {
    protected V mBindView;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public BasePresenter(V bindView) {
        mBindView = bindView;
    }

    public void onCreate() {
    }

    public void onDestroy() {
        mDisposables.clear();
    }

    protected <T> void execute(Observable<T> observable, DisposableObserver<T> subscriber) {
        mDisposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber));
    }
}
