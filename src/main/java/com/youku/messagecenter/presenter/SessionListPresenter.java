/*
 * Loads the conversation list for the message screen from the IM SDK and hands it to a pagination
 * view. loadFirst resets page state, loads the locally stored block state and then calls
 * requestChatList. The request callback converts entities to ChatItems and merges block state
 * through the SessionListManager built in the constructor. It then delivers the items to the view,
 * updates page info and status, and finally queries block status for single-chat partners.
 * loadNext is empty, so only the first load ever requests data.
 */
package com.youku.messagecenter.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.youku.messagecenter.chat.manager.SessionListManager;
import com.youku.messagecenter.chat.vo.ChatItem;
import com.youku.messagecenter.util.ChatUtil;
import com.youku.us.baseframework.server.presenter.inteface.IPaginationContract;
import com.youku.usercenter.passport.api.Passport;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatEntity;
import com.youku.yktalk.sdk.base.core.IMSDKConfig;
import com.youku.yktalk.sdk.base.util.IMSDKUtils;
import com.youku.yktalk.sdk.business.IMCallback;
import com.youku.yktalk.sdk.business.IMManager;
import com.youku.yktalk.sdk.business.request.ChatViewRequest;
import com.youku.yktalk.sdk.business.response.ChatViewResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表主Presenter
 */
public class SessionListPresenter extends BaseIMSessionListPresenter {

    private int PAGE_SIZE = 20;

    public SessionListPresenter(@NonNull Context context,@NonNull IPaginationContract.IPaginationView view) {
        super(context, view);
        mSessionListManager = new SessionListManager();
    }

    @Override
    public void loadFirst(Object... params){
        // Ignores the call while isLoading reports true, so overlapping triggers start no second
        // request.
        if(!isLoading()){
            super.loadFirst(params);

            setStatus(2);
            getPageInfo().resetPage();
            getPageInfo().setHasNext(true);
            getLocalBlockList();//加载本地状态
            // A Boolean first argument picks whether the request forces the network:
            // loadFirst(false) passes false, while no argument, a null or any non-Boolean value
            // falls back to true.
            if (params != null && params.length > 0 && params[0] != null && params[0] instanceof Boolean) {
                requestChatList((Boolean) params[0]);
            } else {
                requestChatList(true);
            }
        }
    }

    @Override
    public void loadNext(Object... params){
        //不需要加载更多
    }

    @Override
    public boolean hasNext(){
        return getPageInfo().isHasNext();
    }


    protected void requestChatList(boolean force) {
        if (mIView  == null) {
            return;
        }
        // Without a login no request is sent; the view gets a not-logged-in error and status 3,
        // the same status every failure path below sets.
        if (!Passport.isLogin()) {
            mIView.onLoadComplete(null,new Throwable("用户未登录"));
            setStatus(3);
            return;
        }

        final ChatViewRequest chatListRequest = new ChatViewRequest();
        chatListRequest.setPageDirection(IMSDKConfig.PAGE_DIRECTION_OLDER);
        chatListRequest.setForceNetRequest(force);

        IMManager.getInstance().getChatView(chatListRequest, new IMCallback<ChatViewResponse>() {
            @Override
            public void onSuccess(ChatViewResponse response) {
                // The view field is read again here because the callback runs after the request
                // returns, not at the time of the earlier check.
                if (mIView  == null) {
                    return;
                }
                // A null response is reported as a load with no items and no error, unlike onFail,
                // which passes its message as a Throwable.
                if (response == null) {
                    setStatus(3);
                    mIView.onLoadComplete(null,null);
                    return;
                }
                Log.d("SessionListFragment", "onSuccess: presenter" + JSON.toJSONString(response));
                List<ChatEntity> chatEntities = response.getChatEntityList();
                final List<ChatItem> chatItems = convertToChatItemList(chatEntities);
                // Block state is merged into the items before the view receives them, so the view
                // gets items with that state already applied.
                if (mSessionListManager != null) {
                    mSessionListManager.mergeBlockList(chatItems);
                }
                mIView.onLoadComplete(chatItems,null);

                getPageInfo().setLoaded(true);
                getPageInfo().setHasNext(response.isHasMore());
                setStatus(1);
                // 收集单聊对方id，查询屏蔽状态
                if (!ChatUtil.isCollectEmpty(chatItems)) {
                    ArrayList<String> taList = new ArrayList<>(chatItems.size());
                    String yktd;
                    for (ChatItem item : chatItems) {
                        if (ChatUtil.isSingleChat(item.getChatEntity())) {
                            yktd = ChatUtil.getReceiverId(IMSDKUtils.getChatTargetFromChatId(item.getChatId()));
                            if (!TextUtils.isEmpty(yktd)) {
                                taList.add(yktd);
                            }
                        }
                    }

                    if (!ChatUtil.isCollectEmpty(taList)) {
                        getBlocklist(taList);
                    }
                }
            }

            @Override
            public void onFail(String code, String message) {
                if (mIView  == null) {
                    return;
                }

                // The error code is dropped; only the message reaches the view, and the page is
                // marked as not loaded.
                mIView.onLoadComplete(null,new Throwable(message));
                getPageInfo().setLoaded(false);
                setStatus(3);
            }
        });
    }


    public void readAllMessage() {
    }

}
