/*
 * Filters incoming chat cells by action type against on/off switches read from LFActorDataUtil,
 * then passes accepted cells to BaseFloatMessageView. Each chat data update is also forwarded to
 * an optional listener. The switches are all false until updateMessageSwtich is called, so until
 * then every non-null cell is accepted.
 */
package com.youku.youkulive.room.floatview.adapter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.dago.model.DagoCell;
import com.youku.youkulive.room.floatview.FloatMessageUpdateListener;
import com.youku.youkulive.room.preview.util.LFActorDataUtil;

/**
 * 聊天
 */
public class FloatChatMessageView extends BaseFloatMessageView {

   private static final String TAG = "FloatChatMessage";
   /**
    * Each flag means the matching message type is switched off; all are false until
    * updateMessageSwtich runs.
    */
   private boolean isDanmakuOff;
   private boolean isEnterMsgOff;
   private boolean isGiftMsgOff;
   private boolean isLotteryMsgOff;
   private boolean isLikeMsgOff;
   private boolean isNotificationOff;

   public FloatChatMessageView(@NonNull Context context) {
      super(context, null);
   }

   @Override
   protected void initView(Context context) {
      super.initView(context);
      // The view starts on its empty-message layout.
      showEmptyMessageLayout();
      setEmptyTips("暂未收到消息");
   }

   @Override
   protected void onDetachedFromWindow() {
      super.onDetachedFromWindow();
   }

   private FloatMessageUpdateListener mListener;

   public void setMessageListener(FloatMessageUpdateListener listener) {
      this.mListener = listener;
   }

   @Override
   protected void updateChatData(DagoCell dagoCell, boolean isLocal) {
      super.updateChatData(dagoCell, isLocal);
      // The listener is optional and is told of every update after the base class handles it.
      if (mListener != null) {
         mListener.onMessageUpdate(dagoCell);
      }
   }

   /**
    * Takes a snapshot of the switches; it must be called again after they change for add to see
    * the new values.
    */
   public void updateMessageSwtich() {
      MyLog.i(TAG, "updateMessageSwtich = ");
      isDanmakuOff = LFActorDataUtil.getDanmakuSwtich();
      isEnterMsgOff = LFActorDataUtil.getEnterMsgSwtich();
      isGiftMsgOff = LFActorDataUtil.getGiftMsgSwtich();
      isLotteryMsgOff = LFActorDataUtil.getLotteryMsgSwtich();
      isLikeMsgOff = LFActorDataUtil.getLikeSwtich();
      isNotificationOff = LFActorDataUtil.getNotificationSwtich();
      MyLog.i(TAG, "isGiftMsgOff = " + isGiftMsgOff);
   }

   /**
    * 根据消息类型和对应的开关决定是否添加此消息
    */
   @Override
   public void add(String actionType, DagoCell dagoCell) {
      // Null cells are dropped before any filtering.
      if (dagoCell == null) {
         return;
      }
      // Likes, platform gifts, room entries and "chat" actions are each gated by their own flag,
      // with "chat" gated by isNotificationOff.
      if ("interact_dig".equals(actionType)) {
         if (isLikeMsgOff) {
            return;
         }
      } else if ("yklive_plaform_gift".equals(actionType)) {
         if (isGiftMsgOff) {
            return;
         }
      } else if ("enter_room_v2".equals(actionType)) {
         if (isEnterMsgOff) {
            return;
         }
      } else if ("chat".equals(actionType)) {
         if (isNotificationOff) {
            return;
         }
      }

      // Action types that match no branch always pass through.
      super.add(actionType, dagoCell);
   }
}
