/*
 * Turns message-center actions into Nav navigation calls. doAction maps a jump-type name plus a
 * URL or id to a route. The two toChat overloads open a chat page, choosing the half-screen or
 * full-screen chat route by whether the caller is a MessageCenterHalfScreenActivity. The route
 * strings and extra keys declared here are shared constants, and no state is kept between calls.
 */
package com.youku.messagecenter.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.taobao.android.nav.Nav;
import com.youku.messagecenter.activity.halfscreen.MessageCenterHalfScreenActivity;
import com.youku.messagecenter.activity.halfscreen.MessageChatHalfScreenActivity;
import com.youku.messagecenter.chat.vo.BuddyInfo;
import com.youku.messagecenter.chat.vo.ChatItem;

public class JumpUtils {

    /**
     * Pieces of the play route, which JUMP_TO_SHOW and JUMP_TO_VIDEO join with the id; the source
     * value stays empty.
     */
    private static final String host = "youku://play?";
    private static final String source = "&source=";
    private static final String showid = "&showid=";
    private static final String vid = "&vid=";
    public static final String SCHEMA_MESSAGE = "youku://messageCenter";
    public static final String SCHEMA_MESSAGE_PRIVATE_MESSAGE = "youku://messageCenter?jumpTo=privateMessage";
    public static final String SCHEMA_MESSAGE_CHAT = "youku://messageChat";
    public static final String SCHEMA_MESSAGE_SETTING = "youku://messageSettings";
    public static final String SCHEMA_MESSAGE_CHAT_HALF = "youku://messageChatHalfScreen2";
    public static final String SCHEMA_BUDDY_LIST = "youku://messageBuddyList";
    public static final String KEY_CHAT_ID = "chatId";
    public static final String KEY_SESSION = "session";
    public static final String KEY_BUDDY = "buddy";
    public static final String SCHEMA_MESSAGE_RECEIVER_SETTING = "youku://messagePrivacySetting";
    public static final String SCHEME_MESSAGE_IM_SETTING = "youku://messageImSetting";
    public static final String SCHEME_MESSAGE_BLOCK_LIST = "youku://messageBlocklist";

    public static final String KEY_FROM = "from";
    public static final String VALUE_FROM_FORWARD = "forward";
    public static final String KEY_RECEIVER_ID = "receiverId";
    public static final String KEY_SOURCE_FROM = "callFrom";

    /* weex 数据 */
    public static final String KEY_MESSAGE_ID = "msgId";
    public static final String KEY_MSG_ITEM_TYPE = "msgItemType";
    public static final String KEY_MSG_ITEM_CONTENT = "msgItemContent";
    public static final String KEY_MSG_ITEM_IMAGE = "msgItemImage";
    public static final String KEY_MSG_ITEM_IMAGE_WIDTH = "msgItemImageWidth";
    public static final String KEY_MSG_ITEM_IMAGE_HEIGHT = "msgItemImageHeight";
    public static final String SCHEME_MESSAGE_NUMBER = "https://market.m.taobao.com/app/youku-weex/youku-new-messagecenter-weex/pages/accounts?wh_weex=true";

    /***聊天activityRequestCode**/
    public static final int REQUEST_CODE_CHAT_DETAIL = 0x01;

    /***
     * JUMP_TO_SHOW 跳频道； JUMP_TO_VIDEO 跳播放；JUMP_TO_H5 跳H5页；JUMP_TO_SCHEMA 跳自定义schema
     */
    public enum JumpEnum {
        JUMP_TO_SHOW, JUMP_TO_VIDEO, JUMP_TO_H5, JUMP_TO_SCHEMA;
    }

    /**
     * jumpTo 跳转
     *
     * @param mContext 上下文环境
     * @param jumpEnum 方式
     * @param jump_url 跳转url
     */
    public static void doAction(Context mContext, String jumpEnum, String jump_url) {
        // valueOf needs the exact constant name, so a null or unknown jumpEnum throws instead of
        // reaching default. JUMP_TO_SCHEMA has no case of its own, so it goes through default and
        // navigates to jump_url as given.
        JumpEnum jEnum = JumpEnum.valueOf(jumpEnum);
        switch (jEnum) {
            case JUMP_TO_H5:
                // Only http or https URLs are opened; any other value is dropped without
                // navigating.
                if (URLUtil.isNetworkUrl(jump_url))
                    Nav.from(mContext).toUri(jump_url);
                break;
            case JUMP_TO_SHOW:
                final String showId = jump_url;
                String jumpUrl = host + source + showid + showId;
                if (!TextUtils.isEmpty(jump_url)) {
                    Nav.from(mContext).toUri(jumpUrl);
                }
                break;
            case JUMP_TO_VIDEO:
                final String videoId = jump_url;
                String videoJumpUrl = host + source + vid + videoId;
                if (!TextUtils.isEmpty(jump_url)) {
                    Nav.from(mContext).toUri(videoJumpUrl);
                }
                break;
            default:
                if (!TextUtils.isEmpty(jump_url)) {
                    //starlive 半屏聊天页内不跳转个人频道
                    if ("com.youku.starlive".equals(mContext.getPackageName()) && mContext instanceof MessageChatHalfScreenActivity &&
                            jump_url.startsWith("youku://personalchannel/openpersonalchannel?uid=")) {
                        // All three conditions must hold to skip navigation, so the same
                        // personal-channel link still opens from other activities or packages.
                        return;
                    }
                    Nav.from(mContext).toUri(jump_url);
                }
                break;
        }

    }

    public static void toChat(Context context, ChatItem chatItem) {
        Activity ac = (Activity) context;
        if (ac != null && ac instanceof MessageCenterHalfScreenActivity) { //小窗口
            // The half-screen path starts from the extras on the caller's intent, so whatever the
            // half-screen center was launched with travels to the chat page along with the
            // session.
            Intent intent = ((Activity) context).getIntent();
            Bundle bundle = intent.getExtras();
            if (bundle == null)
                bundle = new Bundle();
            bundle.putSerializable(JumpUtils.KEY_SESSION, chatItem.getChatEntity());
            Nav.from(context).withExtras(bundle).forResult(REQUEST_CODE_CHAT_DETAIL).toUri(SCHEMA_MESSAGE_CHAT_HALF);
        } else { //全屏
            // The full-screen path starts from an empty bundle, so only the session is passed.
            Bundle bundle = new Bundle();
            bundle.putSerializable(JumpUtils.KEY_SESSION, chatItem.getChatEntity());
            Nav.from(context).withExtras(bundle).forResult(REQUEST_CODE_CHAT_DETAIL).toUri(SCHEMA_MESSAGE_CHAT);
        }
    }

    /**
     * Unlike the ChatItem overload, this passes the BuddyInfo under KEY_BUDDY and does not carry
     * the caller's extras. Its full-screen branch starts the chat without forResult, so only the
     * half-screen path asks for a result.
     */
    public static void toChat(Context context, BuddyInfo buddyInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(JumpUtils.KEY_BUDDY, buddyInfo);
        Activity ac = (Activity) context;
        if (ac != null && ac instanceof MessageCenterHalfScreenActivity) {//半屏
            Nav.from(context).withExtras(bundle).forResult(REQUEST_CODE_CHAT_DETAIL).toUri(SCHEMA_MESSAGE_CHAT_HALF);
        } else {//全屏
            Nav.from(context).withExtras(bundle).toUri(SCHEMA_MESSAGE_CHAT);
        }
    }

}
