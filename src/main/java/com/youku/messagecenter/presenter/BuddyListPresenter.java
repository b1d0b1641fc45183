/*
 * Loads the buddy list page by page from the contact-list mtop request and hands each page to a
 * pagination view. loadFirst clears the recent-contact map, resets the shared page info and sets
 * mPageNo to 1 before requesting. loadNext advances the page info and requests whatever mPageNo
 * currently holds. The callback in loadData builds a mixed list of group titles and BuddyInfo
 * items: on page 1 the recently interacted section comes first, then a title for the following
 * section. Following entries whose account id appeared in the recent section are dropped, so the
 * map filled from page 1 also filters every later page.
 */
package com.youku.messagecenter.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.youku.messagecenter.chat.vo.BaseBean;
import com.youku.messagecenter.chat.vo.BuddyGroupTitleVO;
import com.youku.messagecenter.chat.vo.BuddyInfo;
import com.youku.messagecenter.chat.vo.BuddyListVo;
import com.youku.messagecenter.chat.vo.BuddyResponseModel;
import com.youku.messagecenter.mtop.NetManager;
import com.youku.us.baseframework.server.presenter.inteface.IPaginationContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 好友 Presenter
 */
public class BuddyListPresenter extends BasePresenter {

    /**
     * Sent as pageSize with each request; whether another page exists is decided by the server's
     * hasMore flag, not by this size.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * One-based page number sent as pageNum; only the success path of the callback advances it.
     */
    private int mPageNo = 1;
    /**
     * Maps account ids from the recently interacted section to names; only the keys are read, by
     * addList, to drop duplicates from the following list.
     */
    private HashMap<String, String> mRecentlyInteractedMap = new HashMap<>();

    public BuddyListPresenter(@NonNull Context mContext, @NonNull IPaginationContract.IPaginationView mIView) {
        super(mContext, mIView);
    }

    /**
     * 刷新
     */
    @Override
    public void loadFirst(Object... params) {
        // A request already in flight turns refresh into a no-op instead of starting a second
        // request whose response could interleave with the first.
        if (isLoading()) {
            return;
        }
        // Cleared before page 1 is fetched, so recent contacts from an earlier load no longer hide
        // following entries.
        mRecentlyInteractedMap.clear();
        super.loadFirst(params);
        // Status 2 is set before each request; the callback later sets 1 on success or 3 on
        // failure.
        setStatus(2);
        getPageInfo().resetPage();
        getPageInfo().setHasNext(true);
        // Reset together with the page info, because the request reads mPageNo, not the page info,
        // for its page number.
        mPageNo = 1;
        loadData();
    }

    /**
     * 触底加载更多
     */
    @Override
    public void loadNext(Object... params) {
        if (isLoading()) {
            return;
        }
        setStatus(2);
        super.loadNext(params);
        // The page info moves on only when the previous response was marked loaded; after a
        // failure it stays where it was, as mPageNo does.
        if (getPageInfo().isLoaded()) {
            getPageInfo().toNextPage();
        }
        loadData();
    }

    /**
     * 是否有下一页
     */
    @Override
    public boolean hasNext() {
        return getPageInfo().isHasNext();
    }

    private void loadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(mPageNo));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        params.put("curAccountType", "1");
        // Each failure branch in the listener reports an error to the view, marks the page not
        // loaded and sets status 3.
        NetManager.sendRequest("mtop.youku.im.biz.contact.list", params, false,
                new MtopCallback.MtopFinishListener() {
                    @Override
                    public void onFinished(MtopFinishEvent mtopFinishEvent, Object o) {
                        // With no view the callback returns before touching status, so it stays at
                        // 2.
                        if (null == mIView) return;
                        if (null == mtopFinishEvent || null == mtopFinishEvent.mtopResponse) {
                            mIView.onLoadComplete(null, new Throwable("服务端出错了"));
                            getPageInfo().setLoaded(false);
                            setStatus(3);
                        } else {
                            MtopResponse response = mtopFinishEvent.getMtopResponse();
                            if (response.getDataJsonObject() == null) {
                                mIView.onLoadComplete(null, new Throwable("服务端出错了"));
                                getPageInfo().setLoaded(false);
                                setStatus(3);
                            } else {
                                BuddyResponseModel model = JSONObject.parseObject(response.getDataJsonObject().toString(),
                                        BuddyResponseModel.class);
                                // A parsed response without model counts as a server error, just
                                // like a missing response or data object.
                                if (model.model == null) {
                                    mIView.onLoadComplete(null, new Throwable("服务端出错了"));
                                    getPageInfo().setLoaded(false);
                                    setStatus(3);
                                    return;
                                }
                                BuddyListVo followingVo = model.model.followingList;
                                setStatus(1);
                                getPageInfo().setLoaded(true);
                                // A missing following list ends pagination even when recent
                                // contacts were returned.
                                getPageInfo().setHasNext(followingVo != null ? followingVo.isHasMore() : false);
                                List<BaseBean> list = new ArrayList<>();
                                // Recent contacts and both section titles appear only on page 1;
                                // later pages carry only following entries.
                                if (mPageNo == 1) {
                                    BuddyListVo recentlyVo = model.model.recentlyInteractedList;
                                    if (recentlyVo != null && recentlyVo.getItemList() != null && recentlyVo.getItemList().size() > 0) {
                                        list.add(new BuddyGroupTitleVO("聊过天的人"));
                                        list.addAll(recentlyVo.getItemList());
                                        for (BuddyInfo item : recentlyVo.getItemList()) {
                                            mRecentlyInteractedMap.put(item.getAccountId(), item.getName());
                                        }
                                    }
                                    if (followingVo != null && followingVo.getItemList() != null
                                            && followingVo.getItemList().size() > 0) {
                                        // Turns off the line flag on the last recent contact
                                        // before the following title is appended, e.g. recent [A,
                                        // B] gives [title, A, B with no line, title, ...].
                                        if (!list.isEmpty() && (list.get(list.size() - 1) instanceof BuddyInfo)) {
                                            BuddyInfo lastBuddy = (BuddyInfo) list.get(list.size() - 1);
                                            lastBuddy.setShowLine(false);
                                            list.set(list.size() - 1, lastBuddy);
                                        }
                                        // The title depends on the unfiltered following items, so
                                        // it is added even if addList then filters every one of
                                        // them out.
                                        list.add(new BuddyGroupTitleVO("我关注的人"));
                                    }
                                }
                                if (null != followingVo) {
                                    addList(list, followingVo.getItemList());
                                }

                                // The page number advances after every answered page, even one
                                // whose following items were all filtered out. Failures leave it
                                // unchanged, so the same page is requested again.
                                mPageNo++;
                                // If every following item on a page was filtered out, the page
                                // counts as empty and the view gets the "列表为空" error.
                                if (list.isEmpty()) {
                                    mIView.onLoadComplete(null, new Throwable("列表为空"));
                                } else {
                                    mIView.onLoadComplete(list, null);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void setStatus(int status) {
        // Writes mStatus directly instead of delegating to the base class.
        mStatus = status;
    }

    /**
     * Appends non-null entries whose account id is not a recent contact, e.g. recent ids {7} and
     * following [7, 9, null] add only 9; a null list adds nothing.
     */
    private void addList(List<BaseBean> rootList, List<BuddyInfo> addList) {
        if (null != addList) {
            for (BuddyInfo buddy : addList) {
                if (null != buddy && !mRecentlyInteractedMap.containsKey(buddy.getAccountId())) {
                    rootList.add(buddy);
                }
            }
        }
    }
}
