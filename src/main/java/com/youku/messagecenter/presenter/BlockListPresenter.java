/*
 * Pages through the current account's blocked contacts, 50 per request, and lets the user unblock
 * one. loadFirst resets the counters and loadNext moves on; both start loadData only when no load
 * is running. loadData asks for offset mPageNo * 50 and reports each page to
 * mIView.onLoadComplete. mPageNo advances only when a page with items arrives. unblock sends an
 * update with blocked set to 0. On a response it emits UNBLOCK_SUCCESS with the BuddyInfo, and it
 * shows a toast in every outcome.
 */
package com.youku.messagecenter.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.youku.messagecenter.chat.vo.ActionEventBean;
import com.youku.messagecenter.chat.vo.ActionEventType;
import com.youku.messagecenter.chat.vo.BuddyInfo;
import com.youku.messagecenter.util.ChatUtil;
import com.youku.us.baseframework.server.page.APageInfo;
import com.youku.us.baseframework.server.presenter.inteface.IPaginationContract;
import com.youku.us.baseuikit.stream.PageInfoWrapper;
import com.youku.utils.ToastUtil;
import com.youku.yktalk.sdk.business.IMCallback;
import com.youku.yktalk.sdk.business.IMManager;
import com.youku.yktalk.sdk.business.request.MyTargetAccountSettingInfoRequest;
import com.youku.yktalk.sdk.business.request.TargetAccountSettingUpdateRequest;
import com.youku.yktalk.sdk.business.response.MyTargetAccountSettingInfoResponse;
import com.youku.yktalk.sdk.business.response.TargetAccountSettingUpdateResponse;

import java.util.ArrayList;
import java.util.List;

public class BlockListPresenter extends BasePresenter {

    /**
     * Used both as the request size and as the page size of the page info.
     */
    public static final int PAGE_SIZE = 50;

    /**
     * Zero-based count of non-empty pages received. It drives the request offset, while the page
     * info keeps its own 1-based page number.
     */
    private int mPageNo = 0;

    public BlockListPresenter(@NonNull Context context, @NonNull IPaginationContract.IPaginationView iView) {
        super(context, iView);
    }

    @Override

    public void preLoad(Object... objects) {
    }

    @Override
    public void loadFirst(Object... objects) {
        // Skipped while a load is running, so a refresh cannot overlap an in-flight page request.
        if (!isLoading()) {
             mPageNo = 0;

            super.loadFirst(objects);
            setStatus(STATUS_LOADING);
            getPageInfo().resetPage();
            getPageInfo().setHasNext(true);
            loadData();
        }
    }

    @Override
    public void loadNext(Object... objects) {
        if (!isLoading()) {

            setStatus(STATUS_LOADING);

            super.loadNext(objects);

            // The page info moves forward only if the previous load succeeded; after a failure
            // setLoaded(false) makes the retry ask for the same page again.
            if (getPageInfo().isLoaded()) {
                getPageInfo().toNextPage();
            }

            loadData();
        }
    }

    @Override
    public boolean hasNext() {
        return getPageInfo().isHasNext();
    }


    @Override
    public APageInfo getPageInfo() {
        if (mPageInfo == null) {
            mPageInfo = new PageInfoWrapper(1, PAGE_SIZE);
        }
        return mPageInfo;
    }

    private void loadData() {
        MyTargetAccountSettingInfoRequest request = new MyTargetAccountSettingInfoRequest();
        request.setCurAccountType(1);
        // For example, after two non-empty pages mPageNo is 2 and the request asks for items 100
        // to 149.
        request.setOffset( mPageNo * PAGE_SIZE );
        request.setSize(PAGE_SIZE);
        request.setSettingState(1);
        ArrayList<Integer> targetAccountTypeList = new ArrayList<>();
        targetAccountTypeList.add(1);
        request.setTargetAccountTypeList(targetAccountTypeList);
        IMManager.getInstance().getMyTargetAccountSettingInfo(request, new IMCallback<MyTargetAccountSettingInfoResponse>() {
            @Override
            public void onSuccess(MyTargetAccountSettingInfoResponse myTargetAccountSettingInfoResponse) {
                if (mIView != null ) {
                    if (myTargetAccountSettingInfoResponse != null) {
                        List<BuddyInfo> dataList = convertToBuddyInfoList(myTargetAccountSettingInfoResponse.getItemList());

                        // An empty page ends loading without changing mPageNo or hasNext; the view
                        // receives a null list.
                        if (ChatUtil.isCollectEmpty(dataList)) {
                            mIView.onLoadComplete(null, null);
                            getPageInfo().setLoaded(true);
                            setStatus(STATUS_IDLE);
                        } else {
                            getPageInfo().setLoaded(true);
                            getPageInfo().setHasNext(myTargetAccountSettingInfoResponse.isHasMore());
                            // Incremented only after a page with items, so empty or failed pages
                            // never skip an offset.
                            mPageNo++;
                            setStatus(STATUS_IDLE);

                            mIView.onLoadComplete(dataList, null);
                        }
                    } else {
                        // A null response is handled like a failure, leaving the page unloaded and
                        // the status at STATUS_FAIL.
                        mIView.onLoadComplete(null, null);
                        getPageInfo().setLoaded(false);
                        setStatus(STATUS_FAIL);
                    }
                }
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                // Failures report a null list to the view and mark the page unloaded so the next
                // loadNext retries it.
                if (mIView != null ) {
                    mIView.onLoadComplete(null, null);
                    getPageInfo().setLoaded(false);
                    setStatus(STATUS_FAIL);
                }
            }
        });
    }

    /**
     * Does nothing for a null BuddyInfo. On failure no event is sent, so the list is only
     * refreshed through UNBLOCK_SUCCESS.
     */
    public void unblock(final BuddyInfo buddyInfo){
        if (buddyInfo != null) {
            TargetAccountSettingUpdateRequest request = new TargetAccountSettingUpdateRequest();
            request.setCurAccountType(1);
            request.setTargetAccountId(buddyInfo.getAccountId());
            request.setTargetAccountType(1);
            request.setBlocked(0);

            IMManager.getInstance().updateTargetAccountSetting(request, new IMCallback<TargetAccountSettingUpdateResponse>() {
                @Override
                public void onSuccess(TargetAccountSettingUpdateResponse targetAccountSettingUpdateResponse) {
                    // Success is judged only by a non-null response; isResp is logged but not
                    // checked.
                    if(targetAccountSettingUpdateResponse != null){
                        Log.i("kaola_1", "targetAccountSettingUpdateResponse. isResp = " + targetAccountSettingUpdateResponse.isResp());
                        //刷新本地屏蔽列表
                        if(onActionListener != null) {
                            onActionListener.onAction(ActionEventBean.obtainEmptyEvent(ActionEventType.UNBLOCK_SUCCESS).withData(buddyInfo));
                        }
                        // The success toast text differs from the failure text, which both failure
                        // branches share.
                        ToastUtil.showToast(mContext, "\u5df2\u89e3\u9664\u5c4f\u853d");


                    }else{
                        ToastUtil.showToast(mContext, "\u89e3\u9664\u5c4f\u853d\u5931\u8d25");
                    }
                }

                @Override
                public void onFail(String errorCode, String errorMsg) {
                    ToastUtil.showToast(mContext, "\u89e3\u9664\u5c4f\u853d\u5931\u8d25");
                }
            });
        }
    }

    /**
     * Copies name, account id, picture and intro into a BuddyInfo for each item; items that are
     * null or lack account info are skipped. When ChatUtil.isCollectEmpty reports the input empty,
     * an empty list is returned instead of null.
     */
    private List<BuddyInfo> convertToBuddyInfoList(List<MyTargetAccountSettingInfoResponse.ItemListBean> sourceBlockList) {
        List<BuddyInfo> targetBlocklist;

        if (ChatUtil.isCollectEmpty(sourceBlockList)) {
            targetBlocklist = new ArrayList<>();

        } else {
            targetBlocklist = new ArrayList<>(sourceBlockList.size());

            for (MyTargetAccountSettingInfoResponse.ItemListBean item : sourceBlockList) {
                if (item != null && item.getAccountInfo() != null) {
                    BuddyInfo buddyInfo = new BuddyInfo();
                    buddyInfo.setName(item.getAccountInfo().getName());
                    buddyInfo.setAccountId(item.getAccountInfo().getAccountId());
                    buddyInfo.setProfilePicture(item.getAccountInfo().getProfilePicture());
                    buddyInfo.setIntro(item.getAccountInfo().getIntro());

                    targetBlocklist.add(buddyInfo);
                }
            }

        }


        return targetBlocklist;
    }
}
