/*
 * Shows the user's private-message sessions as a list and keeps it in sync with live IM events.
 * The lazily built presenter loads pages, and the adapter's rows are patched in place when the IM
 * manager reports new messages, deleted chats and operations on messages. The same rows are
 * patched when the presenter returns chat or block data. After each change the unread total is
 * pushed to an outer listener as a red-point event. The empty-state view is rechecked through a
 * weak handler message. The IM listener is added in onViewCreated and removed in onDestroy, and
 * the handler exists only once the view has been created.
 */
package com.youku.messagecenter.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youku.messagecenter.R;
import com.youku.messagecenter.adapter.SessionAdapter;
import com.youku.messagecenter.base.WeakHandler;
import com.youku.messagecenter.chat.vo.ActionEventBean;
import com.youku.messagecenter.chat.vo.ActionEventType;
import com.youku.messagecenter.chat.vo.ChatItem;
import com.youku.messagecenter.holder.LoadingMoreFooterForIM;
import com.youku.messagecenter.interfaces.MessageHandle;
import com.youku.messagecenter.interfaces.OnActionListener;
import com.youku.messagecenter.presenter.SessionListPresenter;
import com.youku.messagecenter.util.ChatUtil;
import com.youku.messagecenter.widget.MessageStateView;
import com.youku.us.baseuikit.stream.IPagePresenter;
import com.youku.us.baseuikit.stream.IStateView;
import com.youku.us.baseuikit.stream.PageRecyclerViewFragment;
import com.youku.us.baseuikit.widget.recycleview.adapter.ARecyclerViewAdapter;
import com.youku.yktalk.sdk.base.api.accs.model.AccsResponse;
import com.youku.yktalk.sdk.base.api.accs.model.ActionChatData;
import com.youku.yktalk.sdk.base.api.accs.model.ActionMessageData;
import com.youku.yktalk.sdk.base.api.accs.model.ActionOperateMessageData;
import com.youku.yktalk.sdk.business.ActionListener;
import com.youku.yktalk.sdk.business.IMManager;
import com.youku.yktalk.sdk.business.bean.TargetAccountBlockInfo;

import java.util.ArrayList;
import java.util.List;

public class SessionListFragment extends PageRecyclerViewFragment implements MessageHandle, ActionListener, OnActionListener, WeakHandler.IWeakHandler {

    public static final String TAG = "SessionListFragment";
    /**
     * Created on first getPresenter call and also used directly for hasNext and getChats, so those
     * paths assume a page load has already happened.
     */
    private SessionListPresenter messagePresenter;
    /**
     * Starts true so the first load goes to the network; onResume recomputes it each time.
     */
    private boolean isForceNetwork = true;
    /**
     * Set by onForeground2Background and cleared after the next onResume load, so returning from
     * background forces one network load.
     */
    private boolean hasBackground = false;
    /**
     * Outer receiver of red-point events; checkRedPoint does nothing while it is null.
     */
    private OnActionListener onActionListener;
    public boolean mIsRefresh;
    private WeakHandler weakHandler;
    public static final int MSG_SHOW_EMPTY_VIEW = 0;

    /**
     * Builds the presenter only when a context is attached, so before attachment this returns
     * null, and later calls keep the first instance.
     */
    @Override
    protected IPagePresenter getPresenter() {
        if (null == this.messagePresenter && getContext() != null) {
            this.messagePresenter = new SessionListPresenter(getContext(), this);
            messagePresenter.setOnActionListener(this);
        }
        return this.messagePresenter;
    }

    /**
     * The single query parameter is the force-network flag that onResume set just before calling
     * loadData.
     */
    @Override
    public Object[] getQueryParams() {
        return new Object[] {
                this.isForceNetwork
        };
    }


    /**
     * Adds a one-pixel-high header and the IM loading footer, turns off pull refresh and
     * load-more, and then registers for IM events. The weak handler is created last, and the
     * delete and chat-update paths need it to post the empty-view check.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View header = LayoutInflater.from(mContext).inflate(R.layout.header_private_message, null);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        header.setLayoutParams(lp);
        xRecyclerView.addHeaderView(header);
        xRecyclerView.addFootView(new LoadingMoreFooterForIM(mContext));
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(false);
        rootView.setBackgroundResource(R.color.ykn_primary_background);
        IMManager.getInstance().addIMListener(this);
        weakHandler = new WeakHandler(this);
    }


    /**
     * Unregisters the IM listener added in onViewCreated before the base teardown runs.
     */
    @Override
    public void onDestroy() {
        IMManager.getInstance().removeIMListener(this);
        super.onDestroy();
    }

    /**
     * The adapter reports row actions back to this fragment through onAction, and it is attached
     * to the recycler only when the view already exists.
     */
    @Override
    public ARecyclerViewAdapter getRecycleViewAdapter(@Nullable List list) {
        SessionAdapter sessionAdapter = new SessionAdapter(getContext(), list);
        sessionAdapter.setOnActionListener(this);
        if (xRecyclerView != null) {
            sessionAdapter.attachToRecyclerView(xRecyclerView);
        }
        return sessionAdapter;
    }

    /**
     * The empty-state view is given two lines of tip text for a list with no sessions.
     */
    @Override
    protected IStateView onCreateStateView() {
        MessageStateView messageStateView = new MessageStateView(getContext());
        messageStateView.setNoResultTips("\u8fd8\u6ca1\u6709\u6536\u5230\u79c1\u4fe1\n",
                "\u5feb\u5bfb\u627e\u4e00\u4f4d\u597d\u53cb\u5f00\u59cb\u804a\u5929\u5427\uff01");
        return messageStateView;
    }

    @Override
    protected boolean getIsRefreshing() {
        return mIsRefresh;
    }

    /**
     * Computes the force-network flag before loadData runs: it is true on the first load, on an
     * empty page, or after the app went to background. For example, a second resume with rows
     * shown and no background trip gives false. The red point is then refreshed and the background
     * flag is cleared so it applies to only one load.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.isForceNetwork = !mIsLoadData || isEmptyPage() || hasBackground;
        loadData();
        this.mIsLoadData = true;
        checkRedPoint();
        hasBackground = false;
        Log.d(TAG, "onResume: load data");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Lets the base fill the rows, then turns off the footer's load-more state once the presenter
     * reports no further page.
     */
    @Override
    protected void fillDateCheckHasNext(List result) {
        super.fillDateCheckHasNext(result);
        xRecyclerView.setNoMore(!messagePresenter.hasNext());
        Log.d(TAG, "fillDateCheckHasNext: ");
    }

    /**
     * After the base merges the result or error, updates the no-more state, ends the loading and
     * refreshing states, and recounts unread messages for the red point. The error is logged even
     * when it is null.
     */
    @Override
    protected void fillData(List result, Throwable throwable) {
        super.fillData(result, throwable);
        xRecyclerView.setNoMore(!messagePresenter.hasNext());
        xRecyclerView.onLoadComplete();
        xRecyclerView.setRefreshing(false);
        Log.d(TAG, "fillData: " + (null == result ? null : result.size()));
        Log.e(TAG, "fillData: ", throwable);
        checkRedPoint();
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public void readAllMsgTask() {}

    /**
     * Returns 0 unless the adapter is a SessionAdapter, in which case the adapter counts the
     * unread messages.
     */
    @Override
    public int getRedNum() {
        int redNum = 0;
        if (mAdapter instanceof SessionAdapter) {
            redNum = ((SessionAdapter)mAdapter).countUnReadMessage();
        }
        return redNum;
    }

    /**
     * Sends a NOTIFY_RED_POINT event carrying 1 and the current unread total, so the outer
     * listener can update its badge.
     */
    @Override
    public void checkRedPoint() {
        int num = getRedNum();
        Log.d(TAG, "checkRedPoint: " + num);
        if (null != onActionListener) {
            onActionListener.onAction(ActionEventBean.obtainEmptyEvent(ActionEventType.NOTIFY_RED_POINT, 1, num));
        }
    }

    /**
     * A reconnect reloads the list with the force-network flag left from the last onResume.
     */
    @Override
    public void onReConnect() {
        loadData();
    }

    @Override
    public void onConnectWifi() {

    }

    @Override
    public void refreshPage() {

    }

    /**
     * Only records the transition; the forced reload happens on the next onResume.
     */
    @Override
    public void onForeground2Background() {
        hasBackground = true;
    }

    public OnActionListener getOnActionListener() {
        return onActionListener;
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    /**
     * Handles events from the presenter and the adapter. After a delete the red point is recounted
     * and the empty-view check is posted, so the empty state appears once the last row is gone.
     */
    @Override
    public void onAction(ActionEventBean event) {
        switch (event.getAction()) {
            case CLICK_ACTION_DELETE:
                checkRedPoint();
                Log.d(TAG, "onAction: delete");
                weakHandler.sendEmptyMessage(MSG_SHOW_EMPTY_VIEW);
                break;
            case OBTAIN_DATA_SUCCESS:
                // Each ChatItem in the returned list is merged into its row by chat id. Any
                // exception is printed and ends the loop, so items after a failing one are
                // skipped.
                if (event.data instanceof List) {
                    try {
                        List chats = (List)event.data;
                        for (Object object : chats) {
                            if (object instanceof ChatItem) {
                                handleUpdateChatList(((ChatItem)object).getChatId(), object);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
            case OBTAIN_BLOCK_LIST_SUCCESS:
                // Each TargetAccountBlockInfo is handed to the adapter to update the matching row;
                // items of other types are ignored.
                if (event.data instanceof List) {
                    try {
                        List blocks = (List)event.data;
                        Log.i("kaola_2", "fuck block list, size = " + blocks.size());
                        for (Object object : blocks) {
                            if (object instanceof TargetAccountBlockInfo) {
                                handleUpdateBlockList((TargetAccountBlockInfo)object);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
            default:
                break;
        }
    }


    /**
     * Runs the empty-page check from a queued message, after the adapter change that posted it,
     * and shows either the empty view or no state view.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SHOW_EMPTY_VIEW:
                if (isEmptyPage()) {
                    showEmptyView();
                } else {
                    hideStateView();
                }
                break;
            default:
                break;
        }
    }

    /**
     * A pushed message is applied only when it has an entity with a non-empty chat id and the
     * adapter exists; the entity itself becomes the row's new data.
     */
    @Override
    public void onMessage(ActionMessageData accsMessageData) {
        if (null != accsMessageData && null != accsMessageData.getMessageEntity() &&
                !TextUtils.isEmpty(accsMessageData.getMessageEntity().getChatId()) && null != mAdapter) {
            handleUpdateChatList(accsMessageData.getMessageEntity().getChatId(), accsMessageData.getMessageEntity());
        }
    }

    /**
     * Only operate type 2 is acted on, by removing the adapter row with that chat id; other types
     * are ignored.
     */
    @Override
    public void onChat(ActionChatData accsChatData) {
        if (null != accsChatData) {
            switch (accsChatData.getOperateType()) {
                case 2:
                    if (mAdapter instanceof SessionAdapter) {
                        ((SessionAdapter)mAdapter).deleteObjectByChatId(accsChatData.getChatId());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Subscribes to one key built as namespace, underscore, biz type, which gives "1_1" with the
     * values below.
     */
    @Override
    public List<String> getAccsMsgKeys() {
        List<String> accsMsgKeys = new ArrayList<>();
        int bizType = 1;
        int namespace = 1;
        String key = namespace + "_" + bizType;
        accsMsgKeys.add(key);
        return accsMsgKeys;
    }

    @Override
    public void onAccsResponse(List<AccsResponse> list) {

    }

    /**
     * Needs a chat id, at least one message id and a SessionAdapter, and only the first message id
     * is used. Type 1 updates the chat info for that message. Type 3 refetches the chat only when
     * that message is the chat's last one, so the row preview is rebuilt.
     */
    @Override
    public void onOperateMessage(ActionOperateMessageData actionOperateMessageData) {
        if (null != actionOperateMessageData && !TextUtils.isEmpty(actionOperateMessageData.getChatId())
                && !ChatUtil.isCollectEmpty(actionOperateMessageData.getMsgIds()) && mAdapter instanceof SessionAdapter) {
            String msgId = actionOperateMessageData.getMsgIds().get(0);
            if (!TextUtils.isEmpty(msgId)) {
                if (actionOperateMessageData.getOperateType() == 1) {
                    ((SessionAdapter)mAdapter).updateChatInfoByChatId(actionOperateMessageData.getChatId(), msgId);
                }
                if (actionOperateMessageData.getOperateType() == 3) {
                    if (((SessionAdapter)mAdapter).isChatLastMessage(actionOperateMessageData.getChatId(), msgId) &&
                            null != messagePresenter) {
                        messagePresenter.getChats(actionOperateMessageData.getChatId());
                    }
                }
            }
        }
    }

    /**
     * Passes block info to the adapter, which matches rows with updateObjectByYtid.
     */
    private void handleUpdateBlockList(TargetAccountBlockInfo blockInfo) {
        if (mAdapter instanceof SessionAdapter) {
            ((SessionAdapter)mAdapter).updateObjectByYtid(blockInfo);

        }
    }

    /**
     * Applies an update to the row for chatId. A result of 0 makes the presenter fetch that chat,
     * 1 recounts the red point, and 2 does nothing more. Every case then posts the empty-view
     * check.
     */
    private void handleUpdateChatList(String chatId, Object object) {
        if (mAdapter instanceof SessionAdapter) {
            int result = ((SessionAdapter)mAdapter).updateObjectByChatId(chatId, object);
            switch (result) {
                case 0:
                    messagePresenter.getChats(chatId);
                    break;
                case 1:
                    checkRedPoint();
                    break;
                case 2:
                    break;
            }
            weakHandler.sendEmptyMessage(MSG_SHOW_EMPTY_VIEW);
        }

    }
}
