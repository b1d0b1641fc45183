/*
 * Base presenter for IM session lists. It queries chat details and block settings through
 * IMManager and reports results to the page as ActionEventBean events on onActionListener.
 * getChats looks up the given chat ids when the user is logged in. It emits OBTAIN_DATA_SUCCESS
 * with ChatItems, or OBTAIN_DATA_FAIL with the error message. getLocalBlockList and getBlocklist
 * fetch block info for the current user or for a batch of ytids and store it in
 * mSessionListManager. Only getBlocklist also emits OBTAIN_BLOCK_LIST_SUCCESS, and failures of
 * both block calls are ignored.
 */
package com.youku.messagecenter.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.youku.messagecenter.chat.manager.SessionListManager;
import com.youku.messagecenter.chat.vo.ActionEventBean;
import com.youku.messagecenter.chat.vo.ActionEventType;
import com.youku.messagecenter.chat.vo.ChatItem;
import com.youku.messagecenter.chat.vo.SessionItemType;
import com.youku.messagecenter.chat.vo.UserLogin;
import com.youku.messagecenter.util.ChatUtil;
import com.youku.us.baseframework.server.presenter.inteface.IPaginationContract;
import com.youku.usercenter.passport.api.Passport;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatEntity;
import com.youku.yktalk.sdk.business.IMCallback;
import com.youku.yktalk.sdk.business.IMManager;
import com.youku.yktalk.sdk.business.bean.TargetAccountInfo;
import com.youku.yktalk.sdk.business.request.ChatsQueryRequest;
import com.youku.yktalk.sdk.business.request.CurTargetAccountSettingGetRequest;
import com.youku.yktalk.sdk.business.request.TargetAccountSettingBatchGetRequest;
import com.youku.yktalk.sdk.business.response.ChatsQueryResponse;
import com.youku.yktalk.sdk.business.response.TargetAccountSettingBatchGetResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BaseIMSessionListPresenter extends BasePresenter {

    /**
     * Created in the constructor and shared with subclasses; the block-list callbacks write the
     * latest block info into it.
     */
    protected SessionListManager mSessionListManager;

    public BaseIMSessionListPresenter(@NonNull Context context, @NonNull IPaginationContract.IPaginationView iView) {
        super(context, iView);
        mSessionListManager = new SessionListManager();
    }

    /* ###############################################################################
     *  查询会话列表
     * ###############################################################################
     */
    public void getChats(String  ...chatId) {

        // When the user is not logged in nothing is sent and no event fires, so the view gets
        // neither success nor failure.
        if (Passport.isLogin() ) {
            // The varargs array is null only when a caller passes an explicit null. A call with no
            // ids still sends a request with an empty id list.
            if (chatId == null) {
                return;
            }

            ChatsQueryRequest chatsQueryRequest = new ChatsQueryRequest();
            // Arrays.asList returns a fixed-size view, so the ids are copied into an ArrayList
            // before being handed to the request.
            List<String> chatIds =  new ArrayList<>(Arrays.asList(chatId));
            chatsQueryRequest.setChatIdList(chatIds);
            IMManager.getInstance().queryChats(chatsQueryRequest, new IMCallback<ChatsQueryResponse>() {
                @Override
                public void onSuccess(ChatsQueryResponse chatsQueryResponse) {
                    if (onActionListener
                            != null) {
                        // A null response or entity list is still reported as success, just
                        // without data, so listeners must handle a missing payload.
                        if (chatsQueryResponse != null
                                && chatsQueryResponse.getChatEntityList() != null) {

                            List<ChatItem> dataList = convertToChatItemList(chatsQueryResponse.getChatEntityList());
                            onActionListener.onAction(ActionEventBean.obtainEmptyEvent(ActionEventType.OBTAIN_DATA_SUCCESS)
                                    .withData(dataList));
                        } else {
                            onActionListener.onAction(ActionEventBean.obtainEmptyEvent(ActionEventType.OBTAIN_DATA_SUCCESS));
                        }

                    }

                }

                @Override
                public void onFail(String errorCode, String msg) {
                    if (onActionListener != null) {
                        // The failure event carries only the message text; the error code is not
                        // passed on.
                        onActionListener.onAction(ActionEventBean.obtainEmptyEvent(ActionEventType.OBTAIN_DATA_FAIL)
                                .withData(msg));
                    }
                }
            });
        }
    }

    /**
     * Wraps each non-null ChatEntity as a singleChat ChatItem and skips null entries; for example
     * [e1, null, e2] gives two items. When ChatUtil.isCollectEmpty reports the input empty, a new
     * empty list is returned, so the result is never null.
     */
    protected List<ChatItem> convertToChatItemList( List<ChatEntity> chatEntityList) {
        List<ChatItem> targetDataList;

        if (ChatUtil.isCollectEmpty(chatEntityList)) {
            targetDataList = new ArrayList<>();

        } else {

            targetDataList = new ArrayList<>(chatEntityList.size());

            for (ChatEntity chatEntity : chatEntityList) {
                if (chatEntity != null) {
                    ChatItem chatItem = new ChatItem(SessionItemType.singleChat, chatEntity);

                    targetDataList.add(chatItem);
                }
            }
        }

        return targetDataList;
    }

    /* ###############################################################################
     *  查询是否在黑名单
     * ###############################################################################
     */
    public void getLocalBlockList() {
        // Like getChats, this does nothing when no user is logged in.
        if(UserLogin.isLogined() ){
            CurTargetAccountSettingGetRequest request = new CurTargetAccountSettingGetRequest();
            request.setCurType(1);
            request.setCurYtid(UserLogin.getUserId());
            IMManager.getInstance().getCurTargetAccountSetting(request, new IMCallback<TargetAccountSettingBatchGetResponse>() {
                @Override
                public void onSuccess(TargetAccountSettingBatchGetResponse targetAccountSettingBatchGetResponse) {
                    // A non-null response replaces the stored block info with its list; a null
                    // response stores null.
                    if(targetAccountSettingBatchGetResponse != null){
                        Log.d("kaola_2", "getCurTargetAccountSetting response onSuccess. ");
                        if(mSessionListManager != null){
                            mSessionListManager.setTargetAccountBlockInfoList(targetAccountSettingBatchGetResponse.getTargetAccountBlockInfoList());
                        }
                    }else{
                        Log.d("kaola_2", "getCurTargetAccountSetting response null");
                        mSessionListManager.setTargetAccountBlockInfoList(null);
                    }
                }

                @Override
                public void onFail(String errorCode, String errorMessage) {
                }
            });
        }
    }

    /**
     * 获取屏蔽列表
     *
     * @param ytids 要查询的 ytid 集合
     */
    public void getBlocklist(ArrayList<String> ytids) {
        // 调用批量接口，获取屏蔽信息
        if (!ChatUtil.isCollectEmpty(ytids) ) {
            // Each ytid becomes a TargetAccountInfo with account type 1, the same type set for the
            // current account on the request.
            TargetAccountSettingBatchGetRequest request = new TargetAccountSettingBatchGetRequest();
            request.setCurAccountType(1);
            List<TargetAccountInfo> targetAccountInfoList = new ArrayList<>();
            for(String ytid : ytids){
                TargetAccountInfo targetAccountInfo = new TargetAccountInfo();
                targetAccountInfo.setAccountId(ytid);
                targetAccountInfo.setAccountType(1);
                targetAccountInfoList.add(targetAccountInfo);
            }
            request.setTargetAccountInfoList(targetAccountInfoList);
            IMManager.getInstance().batchGetTargetAccountSetting(request, new IMCallback<TargetAccountSettingBatchGetResponse>() {
                @Override
                public void onSuccess(TargetAccountSettingBatchGetResponse response) {
                    Log.i("kaola_2", "getBlocklist, 3");
                    if (response != null) {
                        // The same list is both stored in the manager and sent with the event, so
                        // readers of either see identical data.
                        mSessionListManager.setTargetAccountBlockInfoList(response.getTargetAccountBlockInfoList());
                        if (onActionListener != null) {
                            onActionListener.onAction(ActionEventBean.obtainEmptyEvent(ActionEventType.OBTAIN_BLOCK_LIST_SUCCESS).withData(response.getTargetAccountBlockInfoList()));
                        }
                    }
                }

                @Override
                public void onFail(String errorCode, String errorMsg) {
                }
            });
        }
    }
}
