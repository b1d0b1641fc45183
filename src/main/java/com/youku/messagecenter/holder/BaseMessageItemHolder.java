/*
 * Base holder for chat message rows, shared by the send and receive variants. Binding with a
 * position styles the time line for dark or light mode and stores the message, then decides
 * whether to show a timestamp by comparing it with the previous item in the shared list. A
 * portrait click opens the sender's personal channel. Image items can collect every image URL in
 * the conversation together with the current image's index.
 */
package com.youku.messagecenter.holder;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youku.messagecenter.R;
import com.youku.messagecenter.chat.interfaces.IChatFragmentListener;
import com.youku.messagecenter.chat.vo.MsgItemBase;
import com.youku.messagecenter.chat.vo.items.ReceiveImageItem;
import com.youku.messagecenter.chat.vo.items.SendImageItem;
import com.youku.messagecenter.service.statics.IStaticsManager;
import com.youku.messagecenter.util.ChatUtil;
import com.youku.messagecenter.util.JumpUtils;
import com.youku.messagecenter.util.UIUtil;
import com.youku.resource.utils.UIMode;
import com.youku.resource.widget.YKCircleImageView;
import com.youku.us.baseuikit.widget.recycleview.adapter.ARecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BaseMessageItemHolder extends ARecyclerViewHolder<MsgItemBase> implements View.OnClickListener{
    protected TextView mTimeLine;
    protected MsgItemBase msgItem;
    protected Context mContext;
    protected YKCircleImageView mPortrait;
    protected int position;//当前holder对应的mAdapter中的position
    /**
     * The adapter's full message list, read here to find the previous item and to gather image
     * URLs.
     */
    protected List<MsgItemBase> dataList;
    /**
     * When false, a portrait click skips the navigation but still sends the click statistic.
     */
    protected boolean mCanClickUser = true;

    protected IChatFragmentListener chatFragmentListener;
    protected TextView mContent;
    protected MotionEvent touch_event;
    protected TextView tvWarnInfo;

    public BaseMessageItemHolder(View itemView, Context context, List<MsgItemBase> datas, IChatFragmentListener callback) {
        super(itemView);
        mContext = context;
        dataList = datas;
        chatFragmentListener = callback;
    }

    @Override
    public void onClick(View v) {
        if (v == mPortrait) {
            doAction();
        }
    }

    protected void initViews(View view) {
        if (view != null) {
            mTimeLine = view.findViewById(R.id.chat_time_line);
            mPortrait = view.findViewById(R.id.chat_send_portrait);
        }
    }

    @Override
    public void bindViewHolder(MsgItemBase msgItemBase) {
        if (msgItemBase != null) {
            msgItem = msgItemBase;
        }
    }

    public void setChatFragmentListener(IChatFragmentListener chatFragmentListener) {
        this.chatFragmentListener = chatFragmentListener;
    }
    /**
     * Only the first row (position 0) gets the dim_9 top margin on its time line; every other row
     * gets 0. The message is bound and tagged on the item view before setTimeLineViewInfo runs,
     * because the timeline check reads msgItem and position.
     */
    @Override
    public void bindViewHolder(MsgItemBase msgItemBase, int position) {
        this.position = position;
        if (mTimeLine != null) {
            if (UIMode.getInstance().isDarkMode()) {
                mTimeLine.setTextColor(mContext.getResources().getColor(R.color.cg_3));
                mTimeLine.setBackgroundResource(R.drawable.message_chat_time_line_item_bg_night);
            } else {
                mTimeLine.setTextColor(mContext.getResources().getColor(R.color.ykn_primary_background));
                mTimeLine.setBackgroundResource(R.drawable.message_chat_time_line_item_bg);
            }
            ViewGroup.LayoutParams vw = mTimeLine.getLayoutParams();
            if (vw != null && vw instanceof ConstraintLayout.LayoutParams) {
                ConstraintLayout.LayoutParams params = ((ConstraintLayout.LayoutParams)vw);
                if (params != null) {
                    if (position == 0) {
                        params.topMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.dim_9);
                    } else {
                        params.topMargin = 0;
                    }
                }
            }

        }
        bindViewHolder(msgItemBase);
        if (this.itemView != null) {
            this.itemView.setTag(msgItemBase);
        }

        setTimeLineViewInfo();

    }

    /**
     * Navigation needs a buddy with a non-empty account id and clicks enabled, and it tells the
     * chat fragment that another activity is opening. The statistic is reported in every case.
     */
    protected void doAction() {
        if (msgItem != null && msgItem.getBuddyInfo() != null && !TextUtils.isEmpty(msgItem.getBuddyInfo().getAccountId()) && mCanClickUser) {

            String url = "youku://personalchannel/openpersonalchannel?uid=" + msgItem.getBuddyInfo().getAccountId();
            JumpUtils.doAction(mContext, JumpUtils.JumpEnum.JUMP_TO_SCHEMA.toString(), url);
            if (chatFragmentListener != null) {
                chatFragmentListener.onOpenNextActivity();
            }
        }
        utClickPortrait();
    }

    /**
     * 记录点击手头像的事件
     */
    protected void utClickPortrait(){
        IStaticsManager.UTClickReport("a2h09.13774456.func.user", "func", IStaticsManager.PAGE_NAME_MESSAGE_CHAT);
    }

    /**
     * Returns null for position 0, for an empty list, or for a position past the list end.
     */
    protected MsgItemBase findPreMsgItem() {
        MsgItemBase pre = null;
        if (!ChatUtil.isCollectEmpty(dataList) && position != 0 && position < dataList.size()) {
            pre = dataList.get(position - 1);
        }
        return pre;
    }

    /**
     * The first row, or any row with no previous item, always shows the timestamp. Otherwise
     * UIUtil decides from the two message times. With no bound message the result is false.
     */
    protected boolean needDisplayTimeline() {
        boolean ret = false;
        if (msgItem != null) {
            MsgItemBase preMessage = findPreMsgItem();
            if (preMessage == null){
                ret = true;
            } else if (UIUtil.needDispalyTimeline(msgItem.getTime(), preMessage.getTime())) {
                ret = true;
            }
        }
        return ret;
    }

    protected String getTimelineInfo() {
        return msgItem == null ? "" : UIUtil.getTimeline(msgItem.getTime());
    }

    protected void setTimeLineViewInfo() {
        if (mTimeLine != null) {
            if (needDisplayTimeline()) {
                mTimeLine.setVisibility(View.VISIBLE);
                mTimeLine.setText(getTimelineInfo());
            } else {
                mTimeLine.setVisibility(View.GONE);
            }
        }
    }
    public void setCanClickUser(boolean canClickUser) {
        this.mCanClickUser = canClickUser;
    }

    /**
     * Collects render URLs of image messages that are not recalled, in list order, and finds the
     * current message by identity. For example, with a sent image A, a text, a recalled received
     * image and a received image C that is current, the result is URLs [A, C] and index 1. The
     * index stays -1 if the current message is not a listed image. Returns null when the list is
     * null or empty.
     */
    protected Pair<Integer, List<String>> getImageUrlPair() {
        Pair<Integer, List<String>> pair = null;
        if (dataList != null && !dataList.isEmpty()) {
            //所有url
            List<String> urlList = new ArrayList<>();
            //当前消息
            int currPosition = -1;
            for (MsgItemBase subItem : dataList) {
                if (!subItem.isRecallMessage()) {
                    if (subItem instanceof SendImageItem) {
                        urlList.add(((SendImageItem)subItem).getRenderUrl());
                        if (subItem == msgItem) {
                            currPosition = urlList.size() - 1;
                        }
                    } else if (subItem instanceof ReceiveImageItem) {
                        urlList.add(((ReceiveImageItem)subItem).getRenderUrl());
                        if (subItem == msgItem) {
                            currPosition = urlList.size() - 1;
                        }
                    }
                }
            }
            pair = new Pair<>(currPosition, urlList);
        }
        return pair;
    }
}
