/*
 * Base presenter that gives message-center screens default pagination and shared state. The load
 * methods do nothing, hasNext is false, and page info is created on first use at page 1 with size
 * 10. Subclasses track a load through mStatus with setStatus and isLoading to avoid overlapping
 * requests, and they report events to the OnActionListener the view sets.
 */
package com.youku.messagecenter.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.youku.messagecenter.interfaces.OnActionListener;
import com.youku.us.baseframework.server.page.APageInfo;
import com.youku.us.baseframework.server.presenter.inteface.IPaginationContract;
import com.youku.us.baseuikit.stream.IPagePresenter;
import com.youku.us.baseuikit.stream.PageInfoWrapper;

public class BasePresenter implements IPagePresenter {

    /**
     * Load states stored in mStatus; only STATUS_LOADING is tested, by isLoading.
     */
    public static final int STATUS_IDLE = 0x00000001;
    public static final int STATUS_LOADING = 0x00000002;
    public static final int STATUS_FAIL = 0x00000003;

    protected int mStatus = STATUS_IDLE;
    protected PageInfoWrapper mPageInfo;

    protected IPaginationContract.IPaginationView mIView;
    protected Context mContext;
    protected OnActionListener onActionListener;

    public BasePresenter(@NonNull Context context, @NonNull IPaginationContract.IPaginationView iView) {
        mContext = context;
        mIView = iView;

    }

    @Override
    public void loadFirst(Object... objects) {

    }

    @Override
    public void loadNext(Object... objects) {
    }

    @Override
    public void preLoad(Object... objects) {
    }

    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public synchronized APageInfo getPageInfo() {
        if (mPageInfo == null) {
            mPageInfo = new PageInfoWrapper(1, 10);
        }
        return mPageInfo;
    }

    @Override
    public int getCurPage() {
        // Reports page 1 until page info has been created.
        return mPageInfo != null ? mPageInfo.curPage : 1;
    }

    protected boolean isLoading() {
        return mStatus == STATUS_LOADING;
    }

    protected void setStatus(int status) {
        mStatus = status;
    }

    protected Activity getActivity() {
        // The cast requires the presenter to be constructed with an Activity context; any other
        // Context throws ClassCastException here.
        return (Activity) mContext;
    }

    public OnActionListener getOnActionListener() {
        return onActionListener;
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }
}
