/*
 * Base fragment that inflates a subclass-supplied layout in onCreateView, then lets the subclass
 * bind views and load data, in that order. It implements the WeakHandler callback and the click
 * listener with empty defaults.
 */
package com.youku.messagecenter.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment implements View.OnClickListener, WeakHandler.IWeakHandler {
    protected WeakHandler mWeakHandler;
    protected View mView;
    protected Context mContext;

    protected abstract int getLayoutId();

    protected abstract void initData(@Nullable Bundle savedInstanceState);

    protected abstract void initView(@Nullable Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        this.mContext = getActivity();
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        this.mView = inflater.inflate(getLayoutId(), container, false);
        initView(savedInstanceState);
        initData(savedInstanceState);
        return this.mView;
    }

    protected View findViewById(int id) {
        // Calling this before onCreateView has inflated the layout fails fast.
        if (mView == null) {
            throw new RuntimeException("please init mView in initView");
        }
        return this.mView.findViewById(id);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // mWeakHandler stays null until the visibility hint is first set, and each call replaces
        // it with a new handler.
        mWeakHandler = new WeakHandler(this);
    }

    public boolean isDestroyed() {
        Activity activity = getActivity();
        // A fragment with no activity counts as destroyed, as does one whose activity is
        // finishing.
        return activity == null || activity.isFinishing();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void handleMessage(Message msg) {

    }
}
