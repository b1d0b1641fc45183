/*
 * Hosts a one-to-one chat screen. onCreate builds a SingleSession from the host activity's intent.
 * onCreateView then wires an input-panel presenter, a message-list presenter and a popup-window
 * presenter around that session and the inflated root view. The session is the state all three
 * presenters share, so parseIntent has to run before the view is created. mIsOpenNextActivity is
 * set when the chat launches another activity, and it makes the next onResume keep the current
 * list instead of reloading history. A global-layout listener on the root view estimates whether
 * the soft keyboard is visible and passes that to the popup presenter.
 */
package com.youku.messagecenter.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.youku.messagecenter.R;
import com.youku.messagecenter.adapter.ChatMessageAdapter;
import com.youku.messagecenter.chat.input.presenter.ChatInputPanelPresenter;
import com.youku.messagecenter.chat.interfaces.IChatActivityListener;
import com.youku.messagecenter.chat.interfaces.IChatFragmentListener;
import com.youku.messagecenter.chat.interfaces.ISessionListener;
import com.youku.messagecenter.chat.msglist.presenter.MsgListPresenter;
import com.youku.messagecenter.chat.popupwindow.presenter.MessagePopupWindowPresenter;
import com.youku.messagecenter.chat.vo.BuddyInfo;
import com.youku.messagecenter.chat.vo.ScrollBottomFromType;
import com.youku.messagecenter.chat.vo.SessionBase;
import com.youku.messagecenter.chat.vo.SingleSession;
import com.youku.messagecenter.chat.vo.UserLogin;
import com.youku.messagecenter.util.ChatUtil;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatEntity;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatTarget;
import com.youku.yktalk.sdk.base.entity.BizType;
import com.youku.yktalk.sdk.base.entity.NameSpace;
import com.youku.yktalk.sdk.base.util.IMSDKUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public class MessageChatFragment extends YoukuFragment implements ISessionListener, IChatFragmentListener {

    /**
     * Assigned only in parseIntent, so it stays null when there is no activity or the intent
     * carries no data.
     */
    private SingleSession mSession;
    /**
     * Obtained from the session rather than built here; its click-user flag is set from the chat
     * type during parsing.
     */
    private ChatMessageAdapter mChatMessageAdapter;
    private ChatInputPanelPresenter mChatInputPanelPresenter;
    private View mRootView;
    /**
     * Outer listener that receives forwarded activity-launch requests; it is also pushed into the
     * input panel when the panel already exists.
     */
    private IChatFragmentListener mChatFragmentListener;
    private ISessionListener mSessionListener;
    private IChatActivityListener mChatActivityListener;
    /**
     * Set by onForeground2Background, passed to the next history load in onResume, then cleared.
     */
    private boolean hasBackground = false;
    /**
     * Set when the chat opens another activity and consumed by the next onResume; onCreate also
     * checks it.
     */
    private boolean mIsOpenNextActivity = false;
    private MessagePopupWindowPresenter popupWindowPresenter;
    private MsgListPresenter msgListPresenter;
    /**
     * Kept so onDestroyView can remove this same instance from the view tree observer.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mSoftKeyboardLayoutListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Log.i("kaola_2", "MessageChatFragment.onCreate 1, hashcode = " + hashCode());
        // If a next activity was already flagged, all setup is skipped, including session parsing.
        if (mIsOpenNextActivity) {
            Log.i("kaola_2", "MessageChatFragment.onCreate 2, return ");
            return;
        }
        super.onCreate(savedInstanceState);
        parseIntent();

        // setChatActivityListener may have run before the session existed, so the stored listener
        // is applied to the newly created session here.
        if (mSession != null) {
            mSession.setChatActivityListener(mChatActivityListener);
        }
        if (mChatMessageAdapter != null) {
            mChatMessageAdapter.setFragmentListener(this);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_plant_message_chat, container, false);

        // 聊天输入框
        mChatInputPanelPresenter = new ChatInputPanelPresenter (getContext(), mSession, mRootView);
        mChatInputPanelPresenter.setChatFragemntListener(this);

        // 消息列表
        msgListPresenter = new MsgListPresenter(getContext(), mSession, mRootView);
        // The two presenters reference each other, so the input panel can drive the list and the
        // list can reach the input panel.
        mChatInputPanelPresenter.setMsgListPresenter(msgListPresenter);

        msgListPresenter.setChatInputPanelView(mChatInputPanelPresenter);

        // 弹窗
        popupWindowPresenter = new MessagePopupWindowPresenter(getContext(), mSession);

        // 监听软键盘
        monitorSoftKeyboard();

        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Block status is queried on every resume, including a return from an activity the chat
        // launched.
        if (mSession != null) {
            mSession.queryBlockStatus();
        }

        // A return from an activity the chat launched, such as the camera, only clears the flag.
        // History is not reloaded and the keyboard is not hidden.
        if (mIsOpenNextActivity) {
            mIsOpenNextActivity = false;
            return;
        }
        // The second argument tells loadHistory whether the app went to the background since the
        // last load.
        mSession.loadHistory(false, hasBackground);
        if (mChatInputPanelPresenter != null) {
            mChatInputPanelPresenter.hideSoftKeyBoard();
        }
        hasBackground = false;
    }

    @Override
    public void onDestroyView() {
        // The listener is removed before the view is torn down, so it no longer holds the
        // discarded root view.
        if (mRootView != null && mSoftKeyboardLayoutListener != null) {
            mRootView.getViewTreeObserver().removeGlobalOnLayoutListener(mSoftKeyboardLayoutListener);
            mSoftKeyboardLayoutListener = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches this fragment from the input panel so that panel callbacks stop reaching it
        // after destruction.
        if (mChatInputPanelPresenter != null) {
            mChatInputPanelPresenter.setChatFragemntListener(null);
        }
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param Parameter 1.
     * @return A new instance of fragment MessageChatFragment.
     */
    public static MessageChatFragment newInstance(String param) {
        // The argument is stored under the key "param"; the session itself is built from the
        // activity's intent in parseIntent.
        MessageChatFragment fragment = new MessageChatFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param", param);
        fragment.setArguments(bundle);
        return fragment;
    }

    public String getChatId() {
        // Returns an empty string when no session was created.
        return mSession != null? mSession.getChatId() : "";
    }

    public String getAcountId() {
        return mSession != null? mSession.getReceiverId() : "";
    }

    public boolean canClickUser() {
        // Defaults to true when no adapter exists.
        return (mChatMessageAdapter != null)? mChatMessageAdapter.canClickUser() : true;
    }

    /**
     * Resolves a ChatEntity in priority order: a serialized "session" extra first, then a
     * serialized "buddy" extra, then the data URI's "uid" or "chatId" query parameters. If the
     * intent has no data, the activity is finished.
     */
    private void parseIntent() {
        Log.i("kaola_2", "MessageChatFragment.parseIntent. 2");
        if(getActivity() == null) {
            return;
        }
        if(getActivity().getIntent() != null && getActivity().getIntent().getData() != null) {
            ChatEntity chatEntity = null;
            Object sessionObj = getActivity().getIntent().getSerializableExtra("session");
            if(sessionObj instanceof ChatEntity) {
                chatEntity = (ChatEntity) sessionObj;
            }
            // This becomes true only on the URI path, where chat details are not known locally and
            // must be fetched.
            boolean needQueryChatInfo = false;
            BuddyInfo buddyInfo = null;
            if (chatEntity == null) {
                //没有ChatEntity，先看有没有聊天对象
                Object buddyObj = getActivity().getIntent().getSerializableExtra("buddy");
                String chatId = "";
                if (buddyObj == null) {
                    //也没有chat对象，有可能是从外界跳入，重新组装 chatId
                    Uri uri = getActivity().getIntent().getData();
                    // uid is checked before chatId, so a URI that carries both uses uid and
                    // ignores chatId.
                    if (!TextUtils.isEmpty(uri.getQueryParameter("uid"))) {
                        String uid = uri.getQueryParameter("uid");
                        buddyInfo = ChatUtil.createBuddyInfoByUid(uid);
                        // The chat id is composed from the namespace, the biz type, the logged-in
                        // user's id and the buddy's account id.
                        chatId = IMSDKUtils.getChatId(String.valueOf(NameSpace.ONE.getNameSpace()),
                                String.valueOf(BizType.ONE.getBizType()),
                                1, UserLogin.getUserId(), 1,
                                buddyInfo.getAccountId(), 1);
                    } else if (!TextUtils.isEmpty(uri.getQueryParameter("chatId"))) {
                        chatId = uri.getQueryParameter("chatId");
                        Log.i("kaola_2", "parseIntent, chatId = " + chatId);
                        // The target parsed from the chatId may be null. In that case buddyInfo
                        // stays null and is later derived from the entity.
                        ChatTarget chatTarget = IMSDKUtils.getChatTargetFromChatId(chatId);
                        if (chatTarget != null) {
                            buddyInfo = ChatUtil.createBuddyInfoByTarget(chatTarget.getReceiver());
                        }
                    }
                    // This is set even when neither query parameter is present; chatId then stays
                    // an empty string.
                    needQueryChatInfo = true;
                } else {
                    //有聊天对象的话就直接组装chatId
                    buddyInfo = (BuddyInfo) buddyObj;
                    chatId = IMSDKUtils.getChatId(String.valueOf(NameSpace.ONE.getNameSpace()),
                            String.valueOf(BizType.ONE.getBizType()),
                            1, UserLogin.getUserId(), 1,
                            buddyInfo.getAccountId(), 1);
                }
                // The entity is built from whatever chatId and buddyInfo the branches above
                // produced, and either may be empty or null.
                chatEntity = ChatUtil.createChatEntity(chatId, buddyInfo);
            }

            if (chatEntity != null) {
                // The session id comes from the entity, and a fixed literal id is used only when
                // no entity exists.
                mSession = new SingleSession(getContext(), chatEntity.getChatId());
            } else {
                mSession = new SingleSession(getContext(), "112123");
            }
            mSession.setChatEntity(chatEntity);
            mChatMessageAdapter = getSession().getChatMessageAdapter();
            if (mChatMessageAdapter != null && chatEntity != null) {
                // Chat type 3 disables clicking users, and any other type enables it.
                mChatMessageAdapter.setCanClickUser(chatEntity.getChatType() != 3);
            }
            if (mSession instanceof SingleSession) {
                SingleSession SingleSession = mSession;
                // Buddy info resolved above is preferred; otherwise it is derived from the chat
                // entity.
                if (buddyInfo == null) {
                    SingleSession.setBuddyInfo(ChatUtil.createBuddyInfo(chatEntity));
                } else {
                    SingleSession.setBuddyInfo(buddyInfo);
                }
            }
            // Only the URI path registers this fragment as the session listener, so
            // onChatInfoCallback fires only in that case. The other paths just refresh the account
            // info.
            if (needQueryChatInfo) {
                mSession.setSessionListener(this);
                mSession.queryChatInfo();
            } else {
                mSession.queryAccountInfo();
            }
        } else {
            getActivity().finish(); // 直接退出
        }
    }

    public SessionBase getSession() {
        return mSession;
    }

    /**
     * This is not a lifecycle override, so the owner must call it to release the session, the
     * input panel and the adapter.
     */
    public void destroy() {
        if (mSession != null) {
            mSession.destroy();
        }
        if (mChatInputPanelPresenter != null) {
            mChatInputPanelPresenter.destroy();
        }
        if (mChatMessageAdapter != null) {
            mChatMessageAdapter.destroy();
        }
    }

    /**
     * History is reloaded as though returning from the background, so messages missed while
     * offline get fetched.
     */
    public void onNetReconnect() {
        mSession.loadHistory(false, true);
    }

    public void onForeground2Background() {
        hasBackground = true;
    }

    public void setSessionListener(ISessionListener sessionListener) {
        mSessionListener = sessionListener;
    }
    public void setChatFragmentListener(IChatFragmentListener chatFragmentListener) {
        mChatFragmentListener = chatFragmentListener;
        // If this is called before onCreateView, the panel does not exist yet and is later created
        // with this fragment as its listener.
        if (mChatInputPanelPresenter != null) {
            mChatInputPanelPresenter.setChatFragemntListener(chatFragmentListener);
        }
    }
    public void setChatActivityListener(IChatActivityListener chatActivityListener) {
        mChatActivityListener = chatActivityListener;
        if (mSession != null) {
            mSession.setChatActivityListener(mChatActivityListener);
        }
    }
    @Override
    public void onChatInfoCallback(ChatEntity chatInfo) {
        // A null chat info result is dropped rather than forwarded.
        if (chatInfo == null) {
            return;
        }
        if (mSessionListener != null) {
            mSessionListener.onChatInfoCallback(chatInfo);
        }
    }

    public void sendCameraImage(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // sendImage takes a list, so the single camera path is wrapped in a one-element list.
        ArrayList<String> list = new ArrayList<>(1);
        list.add(path);
        mSession.sendImage(list);
    }
    @Override
    public void onStartActivityForResult(Intent intent, int requestCode, File imageUri) {
        Log.i("kaola_2", "onStartActivityForResult..fuc...");
        // Flags the launch so the following onResume neither reloads history nor hides the
        // keyboard.
        mIsOpenNextActivity = true;
        if (mChatFragmentListener != null) {
            mChatFragmentListener.onStartActivityForResult(intent, requestCode, imageUri);
        }
    }

    @Override
    public void onOpenNextActivity() {
        mIsOpenNextActivity = true;
    }

    private void monitorSoftKeyboard() {
        if (mRootView != null) {
            mSoftKeyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // This runs on every layout pass, so the popup presenter may receive repeated
                    // calls with an unchanged state.
                    boolean isShow = isKeyboardShown(mRootView);
                    if (popupWindowPresenter != null) {
                        popupWindowPresenter.onSoftKeyboardChange(isShow);
                    }
                }
            };
            mRootView.getViewTreeObserver().addOnGlobalLayoutListener(mSoftKeyboardLayoutListener);
        }
    }

    private boolean isKeyboardShown(View rootView) {
        // The threshold is in dp and is scaled by the screen density below.
        final int softKeyboardHeight = 100;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        // This is the gap between the view's bottom and the visible frame's bottom. At density 3.0
        // the threshold is 300 px, so a 750 px gap counts as shown and a 120 px gap does not.
        int heightDiff = rootView.getBottom() - r.bottom;
        return heightDiff > softKeyboardHeight * dm.density;
    }

    public void updateTopView(boolean isKeyboardShow) {
        // Only a shown keyboard triggers a scroll to the bottom; a hidden keyboard does nothing.
        if (isKeyboardShow && msgListPresenter != null) {
            msgListPresenter.scrollToBottom(true, ScrollBottomFromType.SendMsg);
        }
    }

}
