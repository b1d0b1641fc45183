/*
 * Defines event classes for downstream IM messages, each wrapping the raw message payload as a
 * string. Plain holders only store the payload in a public field. Subclasses of IMDOWN_BaseEvent
 * usually also pass the payload to the inherited parse method, mostly before keeping the raw
 * string in responseArgs or args. EnterRoomEvent alone reads a value out of the JSON itself.
 * Several praise, task and room-level events carry a timeout flag instead of, or alongside, a
 * payload.
 */
package com.youku.laifeng.sdk.baselib.event.im;

import com.youku.garbeto.baselib.event.im.BaseEvent.IMDOWN_BaseEvent;
import com.youku.garbeto.baselib.event.im.BaseEvent.IMUPDOWN_BaseEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used as a namespace: every event is a public static nested class, so one can be built without an
 * ImDownEvents instance.
 */
public class ImDownEvents {

    /**
     * Plain holder: args is its only state and is set once by the constructor, though the field
     * stays public and writable.
     */
    public static class ChatMessageEvent {

        /**
         * Raw message payload, stored as passed with no validation.
         */
        public String args;
        public ChatMessageEvent(String args) {
            this.args = args;
        }

    }

    public static class EnterRoomEvent {

        public String args;
        /**
         * Online user count taken from the payload's "uc" key. It stays 0 when the key is absent,
         * when its value cannot be read as a number (optLong then falls back to 0), or when the
         * payload is not valid JSON.
         */
        public long mOnLineNum;

        /**
         * args is stored before parsing, so the raw payload is still kept when JSON parsing fails.
         */
        public EnterRoomEvent(String args) {
            this.args = args;
            // Builds a temporary JSONObject only to read the count; the parsed object is not kept.
            try {
                // For example, {"uc":128} gives 128, and {"uc":"12"} gives 12 because optLong
                // converts numeric strings.
                mOnLineNum = new JSONObject(this.args).optLong("uc");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    public static class GiftResetEvent {

        public String args;

        public GiftResetEvent(String args) {
            this.args = args;
        }

    }

    public static class UserListEvent {

        public String args;

        public UserListEvent(String args) {
            this.args = args;
        }
    }

    public static class AnchorLevelEvent {

        public String args;
        public AnchorLevelEvent(String args) {
            this.args = args;
        }
    }

    public static class UserCountEvent {

        public String args;
        public UserCountEvent(String args) {
            this.args = args;
        }
    }

    /**
     * Same shape as SendBigGiftEvent; only the class type tells the two apart.
     */
    public static class SendGiftEvent {

        public String args;
        public SendGiftEvent(String args) {
            this.args = args;
        }
    }

    public static class SendStarImEvent {

        public String args;
        public SendStarImEvent(String args) {
            this.args = args;
        }
    }

    public static class EnterMessageEvent {

        public String args;
        public EnterMessageEvent(String args) {
            this.args = args;
        }
    }
    public static class HornMessageEvent {

        public String args;
        public HornMessageEvent(String args) {
            this.args = args;
        }
    }

    public static class FlashInfoEvent {

        public String args;
        public FlashInfoEvent(String args) {
            this.args = args;
        }
    }
    public static class IMRoomShareEvent {

        public String args;
        public IMRoomShareEvent(String args) {
            this.args = args;
        }
    }
    public static class AttentionMessageEvent {

        public String args;
        public AttentionMessageEvent(String args) {
            this.args = args;
        }
    }


    /**
     * Unlike UserRoomKickOutEvent, it also keeps the event string passed with the payload.
     */
    public static class UserRoomKickOutEventNewV30 {

        public String args;
        public String event;

        public UserRoomKickOutEventNewV30(String args, String event) {
            this.args = args;
            this.event = event;
        }
    }

    public static class UserRoomKickOutEvent {

        public String args;

        public UserRoomKickOutEvent(String args) {
            this.args = args;
        }
    }

    public static class SendBigGiftEvent {

        public String args;
        public SendBigGiftEvent(String args) {
            this.args = args;
        }
    }

    public static class RoomHotEvent {

        public String args;
        public RoomHotEvent(String args) {
            this.args = args;
        }
    }

    public static class PopularScreenEvent {

        public String args;
        public PopularScreenEvent(String args) {
            this.args = args;
        }
    }

    public static class PurchaseGuardianEvent {

        public String args;

        public PurchaseGuardianEvent(String args) {
            this.args = args;
        }
    }

    public static class ForceStopEvent {

        public String args;

        public ForceStopEvent(String args) {
            this.args = args;
        }
    }

    /**
     * Pattern for most parsing events below: parse runs on the raw response first, then the same
     * string is kept in responseArgs for consumers that read the payload directly.
     */
    public static class EventLuckyGiftEvent extends IMDOWN_BaseEvent {

        public String responseArgs;
        public EventLuckyGiftEvent(String response) {
            parse(response);
            this.responseArgs = response;
        }
    }

    /**
     * The vote events use the same parse-then-store constructor as EventLuckyGiftEvent.
     */
    public static class VoteTopEvent extends IMDOWN_BaseEvent {

        public String responseArgs;
        public VoteTopEvent(String response) {
            parse(response);
            this.responseArgs = response;
        }
    }

    public static class VoteStatusEvent extends IMDOWN_BaseEvent {

        public String responseArgs;
        public VoteStatusEvent(String response) {
            parse(response);
            this.responseArgs = response;
        }
    }

    public static class VoteEvent extends IMDOWN_BaseEvent {

        public String responseArgs;
        public VoteEvent(String response) {
            parse(response);
            this.responseArgs = response;
        }
    }

    public static class BroadcastEvent extends IMDOWN_BaseEvent {

        public String responseArgs;
        public BroadcastEvent(String response) {
            parse(response);
            this.responseArgs = response;
        }
    }

    public static class RoomSystemMessageEvent extends IMDOWN_BaseEvent {

        public String responseArgs;
        public RoomSystemMessageEvent(String response) {
            parse(response);
            this.responseArgs = response;
        }
    }

    /**
     * 管理员告警
     */
    public static class ForceWarningEvent {

        public String args;

        public ForceWarningEvent(String response) {
            args = response;
        }
    }

    public static class PurchaseGuardianUpdateEvent {

        public String args;

        public PurchaseGuardianUpdateEvent(String args) {
            this.args = args;
        }
    }

    /**
     * Here args is assigned before parse runs, the reverse of the order used by the responseArgs
     * events.
     */
    public static class BubbleUserListEvent extends IMDOWN_BaseEvent{

        public String args;

        public BubbleUserListEvent(String args) {
            this.args = args;
            parse(args);
        }
    }
    public static class IMUserAttentionEvent {

        public String args;
        public IMUserAttentionEvent(String args) {
            this.args = args;
        }
    }

    /**
     * Extends IMDOWN_BaseEvent but never calls parse, so this constructor only fills args with the
     * raw string. GoldHornEvent, GoldHornResponseEvent and LivehourseChatResponseEvent do the
     * same.
     */
    public static class GiftSendSucEvent extends IMDOWN_BaseEvent{

        public String args;
        public GiftSendSucEvent(String response) {
            args = response;
        }
    }

    public static class GoldHornEvent extends IMDOWN_BaseEvent{

        public String args;
        public GoldHornEvent(String response) {
            args = response;
        }
    }


    public static class GoldHornResponseEvent extends IMDOWN_BaseEvent{

        public String args;
        public GoldHornResponseEvent(String response) {
            args = response;
        }
    }

    public static class LivehourseChatResponseEvent extends IMDOWN_BaseEvent {

        public String args;
        public LivehourseChatResponseEvent(String response) {
            args = response;
        }
    }

    /**
     * Plain holder that does not extend IMDOWN_BaseEvent, unlike the view-total and popularity
     * events after it.
     */
    public static class PrizeEvent{
        public String args;
        public PrizeEvent(String args) {
            this.args = args;
        }
    }

    /**
     * Stores args first and then parses it, like BubbleUserListEvent and RoomPopularityTotalEvent.
     */
    public static class RoomUserViewTotalEvent extends IMDOWN_BaseEvent{
        public String args;
        public RoomUserViewTotalEvent(String args) {
            this.args = args;
            parse(args);
        }
    }
    public static class RoomPopularityTotalEvent extends IMDOWN_BaseEvent{
        public String args;
        public RoomPopularityTotalEvent(String args) {
            this.args = args;
            parse(args);
        }
    }

    /**
     * Carries either a praise payload or a timeout marker.
     */
    public static class MultiPraiseResponseEvent{
        public String args;
        /**
         * True marks a timed-out request; args is then never assigned and stays null.
         */
        public boolean isOutTime;

        public MultiPraiseResponseEvent(String args) {
            // Delegates with isOutTime false, so the one-argument form always keeps the payload.
            this(args, false);
        }

        /**
         * For example, passing (payload, true) gives isOutTime true and args null, while (payload,
         * false) gives args equal to payload.
         */
        public MultiPraiseResponseEvent(String args,boolean isOutTime) {
            this.isOutTime = isOutTime;
            if(!this.isOutTime){
                this.args = args;
            }

        }
    }

    /**
     * Same timeout rule as MultiPraiseResponseEvent: args is kept only when isOutTime is false.
     */
    public static class MultOtherPraiseResponseEvent{
        public String args;
        public boolean isOutTime;

        public MultOtherPraiseResponseEvent(String args) {
            this(args, false);
        }

        public MultOtherPraiseResponseEvent(String args,boolean isOutTime) {
            this.isOutTime = isOutTime;
            if(!this.isOutTime){
                this.args = args;
            }

        }
    }

    /**
     * Same payload-or-timeout rule as the other praise events.
     */
    public static class UserOtherPraiseResponseEvent{
        public String args;
        public boolean isOutTime;

        public UserOtherPraiseResponseEvent(String args) {
            this(args, false);
        }

        public UserOtherPraiseResponseEvent(String args,boolean isOutTime) {
            this.isOutTime = isOutTime;
            if(!this.isOutTime){
                this.args = args;
            }

        }
    }

    /**
     * Follows the same timeout rule, but neither constructor calls parse even though it extends
     * IMDOWN_BaseEvent.
     */
    public static class UserFirstPraiseResonseEvent  extends IMDOWN_BaseEvent {
        public String args;
        public boolean isOutTime;

        public UserFirstPraiseResonseEvent(String args) {
            this(args, false);
        }

        public UserFirstPraiseResonseEvent(String args,boolean isOutTime) {
            this.isOutTime = isOutTime;
            if(!this.isOutTime){
                this.args = args;
            }
        }
    }

    /**
     * Keeps the raw response only and does not call parse, unlike the red packet events that
     * follow.
     */
    public static class OtherUserFirstPraiseResonseEvent  extends IMDOWN_BaseEvent{
        public String responseArgs;

        public OtherUserFirstPraiseResonseEvent(String response) {
            this.responseArgs = response;
        }
    }

    /**
     * The red packet events in this group parse the response first and then keep it in
     * responseArgs.
     */
    public static class RedPackRobbedResponseEvent extends IMDOWN_BaseEvent {

        public String responseArgs;

        public RedPackRobbedResponseEvent(String response) {
            parse(response);
            this.responseArgs = response;
        }
    }

    public static class RedPackExpiredResponseEvent extends IMDOWN_BaseEvent {

        public String responseArgs;

        public RedPackExpiredResponseEvent(String response) {
            parse(response);
            this.responseArgs = response;
        }
    }

    public static class GrabViewerRedPacketEvent extends IMDOWN_BaseEvent {
        public String responseArgs;

        public GrabViewerRedPacketEvent(String response) {
            parse(response);
            this.responseArgs = response;
        }
    }

    public static class RedPack4ViewerComingResponseEvent extends IMDOWN_BaseEvent {

        public String responseArgs;

        public RedPack4ViewerComingResponseEvent(String response) {
            parse(response);
            this.responseArgs = response;
        }
    }

    public static class RedPackComingResponseEvent extends IMDOWN_BaseEvent {

        public String responseArgs;

        public RedPackComingResponseEvent(String response) {
            parse(response);
            this.responseArgs = response;
        }
    }

    /**
     * Uses args rather than responseArgs for the same parse-then-store pattern, as
     * NotifyUserRobPacketEvent does.
     */
    public static class PondRemainChangeEvent extends IMDOWN_BaseEvent {
        public String args;

        public PondRemainChangeEvent(String response) {
            parse(response);
            this.args = response;
        }
    }
    public static class NotifyUserRobPacketEvent extends IMDOWN_BaseEvent {
        public String args;

        public NotifyUserRobPacketEvent(String response) {
            parse(response);
            this.args = response;
        }
    }

    /**
     * Gold experience updates come in two forms: this user event keeps responseArgs, and the room
     * event below keeps args, both after parse.
     */
    public static class GoldExpUserUpdateEvent extends IMDOWN_BaseEvent {

        public String responseArgs;

        public GoldExpUserUpdateEvent(String response) {
            parse(response);
            this.responseArgs = response;
        }
    }

    public static class GoldExpRoomUpdateEvent extends IMDOWN_BaseEvent {

        public String args;

        public GoldExpRoomUpdateEvent(String response) {
            parse(response);
            this.args = response;
        }
    }

    /**
     * 任务更新
     */
    public static class DailyTaskUpdateEvent extends IMDOWN_BaseEvent {

        public String responseArgs;

        public DailyTaskUpdateEvent(String response) {
            parse(response);
            this.responseArgs = response;
        }
    }

    public static class DailyTaskInitEvent extends IMDOWN_BaseEvent {

        public String responseArgs;
        /**
         * Set by the constructor together with the payload, so a timed-out init still parses and
         * stores whatever response string it is given.
         */
        public boolean isTimeOut;

        public DailyTaskInitEvent(boolean isTimeOut,String response) {
            parse(response);
            this.isTimeOut = isTimeOut;
            this.responseArgs = response;
        }
    }

    /**
     * 社区公告更新
     */
    public static class CommnuityNoticeChangedEvent extends IMDOWN_BaseEvent{

        /**
         * Holds the raw notice response under the name content after parse has run on it.
         */
        public String content;

        public CommnuityNoticeChangedEvent(String response) {
            parse(response);
            this.content = response;
        }
    }
    /**
     * 任务关卡
     */
    public static class ActiveStageUpdateAsyncEvent extends IMDOWN_BaseEvent {

        public String responseArgs;

        public ActiveStageUpdateAsyncEvent(String response) {
            parse(response);
            this.responseArgs = response;
        }
    }
    /**
     * 等级
     */
    public static class ActiveLevelUpdateEvent extends IMDOWN_BaseEvent{

        public String responseArgs;

        public ActiveLevelUpdateEvent(String response) {
            parse(response);
            this.responseArgs = response;
        }

    }

    /**任务多人
     *
     */
    public static class TaskMutiUpdateEvent extends IMDOWN_BaseEvent {
        public boolean isTimeOut;
        public String responseArgs;

        public TaskMutiUpdateEvent(String response) {
            parse(response);
            this.responseArgs = response;
        }


    }
    public static class TaskCommLevelUpdateEvent extends IMDOWN_BaseEvent {

        public String responseArgs;

        public TaskCommLevelUpdateEvent(String response) {
            parse(response);
            this.responseArgs = response;
        }
    }

    /**
     * The add and delete task events share the parse-then-store constructor and differ only by
     * type.
     */
    public static class TaskMutiAddedEvent extends IMDOWN_BaseEvent {

        public String responseArgs;

        public TaskMutiAddedEvent(String response) {
            parse(response);
            this.responseArgs = response;
        }
    }

    public static class TaskMutiDeledEvent extends IMDOWN_BaseEvent {
        public String responseArgs;

        public TaskMutiDeledEvent(String response) {
            parse(response);
            this.responseArgs = response;
        }
    }

    /**
     * Extends IMUPDOWN_BaseEvent rather than IMDOWN_BaseEvent and is built in one of two modes:
     * from a server response, or as a timeout result for a given sid.
     */
    public static class RoomCommLvEvent extends IMUPDOWN_BaseEvent{
        public boolean isTimeOut;
        public String responseArgs;


        /**
         * Response mode: parses the payload and keeps it, while isTimeOut stays false.
         */
        public RoomCommLvEvent(String response) {
            parse(response);
            this.responseArgs = response;
        }
        /**
         * Timeout mode: records the sid through the inherited setSid and sets the flag, skipping
         * parse and leaving responseArgs null.
         */
        public RoomCommLvEvent(String sid,boolean isTimeOut) {
            this.setSid(sid);
            this.isTimeOut = isTimeOut;
        }
    }

    /**
     * Response-only counterpart of RoomCommLvEvent; it extends IMDOWN_BaseEvent and has no timeout
     * constructor.
     */
    public static class UpdateRoomCommLvEvent extends IMDOWN_BaseEvent {

        public String responseArgs;

        public UpdateRoomCommLvEvent(String response) {
            parse(response);
            this.responseArgs = response;
        }

    }

    /**
     * Plain holder whose type field is set only by the two-argument constructor; the four
     * constants take the values 1 to 4.
     */
    public static class UserRoomManagerEvent {
        public final static int TYPE_CHANNELMANAGMENT_ADMIN_MSG = 0x01;
        public final static int TYPE_CHANNELMANAGMENT_UNADMIN_MSG = 0x02;
        public final static int TYPE_CHANNELMANAGMENT_KICKOUT_MSG = 0x03;
        public final static int TYPE_CHANNELMANAGMENT_BAN_SPEAK_MSG = 0x04;
        public int type;
        public String args;

        /**
         * Leaves type at 0, which matches none of the four constants.
         */
        public UserRoomManagerEvent(String args) {
            this.args = args;
        }

        /**
         * type is stored as given, with no check against the constants.
         */
        public UserRoomManagerEvent(String args,int type) {
            this.args = args;
            this.type = type;
        }

    }

    /**
     * The LiveHouseMic events, StreamChangeEvent, MicChangeEvent, ColorUpdateEvent and
     * HotcircleUpdateEvent all parse the response before storing it in responseArgs.
     */
    public static class LiveHouseMicAndOrderEvent extends IMDOWN_BaseEvent{
        public String responseArgs;

        public LiveHouseMicAndOrderEvent(String response) {
            parse(response);
            this.responseArgs = response;
        }
    }
    public static class LiveHouseMicOrderChangeEvent extends IMDOWN_BaseEvent{
        public String responseArgs;

        public LiveHouseMicOrderChangeEvent(String response) {
            parse(response);
            this.responseArgs = response;
        }
    }

    public static class LiveHouseMicDelayEvent extends IMDOWN_BaseEvent{
        public String responseArgs;

        public LiveHouseMicDelayEvent(String response) {
            parse(response);
            this.responseArgs = response;
        }
    }

    public static class LiveHouseMicPullResultEvent extends IMDOWN_BaseEvent{
        public String responseArgs;

        public LiveHouseMicPullResultEvent(String response) {
            parse(response);
            this.responseArgs = response;
        }
    }
    public static class LiveHouseMicOrderResultEvent extends IMDOWN_BaseEvent{
        public String responseArgs;

        public LiveHouseMicOrderResultEvent(String response) {
            parse(response);
            this.responseArgs = response;
        }
    }
    public static class StreamChangeEvent extends IMDOWN_BaseEvent{
        public String responseArgs;

        public StreamChangeEvent(String response) {
            parse(response);
            this.responseArgs = response;
        }
    }

    public static class MicChangeEvent extends IMDOWN_BaseEvent{
        public String responseArgs;

        public MicChangeEvent(String response) {
            parse(response);
            this.responseArgs = response;
        }
    }

    public static class ColorUpdateEvent extends IMDOWN_BaseEvent{
        public String responseArgs;

        public ColorUpdateEvent(String response) {
            parse(response);
            this.responseArgs = response;
        }
    }

    public static class HotcircleUpdateEvent extends IMDOWN_BaseEvent{
        public String responseArgs;

        public HotcircleUpdateEvent(String response) {
            parse(response);
            this.responseArgs = response;
        }
    }

    /**
     * im获取红包，分享进房间
     */
    public static class RedPacketShare {
        public String args;

        public RedPacketShare(String args) {
            this.args = args;
        }

    }

    /**
     * From here on the classes are plain holders that store the payload as passed, with no
     * parsing.
     */
    public static class AnchorWeightIndex {

        public String args;

        public AnchorWeightIndex(String args) {
            this.args = args;
        }

    }

    public static class FirstRechargeBubbleEvent {

        public String args;

        public FirstRechargeBubbleEvent(String args) {
            this.args = args;
        }

    }

    public static class IMUserAttentionOtherEvent {

        public String args;

        public IMUserAttentionOtherEvent(String args) {
            this.args = args;
        }

    }

    public static class LotteryEvent {

        public String args;

        public LotteryEvent(String args) {
            this.args = args;
        }

    }

    public static class LuckyGodBroadcast {

        public String args;

        public LuckyGodBroadcast(String args) {
            this.args = args;
        }

    }

    public static class LuckyGodRefund {

        public String args;

        public LuckyGodRefund(String args) {
            this.args = args;
        }

    }

    public static class LuckyGodReward {

        public String args;

        public LuckyGodReward(String args) {
            this.args = args;
        }

    }

    public static class LuckyGodStateChgId {

        public String args;

        public LuckyGodStateChgId(String args) {
            this.args = args;
        }

    }

    public static class McBoxAddEvent {

        public String args;

        public McBoxAddEvent(String args) {
            this.args = args;
        }

    }

    public static class McBoxEvent {

        public String args;

        public McBoxEvent(String args) {
            this.args = args;
        }

    }

    public static class McFmAttentEvent {

        public String args;

        public McFmAttentEvent(String args) {
            this.args = args;
        }

    }

    public static class McFmLoginEvent {

        public String args;

        public McFmLoginEvent(String args) {
            this.args = args;
        }

    }

    public static class McFmToAttentEvent {

        public String args;

        public McFmToAttentEvent(String args) {
            this.args = args;
        }

    }

    public static class McMissionAddEvent {

        public String args;

        public McMissionAddEvent(String args) {
            this.args = args;
        }

    }

    public static class McMissionEvent {

        public String args;

        public McMissionEvent(String args) {
            this.args = args;
        }

    }

    public static class McRefreshEvent {

        public String args;

        public McRefreshEvent(String args) {
            this.args = args;
        }

    }

    /**
     * Unlike MicChangeEvent, it does not extend IMDOWN_BaseEvent and keeps the response in
     * responseArgs without parsing.
     */
    public static class MicChangeV2Event {

        public String responseArgs;

        public MicChangeV2Event(String response) {
            this.responseArgs = response;
        }

    }

    public static class TopAnnouncement {

        public String args;

        public TopAnnouncement(String args) {
            this.args = args;
        }

    }

    public static class WatchAndReceiveBroadcast {

        public String args;

        public WatchAndReceiveBroadcast(String args) {
            this.args = args;
        }

    }

    public static class WatchAndReceiveCountDown {

        public String args;

        public WatchAndReceiveCountDown(String args) {
            this.args = args;
        }

    }

    public static class WatchAndReceiveId {

        public String args;

        public WatchAndReceiveId(String args) {
            this.args = args;
        }

    }
}
