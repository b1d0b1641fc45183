/*
 * Builds the message-center list by merging official message items with one-to-one chat sessions
 * and their account info, and reports the result through a wrapped callback. getMessageNewList
 * does its work on a task-runner thread: depending on RequestType it first replays cached data
 * (dbCallback, then mergeDbData, then processMessageViewData), and then fires the message-list
 * request and the chat-view request in parallel. It waits on a latch for at most 10 seconds.
 * Callbacks copy their results into shared output objects under a lock on the finished array, so
 * results arriving after the wait are dropped. processMessageViewData turns both sources into
 * ChatItem rows scored by timestamp times priority and sorts them in descending order.
 */
package com.youku.messagecenter.manager;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.youku.messagecenter.chat.vo.ChatItem;
import com.youku.messagecenter.chat.vo.SessionItemType;
import com.youku.messagecenter.mtop.MessageNewListResponse;
import com.youku.messagecenter.mtop.MessageNewPageListMtop;
import com.youku.messagecenter.util.ChatUtil;
import com.youku.messagecenter.vo.MessageCenterNewItem;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskRunnerProviderProxy;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.service.util.YoukuUtil;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatEntity;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatTarget;
import com.youku.yktalk.sdk.base.core.IMSDKConfig;
import com.youku.yktalk.sdk.base.util.IMSDKUtils;
import com.youku.yktalk.sdk.business.IMCallback;
import com.youku.yktalk.sdk.business.IMMainThreadCallback;
import com.youku.yktalk.sdk.business.IMManager;
import com.youku.yktalk.sdk.business.bean.TargetAccountInfo;
import com.youku.yktalk.sdk.business.request.AccountInfoGetRequest;
import com.youku.yktalk.sdk.business.request.ChatViewRequest;
import com.youku.yktalk.sdk.business.response.AccountInfoGetResponse;
import com.youku.yktalk.sdk.business.response.ChatViewResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class MessageSDKManager {

    /**
     * mergeDbData reads cached JSON arrays of MessageCenterNewItem from preferences whose keys are
     * these prefixes followed by IMSDKConfig.ytid, so each account has its own cache entries.
     */
    public static final String KEY_MESSAGE_LIST = "key_message_list_";
    public static final String KEY_TOP_LIST = "key_top_list_";
    public static final String TAG = "MessageSDKManager";

    /**
     * Set true after a non-null account-info batch arrives on the network path. While it is still
     * false, the network path requests account info even when no targets were found.
     */
    public static boolean hasRequestAccountInfo = false;

    private MessageSDKManager() {

    }

    /**
     * The holder class is initialized on the first getInstance call, so the single instance is
     * created lazily and only once, with no explicit locking.
     */
    private static class SingletonHolder {
        private static MessageSDKManager INSTANCE = new MessageSDKManager();
    }

    public static MessageSDKManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns true only when the "run_on_install" preference is null or empty, and it writes
     * "true" at the same time, so later calls return false.
     */
    private boolean isRunInstall() {
        boolean isRunInstall = false;
        String preference = YoukuUtil.getPreference("run_on_install");
        if (preference == null || preference.isEmpty()) {
            YoukuUtil.savePreference("run_on_install", "true");
            isRunInstall = true;
        }
        return isRunInstall;
    }

    /**
     * Sends the message-list request and discards both lists on success; only a failure is logged.
     */
    public void refreshMessageAccountOnly() {
        MessageNewPageListMtop.sendRequest(new MessageNewPageListMtop.MessageListCallback() {
            @Override
            public void onSuccess(List<MessageCenterNewItem> topList, List<MessageCenterNewItem> messageList) {

            }

            @Override
            public void onFail() {
                Log.i("kaola_2", "refreshMessageAccountOnly, onFail");
            }
        });
    }

    public enum RequestType {
        onlyBb(1),                //只走db缓存
        onlyNetWork(2),          //只走网络数据
        DbAndNetWork(3);   //db，networ都走

        /**
         * Numeric code from 1 to 3. getMessageNewList compares the constants themselves and never
         * reads this value.
         */
        int value;

        RequestType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    /**
     * Results are reported through the callback, possibly twice in DbAndNetWork mode: once from
     * the cache pass and once from the network pass. If the task itself throws, the exception is
     * swallowed and nothing is reported.
     */
    public void getMessageNewList(final RequestType requestType,
                                  final IMCallback<MessageNewListResponse> callback) {
        try {
            // Every path below reports through this wrapper rather than through the raw callback.
            final IMMainThreadCallback<MessageNewListResponse> imMainThreadCallback =
                    new IMMainThreadCallback<>(callback);
            // The whole body runs on a task-runner thread, so the 10-second latch wait below
            // blocks that thread and not the caller.
            TaskRunnerProviderProxy.runTask("MessageCenterTaskGroup", "getMessageNewList", TaskType.NORMAL,
                    Priority.NORMAL, new Runnable() {
                        @Override
                        public void run() {

                            // Both onlyBb and DbAndNetWork replay the cache first. dbCallback does
                            // not wait for its result, so the cached result may arrive before,
                            // during or after the network pass.
                            if (requestType == RequestType.onlyBb
                                    || requestType == RequestType.DbAndNetWork) {
                                dbCallback(imMainThreadCallback);
                                if (requestType == RequestType.onlyBb) {
                                    return;
                                }
                            }

                            // With no connection the callback gets onFail, even in DbAndNetWork
                            // mode after the cache pass may already have reported success.
                            if (!YoukuUtil.hasInternet()) {
                                imMainThreadCallback.onFail("failed_http", "no_network!");
                                return;
                            }

                            final List<MessageCenterNewItem> outTopList = new ArrayList<>();
                            final List<MessageCenterNewItem> outMessageList = new ArrayList<>();
                            // One count belongs to the message-list request and one to the
                            // chat-view branch, which counts down either directly or after its
                            // nested account-info request. For example, if the message list
                            // succeeds and the account info returns, the count goes 2 → 1 → 0 and
                            // the wait ends early.
                            int size = 2;
                            final CountDownLatch countDownLatch = new CountDownLatch(size);
                            // Set once the wait ends; results arriving after that are dropped.
                            final boolean[] finished = {false};

                            MessageNewPageListMtop.sendRequest(new MessageNewPageListMtop.MessageListCallback() {
                                @Override
                                public void onSuccess(List<MessageCenterNewItem> topList, List<MessageCenterNewItem> messageList) {
                                    // Holds the same lock that the waiter takes before setting
                                    // finished, so a late callback cannot append to the lists
                                    // while they are being processed.
                                    synchronized (finished) {
                                        if (!finished[0]) {
                                            outTopList.addAll(topList);
                                            outMessageList.addAll(messageList);
                                        }
                                    }
                                    Log.e(TAG, "MessageNewPageListMtop.sendRequest suc");
                                    // Counts down whether or not the data was kept, because the
                                    // latch only tracks completion.
                                    countDownLatch.countDown();
                                }

                                @Override
                                public void onFail() {
                                    Log.e(TAG, "MessageNewPageListMtop.sendRequest fail");
                                    countDownLatch.countDown();
                                }
                            });

                            // These output objects are created up front, so processMessageViewData
                            // always gets non-null objects, empty ones if their request failed or
                            // timed out.
                            final ChatViewResponse outChatViewResponse = new ChatViewResponse();
                            final AccountInfoGetResponse outAccountInfoGetResponse = new AccountInfoGetResponse();
                            final ChatViewRequest chatViewRequest = new ChatViewRequest();
                            // Forces a server round trip and skips the local store, so this pass
                            // reflects current server state rather than repeating the cache pass.
                            chatViewRequest.setForceNetRequest(true);
                            chatViewRequest.setSkipDb(true);
                            chatViewRequest.setPageDirection(IMSDKConfig.PAGE_DIRECTION_OLDER);
                            IMManager.getInstance().getChatView(chatViewRequest, new IMCallback<ChatViewResponse>() {
                                @Override
                                public void onSuccess(ChatViewResponse chatViewResponse) {
                                    synchronized (finished) {
                                        if (!finished[0]) {
                                            outChatViewResponse.setHasMore(chatViewResponse.isHasMore());
                                            outChatViewResponse.setChatEntityList(chatViewResponse.getChatEntityList());
                                            outChatViewResponse.setTargetAccountSettingBatchGetResponse(
                                                    chatViewResponse.getTargetAccountSettingBatchGetResponse());
                                        }
                                    }
                                    Log.e(TAG, "getChatView suc");
                                    // Account info is only worth fetching when the chat view
                                    // actually returned sessions; otherwise the count is released
                                    // at once.
                                    if (chatViewResponse != null
                                            && chatViewResponse.getChatEntityList() != null
                                            && !chatViewResponse.getChatEntityList().isEmpty()) {
                                        List<TargetAccountInfo> targetAccountInfoList = getTargetAccountInfoList(chatViewResponse);
                                        // The account-info request goes out when there are
                                        // targets, or when no account info has been fetched yet in
                                        // this process, even with an empty target list.
                                        if (!targetAccountInfoList.isEmpty() || !hasRequestAccountInfo) {
                                            AccountInfoGetRequest accountInfoGetRequest = new AccountInfoGetRequest();
                                            // Account type 1 is also used by the cache path in
                                            // dbCallback.
                                            accountInfoGetRequest.setCurAccountType(1);
                                            accountInfoGetRequest.setTargetAccountInfoList(targetAccountInfoList);
                                            IMManager.getInstance().batchGetAccountInfo(accountInfoGetRequest, new IMCallback<AccountInfoGetResponse>() {
                                                @Override
                                                public void onSuccess(AccountInfoGetResponse accountInfoGetResponse) {
                                                    if (accountInfoGetResponse != null) {
                                                        synchronized (finished) {
                                                            if (!finished[0]) {
                                                                outAccountInfoGetResponse.setItemList(accountInfoGetResponse.getItemList());
                                                                outAccountInfoGetResponse.setActualSize(accountInfoGetResponse.getActualSize());
                                                            }
                                                        }
                                                        // Marks that account info has been fetched once, so
                                                        // later refreshes with no targets skip the request.
                                                        hasRequestAccountInfo = true;
                                                        countDownLatch.countDown();
                                                    }
                                                }

                                                @Override
                                                public void onFail(String errorCode, String msg) {
                                                    // A failed account-info request still releases the
                                                    // chat-view branch's count, so the wait can end
                                                    // before the timeout.
                                                    countDownLatch.countDown();
                                                }
                                            });
                                        } else {
                                            // No targets and account info already fetched: release
                                            // the count now instead of letting the wait run out.
                                            countDownLatch.countDown();
                                        }
                                    } else {
                                        countDownLatch.countDown();
                                    }
                                }

                                @Override
                                public void onFail(String errorCode, String msg) {
                                    Log.e(TAG, "getChatView fail");
                                    // A failed chat view still releases its count, and the output
                                    // response stays empty.
                                    countDownLatch.countDown();
                                }
                            });

                            try {
                                // The boolean result is ignored. After a timeout, processing goes
                                // on with whatever has arrived; for example, if the chat view
                                // never answers, the list is built from the official messages
                                // alone.
                                countDownLatch.await(10, TimeUnit.SECONDS);
                                synchronized (finished) {
                                    // Set under the lock before processing, so any callback that
                                    // runs later sees true and leaves the output objects
                                    // untouched.
                                    finished[0] = true;
                                }
                                //处理总数据
                                processMessageViewData(false, outChatViewResponse, outTopList, outMessageList,
                                        outAccountInfoGetResponse, imMainThreadCallback);
                            } catch (InterruptedException e) {
                                // On interruption nothing is delivered for the network pass.
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception ex) {

        }
    }

    /**
     * Cache-first pass: reads chat sessions with a default request, fetches account info for their
     * targets, then merges with the cached message lists. Every getChatView outcome ends in
     * exactly one mergeDbData call.
     */
    private void dbCallback(final IMMainThreadCallback<MessageNewListResponse> imMainThreadCallback) {
        //直接将db中的数据回调给前台，可能耗时（比如可能有很多人名数据需要从数据库取，此时取完后，
        // 前台刷一版全部数据），
        final ChatViewRequest chatViewRequest = new ChatViewRequest();
        IMManager.getInstance().getChatView(chatViewRequest, new IMCallback<ChatViewResponse>() {
            @Override
            public void onSuccess(final ChatViewResponse chatViewResponse) {
                // Placeholder passed on when no account info is fetched. The failure branch at the
                // batch request also passes this empty object rather than a null.
                final AccountInfoGetResponse accountInfoGetResponse = new AccountInfoGetResponse();
                if (chatViewResponse != null
                        && chatViewResponse.getChatEntityList() != null
                        && !chatViewResponse.getChatEntityList().isEmpty()) {
                    //获取对方账户信息
                    List<TargetAccountInfo> targetAccountInfoList = getTargetAccountInfoList(chatViewResponse);
                    if (!targetAccountInfoList.isEmpty()) {
                        AccountInfoGetRequest accountInfoGetRequest = new AccountInfoGetRequest();
                        accountInfoGetRequest.setCurAccountType(1);
                        accountInfoGetRequest.setTargetAccountInfoList(targetAccountInfoList);
                        //是否有网，是否强制走网络请求
                        if (!YoukuUtil.hasInternet()) {
                            accountInfoGetRequest.setForceNetWork(false);
                        }
                        IMManager.getInstance().batchGetAccountInfo(accountInfoGetRequest,
                                new IMCallback<AccountInfoGetResponse>() {
                                    @Override
                                    public void onSuccess(AccountInfoGetResponse accountInfoGetResponse) {
                                        mergeDbData(chatViewResponse, accountInfoGetResponse, imMainThreadCallback);
                                    }

                                    @Override
                                    public void onFail(String errorCode, String msg) {
                                        // A failed account-info lookup still shows the cached
                                        // list, using the empty placeholder instead of account
                                        // details.
                                        mergeDbData(chatViewResponse, accountInfoGetResponse, imMainThreadCallback);
                                    }
                                });
                    } else {
                        mergeDbData(chatViewResponse, accountInfoGetResponse, imMainThreadCallback);
                    }
                } else {
                    mergeDbData(chatViewResponse, accountInfoGetResponse, imMainThreadCallback);
                }
            }

            @Override
            public void onFail(String errorCode, String msg) {
                // Without a chat view, the merge proceeds with the cached official messages only
                // and no account info.
                mergeDbData(null, null, imMainThreadCallback);
            }
        });
    }

    /**
     * Derives each session's peer from its chat id. Sessions whose receiver is missing, or whose
     * id or type is empty, are skipped, so the result may be shorter than the chat list or empty.
     */
    private List<TargetAccountInfo> getTargetAccountInfoList(ChatViewResponse chatViewResponse) {
        List<TargetAccountInfo> targetAccountInfoList = new ArrayList<>();
        List<ChatEntity> chatEntityList = chatViewResponse.getChatEntityList();
        for (int i = 0; i < chatEntityList.size(); i++) {
            ChatTarget chatTarget = IMSDKUtils.getChatTargetFromChatId(chatEntityList.get(i).getChatId());
            if (chatTarget != null
                    && chatTarget.getReceiver() != null) {
                String targetYtid = chatTarget.getReceiver().getYtid();//对方账号ID
                String targetAccountType = chatTarget.getReceiver().getType();//对方账号类型

                //请求对方用户信息，需要对方ID，对方账号类型
                if (!TextUtils.isEmpty(targetYtid) && !TextUtils.isEmpty(targetAccountType)) {
                    TargetAccountInfo targetAccountInfo = new TargetAccountInfo();
                    targetAccountInfo.setAccountId(targetYtid);
                    // The account type must be a decimal integer string, or parseInt throws
                    // NumberFormatException out of this method.
                    targetAccountInfo.setAccountType(Integer.parseInt(targetAccountType));
                    targetAccountInfoList.add(targetAccountInfo);
                }
            }
        }
        return targetAccountInfoList;
    }

    /**
     * Both cached lists must be non-empty strings, or the callback gets onFail("failed_db"). A
     * JSON parse error takes the same path.
     */
    private void mergeDbData(ChatViewResponse chatViewResponse,
                             AccountInfoGetResponse accountInfoGetResponse,
                             IMMainThreadCallback<MessageNewListResponse> imMainThreadCallback) {
        // The ytid suffix ties the cache to the signed-in account read from IMSDKConfig.
        String messageList = YoukuUtil.getPreference(KEY_MESSAGE_LIST + IMSDKConfig.ytid);
        String topList = YoukuUtil.getPreference(KEY_TOP_LIST + IMSDKConfig.ytid);
        if (!TextUtils.isEmpty(topList) && !TextUtils.isEmpty(messageList)) {
            try {
                // The top list is passed through unchanged as the response's pinned items and is
                // not merged into the sorted list.
                List<MessageCenterNewItem> topItemList = JSON.parseObject(topList,
                        new TypeReference<List<MessageCenterNewItem>>() {
                        });
                List<MessageCenterNewItem> itemList = JSON.parseObject(messageList,
                        new TypeReference<List<MessageCenterNewItem>>() {
                        });
                processMessageViewData(true, chatViewResponse, topItemList, itemList,
                        accountInfoGetResponse, imMainThreadCallback);
            } catch (Exception e) {
                Log.e(TAG, e.getLocalizedMessage());
                imMainThreadCallback.onFail("failed_db", "");
            }
        } else {
            imMainThreadCallback.onFail("failed_db", "");
        }
    }

    /**
     * isFromDB only decides whether empty results are still delivered. The chat view may be null,
     * and it is then treated as having no sessions.
     */
    private void processMessageViewData(boolean isFromDB,
                                        ChatViewResponse eimResponse,
                                        List<MessageCenterNewItem> topItemList,
                                        List<MessageCenterNewItem> messageList,
                                        AccountInfoGetResponse accountInfoGetResponse,
                                        IMMainThreadCallback<MessageNewListResponse> imMainThreadCallback) {
        // A null response or a null session list becomes an empty list, so the loop below simply
        // adds nothing.
        final List<ChatEntity> chatUs = (eimResponse != null
                && eimResponse.getChatEntityList() != null) ?
                eimResponse.getChatEntityList() : new ArrayList<ChatEntity>();
        List<ChatItem> unitedList = new ArrayList<>();

        MessageNewListResponse messageNewListResponse = new MessageNewListResponse();
        //置顶
        messageNewListResponse.setTopItemList(topItemList);
        //官方消息
        for (MessageCenterNewItem messageCenterNewItem : messageList) {
            // The score is the last-update timestamp times the priority. For example, ts 1000 with
            // priority 2 gives 2000, while priority 0 gives 0, which sorts below every positive
            // score.
            long itemPriority = messageCenterNewItem.getLastUpdateTs()
                    * messageCenterNewItem.getPriority();
            ChatItem chatItem = new ChatItem(SessionItemType.message);
            chatItem.setMessageCenterNewItem(messageCenterNewItem);
            chatItem.setPriority(itemPriority);

            unitedList.add(chatItem);
        }
        //单聊 : 单聊显示规则： 最新更改，本地更新时间
        for (ChatEntity chatEntity : chatUs) {
            long updateTs = 0L;
            // Prefers the session's own update time and falls back to the last message's send
            // time. If neither exists, the score stays 0.
            if (chatEntity.getLastUpdateTs() > 0) {
                updateTs = chatEntity.getLastUpdateTs() * chatEntity.getPriority();
            } else if (chatEntity.getLastMsg() != null) {
                updateTs = chatEntity.getLastMsg().getMsgSentTs() * chatEntity.getPriority();
            }

            ChatItem chatItem = new ChatItem(SessionItemType.singleChat, chatEntity);
            chatItem.setPriority(updateTs);

            unitedList.add(chatItem);
        }

        //应用端排序
        Collections.sort(unitedList, new Comparator<ChatItem>() {
            @Override
            public int compare(ChatItem chatItem, ChatItem otherChatItem) {
                // Orders by getItemPriority first, then by the score set above, both descending.
                // For example, with equal item priority, scores 2000 and 1500 put the 2000 row
                // first, and equal scores return 0.
                if (otherChatItem.getItemPriority() > chatItem.getItemPriority()) {
                    return 1;
                } else if (otherChatItem.getItemPriority() < chatItem.getItemPriority()) {
                    return -1;
                } else {
                    //如果同一置顶状态，排序排序
                    if (otherChatItem.getPriority() > chatItem.getPriority()) {
                        return 1;
                        //降序排列
                    } else if (otherChatItem.getPriority() < chatItem.getPriority()) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            }
        });

        // Per-target settings come only from the chat view, so without it the field keeps whatever
        // MessageNewListResponse sets by default.
        if (eimResponse != null) {
            messageNewListResponse.setTargetAccountSettingBatchGetResponse(
                    eimResponse.getTargetAccountSettingBatchGetResponse());
        }

        // Network results are always delivered, even when empty. Cached results are delivered only
        // when both the merged list and the top list are non-empty; otherwise the cache pass
        // reports nothing, not even onFail.
        if (!isFromDB
                || (!ChatUtil.isCollectEmpty(unitedList) && !ChatUtil.isCollectEmpty(topItemList))) {
            messageNewListResponse.setListItem(unitedList);
            // On the network path this is the shared output object, filled only if an account-info
            // batch arrived before the wait ended.
            messageNewListResponse.setAccountInfoGetResponse(accountInfoGetResponse);
            imMainThreadCallback.onSuccess(messageNewListResponse);
        }
    }
}
