/*
 * Builds a vertical, centred header in code and fills it from state kept in fields.
 * updateMsgChatUserInfo takes the name and thumbnail from a ChatEntity and redraws at once.
 * updateMsgChatBlock and updateMsgFollowInfo only store flags, so a later updateView or
 * updateMsgChatUserInfo call is needed before the relation line changes. updateView derives all
 * three children from the stored fields, with fallbacks for an empty name or thumbnail.
 */
package com.youku.messagecenter.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.messagecenter.R;
import com.youku.resource.widget.YKCircleImageView;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatEntity;

/**
 * Header of a one-to-one chat: the peer's portrait and name and a line telling the relation
 * (blacklisted, mutual follow, followed, following you, or none). The update calls store the state;
 * updateView shows it.
 */
public class MsgChatUserInfoView extends LinearLayout {
    private final YKCircleImageView mPortrait;
    private final TextView mName;
    private final TextView mRelation;
    private String mChatName;
    private String mChatThumb;
    private boolean mBlocked;
    private boolean mFollowed;
    private boolean mFollowMe;

    public MsgChatUserInfoView(Context context) {
        this(context, null);
    }

    public MsgChatUserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // The portrait side is 48 dp converted to pixels and truncated: at density 3.0 it is 144
        // px square, at 1.5 it is 72 px.
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        mPortrait = new YKCircleImageView(context);
        mName = new TextView(context);
        mRelation = new TextView(context);
        mRelation.setTextColor(0xFF888888);
        addView(mPortrait, new LayoutParams(size, size));
        addView(mName, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mRelation, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void updateMsgChatUserInfo(ChatEntity chatEntity) {
        // A null entity keeps the name and thumbnail stored before, but the view is still redrawn
        // so that stored block or follow changes appear.
        if (chatEntity != null) {
            mChatName = chatEntity.getChatName();
            mChatThumb = chatEntity.getChatThumb();
        }
        updateView();
    }

    public void updateMsgChatBlock(boolean blocked) {
        mBlocked = blocked;
    }

    public void updateMsgFollowInfo(boolean followed, boolean followMe) {
        mFollowed = followed;
        mFollowMe = followMe;
    }

    public void updateView() {
        // A null or empty name falls back to a fixed default label.
        mName.setText(TextUtils.isEmpty(mChatName) ? "优酷用户" : mChatName);
        // An empty thumbnail shows the bundled default icon instead of loading a URL.
        if (TextUtils.isEmpty(mChatThumb)) {
            mPortrait.setImageResource(R.drawable.message_buddy_default_icon);
        } else {
            mPortrait.setImageUrl(mChatThumb);
        }
        String relation;
        // The checks run in order of precedence. Blocked wins over any follow state, so blocked
        // with followed and followMe both true still shows the blacklist text. Both follow flags
        // together pick the mutual text before the single-flag cases are tried.
        if (mBlocked) {
            relation = "已加入黑名单";
        } else if (mFollowed && mFollowMe) {
            relation = "互相关注";
        } else if (mFollowed) {
            relation = "已关注";
        } else if (mFollowMe) {
            relation = "关注了你";
        } else {
            relation = "未关注";
        }
        mRelation.setText(relation);
    }
}
