/*
 * Collects live-room event types as static nested classes of a holder with no members of its own.
 * Most are plain carriers: public fields filled by a constructor or assigned by the sender
 * afterwards, or no fields at all, so the type itself is the message. CommRedDotEvent is the
 * exception, reusing IMUPDOWN_BaseEvent to parse its JSON arguments during construction. Similar
 * names such as NoLoginUserEnterRoom and NoLoginUserEnterRoomEvent are unrelated types and never
 * stand in for each other.
 */
package com.youku.garbeto.baselib.event.room;

import com.youku.garbeto.baselib.event.im.BaseEvent.IMUPDOWN_BaseEvent;
import com.youku.garbeto.baselib.support.model.RoomInfo;

public class LiveRoomEvents {

    public static class ShowQuickRechargeEvent {

    }

    public static class OpenKnapsackPanelEvent {
        /**
         * Stays -1 when the no-argument constructor is used, which lets a receiver tell that case
         * from a supplied id unless -1 is passed explicitly.
         */
        public long giftId = -1l;

        public OpenKnapsackPanelEvent() {
        }

        public OpenKnapsackPanelEvent(long giftId) {
            this.giftId = giftId;
        }
    }


    public static class OpenGiftPanelEvent {
        public long giftId;

        public OpenGiftPanelEvent(long giftId) {
            this.giftId = giftId;
        }
    }

    public static class ImTopicClickEvent {
        public String topicName;

        public ImTopicClickEvent(String topicName) {
            this.topicName = topicName;
        }
    }

    public static class WidgetCoinEvent {
        /**
         * Shared constant naming this event's key; the class itself never reads it.
         */
        public static final String WIDGET_COIN = "room_coin_change_tip";

        /**
         * Raw argument string, stored as passed without parsing.
         */
        public String args;

        public WidgetCoinEvent(String args) {
            this.args = args;
        }
    }

    public static class WidgetConfigEvent {
        public static final String WIDGET_CONFIG = "widget_config";

        public String args;

        public WidgetConfigEvent(String args) {
            this.args = args;
        }
    }

    public static class MicUserUpdateEvent {
        public long micUserId;
        public MicUserUpdateEvent(long userId) {
            micUserId = userId;
        }
    }

    public static class LiveRoom_Over_Event {
    }

    public static class LiveRoom_LiveState_Change_Event {
        private boolean isLive = false;

        /**
         * Takes a boxed Boolean, so passing null throws NullPointerException when it is unboxed
         * into the primitive field.
         */
        public LiveRoom_LiveState_Change_Event(Boolean isLive) {
            this.isLive = isLive;
        }

        public boolean isLive() {
            return isLive;
        }
    }

    public static class NewAnchorRedPacketComing {

    }

    public static class LaunchBuyGuardEvent {
    }

    public static class UpdateCoinEvent {
    }

    public static class RoomInfoAquiredEvent {
        public RoomInfo roomInfo;

        public RoomInfoAquiredEvent(RoomInfo roomInfo) {
            this.roomInfo = roomInfo;
        }
    }

    public static class ReEnterLiveRoomEvent {
        public String roomId;
        public String guardLink;
        public boolean isFromLogin;

        /**
         * All three values are set together, so a receiver never sees a partly filled event.
         */
        public ReEnterLiveRoomEvent(String roomId, String guardLink, boolean isFromLogin) {
            this.roomId = roomId;
            this.guardLink = guardLink;
            this.isFromLogin = isFromLogin;
        }
    }

    public static class ResetEnterEvent {

    }

    public static class ChatBoxScrollEvent {
    }

    public static class PlaySendStarEffectEvent {
        public int count;

        public PlaySendStarEffectEvent(int count) {
            this.count = count;
        }
    }

    public static class SendStarEvent {
        public int count;

        public SendStarEvent(int count) {
            this.count = count;
        }
    }

    public static class HotcircleCurrentCountEvent {
        public int mCount;
        public HotcircleCurrentCountEvent(int count){
            mCount = count;
        }
    }

    public static class TaskMutiNoticeEvent {
        public int count;

        public TaskMutiNoticeEvent(int count) {
            this.count = count;
        }
    }

    public static class TaskSingleNoticeEvent {
        public int count;

        public TaskSingleNoticeEvent(int count) {
            this.count = count;
        }
    }

    public static class RoomTaskUpdateEvent {
        public int count;

        public RoomTaskUpdateEvent(int count) {
            this.count = count;
        }

        /**
         * The no-argument form leaves count at 0, the same as passing 0.
         */
        public RoomTaskUpdateEvent() {

        }
    }


    /**
     * Reuses the cached sid and the room-and-user check from IMUPDOWN_BaseEvent.
     */
    public static class CommRedDotEvent extends IMUPDOWN_BaseEvent{
        public boolean isTimeOut;
        public String responseArgs;

        /**
         * parse runs before responseArgs is stored; with malformed JSON the raw string is still
         * kept and isTimeOut stays false.
         */
        public CommRedDotEvent(String args) {
            parse(args);
            responseArgs = args;
        }

        /**
         * Builds a timeout notice without parsing: the sid is set directly and no JSON object
         * exists, so checkOPT on this instance catches the null access and returns false.
         */
        public CommRedDotEvent(String sid, boolean isTimeoutEvent) {
            setSid(sid);
            isTimeOut = isTimeoutEvent;
        }
    }

    public static class MultiTaskSuccessEvent {
        public String color;
        public int id;

        public MultiTaskSuccessEvent(String color, int id) {
            this.color = color;
            this.id = id;
        }

        /**
         * For color "red" and id 3 this returns MultiTaskSuccessEvent{color='red', id=3}.
         */
        @Override
        public String toString() {
            return "MultiTaskSuccessEvent{" +
                    "color='" + color + '\'' +
                    ", id=" + id +
                    '}';
        }
    }

    public static class MultiSendGiftEvent {
    }

    public static class PhoneCallEvent {
        /**
         * The false initializer never survives, because the single constructor always overwrites
         * it.
         */
        public boolean isCallingComing = false;

        public PhoneCallEvent(boolean isCallingComing) {
            this.isCallingComing = isCallingComing;
        }
    }

    public static class RoomUserOperateDialogEvent {
        public boolean isShowing;

        public RoomUserOperateDialogEvent(boolean isShowing) {
            this.isShowing = isShowing;
        }
    }

    public static class AVSwitchResultEvent {
        public boolean isOpenVideo;

        public AVSwitchResultEvent(boolean isOpen) {
            isOpenVideo = isOpen;
        }
    }

    public static class LiveRoomStateEvent {
        public boolean isLiving;

        public LiveRoomStateEvent(boolean isLiving) {
            this.isLiving = isLiving;
        }
    }

    public static class EnterLiveRoomAnchorDynamicEvent {
        public boolean isDynamicActOpened;

        public EnterLiveRoomAnchorDynamicEvent(boolean isOpened) {
            this.isDynamicActOpened = isOpened;
        }
    }

    /**
     * A separate type from NoLoginUserEnterRoomEvent below, with no inheritance link between the
     * two.
     */
    public static class NoLoginUserEnterRoom {

    }

    public static class RoomChatUpdateEvent {

    }

    /**
     * No constructor, so content is null until the sender assigns it after creation.
     */
    public static class KeyboardInputEvent {
        public String content;
    }

    public static class SoftKeyBoardVisiabilityEvent {
        public boolean show;

        public SoftKeyBoardVisiabilityEvent(boolean show) {
            this.show = show;
        }
    }

    public static class ChangeRoomEvent {
        /**
         * Filled, like KeyboardInputEvent, by field assignment after construction; starts null.
         */
        public String roomUrl;
    }

    /**
     * Same shape as DanMuSwitchEvent but a distinct type; both flags default to false.
     */
    public static class DanMuSwitchResultEvent {
        public boolean open;
    }

    public static class DanMuSwitchEvent {
        public boolean isOpen;
    }

    /**
     * Plain ints defaulting to 0; this code gives their values no meaning.
     */
    public static class UserRoleAndRightEvent {
        public int role;
        public int right;
    }

    public static class UserAttentionEvent {
        public boolean attentioned;

        public UserAttentionEvent(boolean attentioned) {
            this.attentioned = attentioned;
        }

        /**
         * Leaves attentioned false, equivalent to new UserAttentionEvent(false).
         */
        public UserAttentionEvent() {
        }
    }

    public static class DismissLiveRoomAdWindow {
    }

    /**
     * VASwitchResultEvent and VASwitchEvent each carry one flag that defaults to false until
     * assigned.
     */
    public static class VASwitchResultEvent {
        public boolean success;
    }

    public static class VASwitchEvent {
        public boolean open;
    }

    /**
     * open starts false and index 0 until the sender assigns them.
     */
    public static class ChatAndStarWightSwitchEvent {
        public boolean open;
        public int index;
    }

    public static class ScreenActionEvent {
        public boolean mScreenOn = false;

        public ScreenActionEvent(boolean isScreenOn) {
            mScreenOn = isScreenOn;
        }
    }

    /**
     * Field-less, unlike ViewerLiveEvents.VideoViewClickEvent, which carries a flag; the two are
     * separate types.
     */
    public static class VideoViewClickEvent {
    }

    public static class SetLiveRoomActivityToPortraitEvent {
    }

    public static class OnConfigurationChangedeEvent {
        /**
         * The true default is always overwritten, since the only constructor assigns the field.
         */
        public boolean isPortrait = true;

        public OnConfigurationChangedeEvent(boolean isPortrait) {
            this.isPortrait = isPortrait;
        }
    }

    public static class NoLoginUserEnterRoomEvent{

    }

    public static class MediaViewCreatedEvent {
    }

    public static class LiveRoomExitEvent{
    }


    public static class InitGiftEventBus{
    }

    public static class RefreshWebViewEvent {
        public String mUrl;

        /**
         * Leaves mUrl null, so a receiver must handle a missing URL.
         */
        public RefreshWebViewEvent() {

        }

        public RefreshWebViewEvent(String url) {
            mUrl = url;
        }
    }

    public static class BuyGuardSuccessEvent{

    }

    public static class RoomHangUpEvent {
    }


}
