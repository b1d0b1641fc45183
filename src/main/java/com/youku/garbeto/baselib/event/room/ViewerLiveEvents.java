/*
 * Holds viewer-side live-room event types as static nested classes of an empty holder. Each is a
 * data carrier or a field-less marker; values come from constructors or, for classes without one,
 * from field assignment after creation. Several names repeat types in LiveRoomEvents, such as
 * SendStarEvent and VideoViewClickEvent, yet they are separate classes with different fields.
 */
package com.youku.garbeto.baselib.event.room;

import android.graphics.Rect;

import com.youku.garbeto.baselib.support.model.ActorRoomInfo;

public class ViewerLiveEvents {
    public static class ScreenChangeClickEvent {
        public boolean isFullScreen;
        public boolean isPk;
        /**
         * Both flags are set together, so one event reports full-screen and PK state at once.
         */
        public ScreenChangeClickEvent(boolean isFullScreen, boolean isPk) {
            this.isFullScreen = isFullScreen;
            this.isPk = isPk;
        }
    }

    public static class ReplayCompleteEvent {

    }

    public static class PlayerInterruptEvent {

    }

    public static class PlayerCompleteEvent {

    }

    public static class CommentLayoutDismissEvent {
        public boolean dismiss;

        public CommentLayoutDismissEvent(boolean dismiss) {
            this.dismiss = dismiss;
        }
    }

    public static class laheiAvtorEvent {
        public boolean islahei;

        public laheiAvtorEvent(boolean islahei) {
            this.islahei = islahei;
        }
    }

    public static class MoreButtonClickEvent {
        public long deleyTime;

        /**
         * The long value is stored as given; this code fixes no unit.
         */
        public MoreButtonClickEvent(long deleyTime) {
            this.deleyTime = deleyTime;
        }
    }

    public static class BottomBarItemClickEvent {
        public long delayTime;

        public BottomBarItemClickEvent(long delayTime) {
            this.delayTime = delayTime;
        }
    }

    public static class BitRedPacketShowEvent {
    }

    /**
     * RedPacketShareSuccessEvent and ViewerShareSuccessEvent have identical fields; only the class
     * tells them apart.
     */
    public static class RedPacketShareSuccessEvent {
        public int mType;
        public long mRoomID;

        public RedPacketShareSuccessEvent(int type, long roomid) {
            mType = type;
            mRoomID = roomid;
        }
    }

    public static class ViewerShareSuccessEvent {
        public int mType;
        public long mRoomID;

        public ViewerShareSuccessEvent(int type, long roomid) {
            mType = type;
            mRoomID = roomid;
        }
    }

    public static class SoftKeyBoardShow {
        public boolean mbShow;

        public SoftKeyBoardShow(boolean bShow) {
            mbShow = bShow;
        }
    }

    public static class StartSopCastEvent {
        public boolean isReStartSopCast = false;

        /**
         * Leaves isReStartSopCast false, equivalent to new StartSopCastEvent(false).
         */
        public StartSopCastEvent() {

        }

        public StartSopCastEvent(boolean reStart) {
            isReStartSopCast = reStart;
        }
    }

    public static class StopSopCastEvent {

    }

    public static class ClickGiftBoxViewAvatar {
        public String userId;

        public ClickGiftBoxViewAvatar(String userId) {
            this.userId = userId;
        }
    }

    public static class ExpandStarSelectorEvent {

        public boolean expand;

        public ExpandStarSelectorEvent(boolean expand) {
            this.expand = expand;
        }

    }

    public static class CloseStarSelectorEvent {

    }

    public static class VideoViewClickEventWithKeyBoard {
        public boolean bKeyBoardShow;

        public VideoViewClickEventWithKeyBoard(boolean bShow) {
            bKeyBoardShow = bShow;
        }
    }

    public static class keyBoardClickEvent {
    }

    public static class ExpressionClickEvent {
    }

    /**
     * No constructor, so isForceHide is false unless the sender sets it.
     */
    public static class VideoViewClickEvent {
        public boolean isForceHide;
    }

    public static class FrozenVerticalFlipTouchEvent {

        public boolean frozen;
        public Rect frozenArea;
        /**
         * Neither constructor sets x or y, so they stay 0 unless assigned afterwards.
         */
        public int x;
        public int y;

        /**
         * Leaves frozenArea null, so a receiver must check for null before reading it.
         */
        public FrozenVerticalFlipTouchEvent(boolean bFrozen) {
            frozen = bFrozen;
        }

        /**
         * Stores the caller's Rect reference itself, so later changes to that Rect by the sender
         * show through the event.
         */
        public FrozenVerticalFlipTouchEvent(boolean bFrozen, Rect frozonArea) {
            frozen = bFrozen;
            this.frozenArea = frozonArea;
        }
    }

    public static class PrizeShareEvent {

    }

    public static class LocalKickOutEvent {
        public long mTargetUserId;

        public LocalKickOutEvent(long userid) {
            mTargetUserId = userid;
        }
    }

    public static class DoAttentionEvent {
        public boolean isAttentioned;

        public DoAttentionEvent(boolean attentioned) {
            isAttentioned = attentioned;
        }
    }

    public static class AttentionUserEvent {
        public long mTargetUserId;

        public AttentionUserEvent(long userid) {
            mTargetUserId = userid;
        }
    }

    public static class UnAttentionUserEvent {
        public long mTargetUserId;

        public UnAttentionUserEvent(long userid) {
            mTargetUserId = userid;
        }
    }

    public static class HideSoftKeyBoardEvent {
        public boolean isHide;
        public int deltaY;

        /**
         * deltaY stays 0 with this form.
         */
        public HideSoftKeyBoardEvent(boolean isHide) {
            this.isHide = isHide;
        }

        public HideSoftKeyBoardEvent(boolean isHide, int deltaY) {
            this.deltaY = deltaY;
            this.isHide = isHide;
        }
    }

    public static class EditBoxClickEvent {
    }

    public static class ManageUserMenuEvent {
        public String targetUserInfo;

        public ManageUserMenuEvent(String userinfo) {
            targetUserInfo = userinfo;
        }
    }

    public static class ShareDismissEvent {
    }

    public static class AtUserEvent {
        public String strUserName;

        public AtUserEvent(String userName) {
            strUserName = userName;
        }
    }

    public static class HideStarSelectorEvent {

    }

    public static class PlayStarEffect {

        /**
         * Declaring the field after the constructor changes nothing, since count has no
         * initializer to overwrite the value.
         */
        public PlayStarEffect(int count) {
            this.count = count;
        }

        public int count;
    }

    /**
     * Not LiveRoomEvents.SendStarEvent; this type also carries roomId.
     */
    public static class SendStarEvent {

        public SendStarEvent(int count, long roomId) {
            this.count = count;
            this.roomId = roomId;
        }

        public int count;
        public long roomId;
    }

    public static class FullStarEvent {

    }

    public static class TimerStepForStarEvent {

        /**
         * duration and step are plain longs; this code sets no unit and no relation between them.
         */
        public long duration;
        public long step;

        public TimerStepForStarEvent(long duration, long step) {
            this.duration = duration;
            this.step = step;
        }

    }

    public static class ActorRoomInfoGetEvent {
        public ActorRoomInfo roomInfo;

        public ActorRoomInfoGetEvent(ActorRoomInfo info) {
            roomInfo = info;
        }
    }

    public static class ResumeScreenEvent {

        public int type;

        /**
         * Leaves type 0, which a receiver cannot tell from new ResumeScreenEvent(0).
         */
        public ResumeScreenEvent() {

        }

        public ResumeScreenEvent(int type) {
            this.type = type;
        }
    }

    public static class ClearScreenEvent {

        public int type;

        /**
         * Same default as ResumeScreenEvent: type stays 0.
         */
        public ClearScreenEvent() {

        }

        public ClearScreenEvent(int type) {
            this.type = type;
        }
    }

    public static class RoomSelectEvent{

        /**
         * position is stored as given; no range is checked.
         */
        public RoomSelectEvent(int pos) {
            this.position = pos;
        }

        public int position;
    }

    public static class resumeliveGiftEvent{
        public boolean liveGift;
        public resumeliveGiftEvent(boolean liveGift){
            this.liveGift=liveGift;
        }
    }

    public static class ActorStarCountAquiredEvent {
        /**
         * Held as a long, while ActorStarCountUpdateEvent takes an int, so moving a count across
         * needs a narrowing cast that wraps values above Integer.MAX_VALUE.
         */
        public long count;
        public ActorStarCountAquiredEvent(long count) {
            this.count = count;
        }
    }

    /**
     * Field-less marker; the type alone is the message.
     */
    public static class ReportEvent {}

    public static class ActorStarCountUpdateEvent {
        public int count ;
        public ActorStarCountUpdateEvent(int count){
            this.count=count;
        }
    }

    public static class PreLeaveEvent{

    }

    public static class ShowRoomInfoAquiredEvent {

    }

}
