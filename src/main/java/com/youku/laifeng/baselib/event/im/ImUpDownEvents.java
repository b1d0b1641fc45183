/*
 * Each nested class extends UpDownEvent with the same three constructors, so a handler picks the
 * request it cares about by the event's class and reads the shared fields. The constructor used
 * decides how the event is filled: with reply text, the text is passed to the inherited parse;
 * with a sid, the sid is set directly and responseArgs stays null. A handler therefore needs to
 * test isTimeOut before it relies on responseArgs.
 */
package com.youku.laifeng.baselib.event.im;

import com.youku.garbeto.baselib.event.im.BaseEvent.IMUPDOWN_BaseEvent;

/**
 * Answers to the requests sent up the IM socket (SocketIOClient.sendUp), one event class per
 * request. An answer carries the reply's JSON text in responseArgs (its body's "_sid" tells which
 * request it answers); a request that got no answer in time comes as the same event with its sid
 * and isTimeOut set.
 */
public class ImUpDownEvents {

    /**
     * Holds the fields that every answer type shares; responseArgs is null when the event is built
     * from a sid, and isTimeOut is false when the one-argument form is used.
     */
    public static class UpDownEvent extends IMUPDOWN_BaseEvent {
        public String responseArgs;
        public boolean isTimeOut;

        /** An answer. */
        public UpDownEvent(String responseArgs) {
            // Delegates with isTimeOut false.
            this(false, responseArgs);
        }

        /** An answer, or (isTimeOut) the failure of its request. */
        public UpDownEvent(boolean isTimeOut, String responseArgs) {
            this.isTimeOut = isTimeOut;
            this.responseArgs = responseArgs;
            // parse is called only for non-null text, so null text leaves only the flag set.
            if (responseArgs != null) {
                parse(responseArgs);
            }
        }

        /** The request sid got no answer in time. */
        public UpDownEvent(String sid, boolean isTimeOut) {
            // No reply text here: responseArgs stays null and the sid comes straight from the
            // caller.
            this.isTimeOut = isTimeOut;
            setSid(sid);
        }
    }

    /**
     * First of the answer types; like every type below it, it adds no fields and forwards each
     * constructor to the matching UpDownEvent constructor.
     */
    public static class ActiveLevelGetEvent extends UpDownEvent {
        public ActiveLevelGetEvent(String responseArgs) {
            super(responseArgs);
        }

        public ActiveLevelGetEvent(boolean isTimeOut, String responseArgs) {
            super(isTimeOut, responseArgs);
        }

        public ActiveLevelGetEvent(String sid, boolean isTimeOut) {
            super(sid, isTimeOut);
        }
    }

    /**
     * new ActiveStageGetEvent(json) behaves like new ActiveStageGetEvent(false, json): isTimeOut
     * is false and the text is parsed when it is not null.
     */
    public static class ActiveStageGetEvent extends UpDownEvent {
        public ActiveStageGetEvent(String responseArgs) {
            super(responseArgs);
        }

        public ActiveStageGetEvent(boolean isTimeOut, String responseArgs) {
            super(isTimeOut, responseArgs);
        }

        public ActiveStageGetEvent(String sid, boolean isTimeOut) {
            super(sid, isTimeOut);
        }
    }

    /**
     * Built with (sid, true) when its request timed out; responseArgs is then null, so only the
     * sid and the flag carry information.
     */
    public static class ColorInitResposeEvent extends UpDownEvent {
        public ColorInitResposeEvent(String responseArgs) {
            super(responseArgs);
        }

        public ColorInitResposeEvent(boolean isTimeOut, String responseArgs) {
            super(isTimeOut, responseArgs);
        }

        public ColorInitResposeEvent(String sid, boolean isTimeOut) {
            super(sid, isTimeOut);
        }
    }

    /**
     * Differs from the update answer below only by type; both are filled the same way through
     * UpDownEvent.
     */
    public static class CommunityNoticeInitResponseEvent extends UpDownEvent {
        public CommunityNoticeInitResponseEvent(String responseArgs) {
            super(responseArgs);
        }

        public CommunityNoticeInitResponseEvent(boolean isTimeOut, String responseArgs) {
            super(isTimeOut, responseArgs);
        }

        public CommunityNoticeInitResponseEvent(String sid, boolean isTimeOut) {
            super(sid, isTimeOut);
        }
    }

    /**
     * A (true, json) build marks a timeout but still parses the text when it is not null.
     */
    public static class CommunityNoticeUpdateResponseEvent extends UpDownEvent {
        public CommunityNoticeUpdateResponseEvent(String responseArgs) {
            super(responseArgs);
        }

        public CommunityNoticeUpdateResponseEvent(boolean isTimeOut, String responseArgs) {
            super(isTimeOut, responseArgs);
        }

        public CommunityNoticeUpdateResponseEvent(String sid, boolean isTimeOut) {
            super(sid, isTimeOut);
        }
    }

    /**
     * Its class alone identifies this answer; responseArgs holds the reply text exactly as it was
     * passed in.
     */
    public static class DailyTaskInitResponseEvent extends UpDownEvent {
        public DailyTaskInitResponseEvent(String responseArgs) {
            super(responseArgs);
        }

        public DailyTaskInitResponseEvent(boolean isTimeOut, String responseArgs) {
            super(isTimeOut, responseArgs);
        }

        public DailyTaskInitResponseEvent(String sid, boolean isTimeOut) {
            super(sid, isTimeOut);
        }
    }

    /**
     * Built with (false, null), nothing is parsed and no sid is set here, so the event carries no
     * reply data.
     */
    public static class DailyTaskReceiveResponseEvent extends UpDownEvent {
        public DailyTaskReceiveResponseEvent(String responseArgs) {
            super(responseArgs);
        }

        public DailyTaskReceiveResponseEvent(boolean isTimeOut, String responseArgs) {
            super(isTimeOut, responseArgs);
        }

        public DailyTaskReceiveResponseEvent(String sid, boolean isTimeOut) {
            super(sid, isTimeOut);
        }
    }

    /**
     * Paired with the UnBan type below; the two are sibling classes, and neither is a subtype of
     * the other.
     */
    public static class EduPeopleXiuLiveCardBanEvent extends UpDownEvent {
        public EduPeopleXiuLiveCardBanEvent(String responseArgs) {
            super(responseArgs);
        }

        public EduPeopleXiuLiveCardBanEvent(boolean isTimeOut, String responseArgs) {
            super(isTimeOut, responseArgs);
        }

        public EduPeopleXiuLiveCardBanEvent(String sid, boolean isTimeOut) {
            super(sid, isTimeOut);
        }
    }

    /**
     * Same constructor set as the Ban type; the one-argument form always gives a received reply,
     * never a timeout.
     */
    public static class EduPeopleXiuLiveCardUnBanEvent extends UpDownEvent {
        public EduPeopleXiuLiveCardUnBanEvent(String responseArgs) {
            super(responseArgs);
        }

        public EduPeopleXiuLiveCardUnBanEvent(boolean isTimeOut, String responseArgs) {
            super(isTimeOut, responseArgs);
        }

        public EduPeopleXiuLiveCardUnBanEvent(String sid, boolean isTimeOut) {
            super(sid, isTimeOut);
        }
    }

    /**
     * Example: new GetUserInfoEvent(sid, true) gives isTimeOut true, responseArgs null and the
     * given sid.
     */
    public static class GetUserInfoEvent extends UpDownEvent {
        public GetUserInfoEvent(String responseArgs) {
            super(responseArgs);
        }

        public GetUserInfoEvent(boolean isTimeOut, String responseArgs) {
            super(isTimeOut, responseArgs);
        }

        public GetUserInfoEvent(String sid, boolean isTimeOut) {
            super(sid, isTimeOut);
        }
    }

    /**
     * Adds nothing to UpDownEvent; any value a handler needs comes from the parsed reply or from
     * the base event.
     */
    public static class GoldExpUserEvent extends UpDownEvent {
        public GoldExpUserEvent(String responseArgs) {
            super(responseArgs);
        }

        public GoldExpUserEvent(boolean isTimeOut, String responseArgs) {
            super(isTimeOut, responseArgs);
        }

        public GoldExpUserEvent(String sid, boolean isTimeOut) {
            super(sid, isTimeOut);
        }
    }

    /**
     * Differs from GrabRedPackUserListResponseEvent and GrabViewerRedPackResponseEvent only by
     * class; all three constructors forward unchanged.
     */
    public static class GrabRedPackResponseEvent extends UpDownEvent {
        public GrabRedPackResponseEvent(String responseArgs) {
            super(responseArgs);
        }

        public GrabRedPackResponseEvent(boolean isTimeOut, String responseArgs) {
            super(isTimeOut, responseArgs);
        }

        public GrabRedPackResponseEvent(String sid, boolean isTimeOut) {
            super(sid, isTimeOut);
        }
    }

    /**
     * responseArgs keeps the raw text after parsing, so a handler can read the text again itself.
     */
    public static class GrabRedPackUserListResponseEvent extends UpDownEvent {
        public GrabRedPackUserListResponseEvent(String responseArgs) {
            super(responseArgs);
        }

        public GrabRedPackUserListResponseEvent(boolean isTimeOut, String responseArgs) {
            super(isTimeOut, responseArgs);
        }

        public GrabRedPackUserListResponseEvent(String sid, boolean isTimeOut) {
            super(sid, isTimeOut);
        }
    }

    /**
     * A timed-out request arrives through the (sid, isTimeOut) form, an answered one through the
     * forms that take text.
     */
    public static class GrabViewerRedPackResponseEvent extends UpDownEvent {
        public GrabViewerRedPackResponseEvent(String responseArgs) {
            super(responseArgs);
        }

        public GrabViewerRedPackResponseEvent(boolean isTimeOut, String responseArgs) {
            super(isTimeOut, responseArgs);
        }

        public GrabViewerRedPackResponseEvent(String sid, boolean isTimeOut) {
            super(sid, isTimeOut);
        }
    }

    /**
     * Shares a word with TakeHotCircleEvent further down but no code beyond UpDownEvent.
     */
    public static class MyHotCircleEvent extends UpDownEvent {
        public MyHotCircleEvent(String responseArgs) {
            super(responseArgs);
        }

        public MyHotCircleEvent(boolean isTimeOut, String responseArgs) {
            super(isTimeOut, responseArgs);
        }

        public MyHotCircleEvent(String sid, boolean isTimeOut) {
            super(sid, isTimeOut);
        }
    }

    /**
     * The two-argument text form lets a caller set isTimeOut and supply the text in one step.
     */
    public static class MyRedPackEvent extends UpDownEvent {
        public MyRedPackEvent(String responseArgs) {
            super(responseArgs);
        }

        public MyRedPackEvent(boolean isTimeOut, String responseArgs) {
            super(isTimeOut, responseArgs);
        }

        public MyRedPackEvent(String sid, boolean isTimeOut) {
            super(sid, isTimeOut);
        }
    }

    /**
     * Has no behaviour of its own; having its own class is what lets its answers be handled apart
     * from the rest.
     */
    public static class NewUserCardPeopleXiuLiveEvent extends UpDownEvent {
        public NewUserCardPeopleXiuLiveEvent(String responseArgs) {
            super(responseArgs);
        }

        public NewUserCardPeopleXiuLiveEvent(boolean isTimeOut, String responseArgs) {
            super(isTimeOut, responseArgs);
        }

        public NewUserCardPeopleXiuLiveEvent(String sid, boolean isTimeOut) {
            super(sid, isTimeOut);
        }
    }

    /**
     * First of the PLU-prefixed types; each behaves exactly like UpDownEvent and differs only by
     * its own type.
     */
    public static class PLUAssignRedpackResponseEvent extends UpDownEvent {
        public PLUAssignRedpackResponseEvent(String responseArgs) {
            super(responseArgs);
        }

        public PLUAssignRedpackResponseEvent(boolean isTimeOut, String responseArgs) {
            super(isTimeOut, responseArgs);
        }

        public PLUAssignRedpackResponseEvent(String sid, boolean isTimeOut) {
            super(sid, isTimeOut);
        }
    }

    /**
     * Not related to GrabRedPackUserListResponseEvent above despite the similar name; the two are
     * separate sibling types.
     */
    public static class PLUGrabRedPackUserListResponseEvent extends UpDownEvent {
        public PLUGrabRedPackUserListResponseEvent(String responseArgs) {
            super(responseArgs);
        }

        public PLUGrabRedPackUserListResponseEvent(boolean isTimeOut, String responseArgs) {
            super(isTimeOut, responseArgs);
        }

        public PLUGrabRedPackUserListResponseEvent(String sid, boolean isTimeOut) {
            super(sid, isTimeOut);
        }
    }

    /**
     * Null text passed to the one-argument form gives isTimeOut false and no parse.
     */
    public static class PLURedpackDataEvent extends UpDownEvent {
        public PLURedpackDataEvent(String responseArgs) {
            super(responseArgs);
        }

        public PLURedpackDataEvent(boolean isTimeOut, String responseArgs) {
            super(isTimeOut, responseArgs);
        }

        public PLURedpackDataEvent(String sid, boolean isTimeOut) {
            super(sid, isTimeOut);
        }
    }

    /**
     * Forwards all constructors unchanged; the sid form sets the sid directly instead of taking it
     * from reply text.
     */
    public static class PLURedpackInfoResponseEvent extends UpDownEvent {
        public PLURedpackInfoResponseEvent(String responseArgs) {
            super(responseArgs);
        }

        public PLURedpackInfoResponseEvent(boolean isTimeOut, String responseArgs) {
            super(isTimeOut, responseArgs);
        }

        public PLURedpackInfoResponseEvent(String sid, boolean isTimeOut) {
            super(sid, isTimeOut);
        }
    }

    /**
     * First of three Pack-prefixed types; each answers one kind of request and adds no fields.
     */
    public static class PackChangeEvent extends UpDownEvent {
        public PackChangeEvent(String responseArgs) {
            super(responseArgs);
        }

        public PackChangeEvent(boolean isTimeOut, String responseArgs) {
            super(isTimeOut, responseArgs);
        }

        public PackChangeEvent(String sid, boolean isTimeOut) {
            super(sid, isTimeOut);
        }
    }

    /**
     * Example: new PackConsumeEvent(json) stores json in responseArgs and hands it to parse, with
     * isTimeOut false.
     */
    public static class PackConsumeEvent extends UpDownEvent {
        public PackConsumeEvent(String responseArgs) {
            super(responseArgs);
        }

        public PackConsumeEvent(boolean isTimeOut, String responseArgs) {
            super(isTimeOut, responseArgs);
        }

        public PackConsumeEvent(String sid, boolean isTimeOut) {
            super(sid, isTimeOut);
        }
    }

    /**
     * Built with (sid, false), it carries a sid and no text but is not flagged as a timeout.
     */
    public static class PackInfoEvent extends UpDownEvent {
        public PackInfoEvent(String responseArgs) {
            super(responseArgs);
        }

        public PackInfoEvent(boolean isTimeOut, String responseArgs) {
            super(isTimeOut, responseArgs);
        }

        public PackInfoEvent(String sid, boolean isTimeOut) {
            super(sid, isTimeOut);
        }
    }

    /**
     * Sibling of the Kick and UnKick types that follow; the three share only the UpDownEvent
     * fields.
     */
    public static class PeopleXiuLiveCardKickAllEvent extends UpDownEvent {
        public PeopleXiuLiveCardKickAllEvent(String responseArgs) {
            super(responseArgs);
        }

        public PeopleXiuLiveCardKickAllEvent(boolean isTimeOut, String responseArgs) {
            super(isTimeOut, responseArgs);
        }

        public PeopleXiuLiveCardKickAllEvent(String sid, boolean isTimeOut) {
            super(sid, isTimeOut);
        }
    }

    /**
     * Its timeout form needs the sid of the request that was sent.
     */
    public static class PeopleXiuLiveCardKickEvent extends UpDownEvent {
        public PeopleXiuLiveCardKickEvent(String responseArgs) {
            super(responseArgs);
        }

        public PeopleXiuLiveCardKickEvent(boolean isTimeOut, String responseArgs) {
            super(isTimeOut, responseArgs);
        }

        public PeopleXiuLiveCardKickEvent(String sid, boolean isTimeOut) {
            super(sid, isTimeOut);
        }
    }

    /**
     * Its constructors mirror the others: text, flag with text, or sid with flag.
     */
    public static class PeopleXiuLiveCardUnKickEvent extends UpDownEvent {
        public PeopleXiuLiveCardUnKickEvent(String responseArgs) {
            super(responseArgs);
        }

        public PeopleXiuLiveCardUnKickEvent(boolean isTimeOut, String responseArgs) {
            super(isTimeOut, responseArgs);
        }

        public PeopleXiuLiveCardUnKickEvent(String sid, boolean isTimeOut) {
            super(sid, isTimeOut);
        }
    }

    /**
     * Adds no state; isTimeOut and responseArgs are the only fields declared along its chain in
     * this file.
     */
    public static class PondDataEvent extends UpDownEvent {
        public PondDataEvent(String responseArgs) {
            super(responseArgs);
        }

        public PondDataEvent(boolean isTimeOut, String responseArgs) {
            super(isTimeOut, responseArgs);
        }

        public PondDataEvent(String sid, boolean isTimeOut) {
            super(sid, isTimeOut);
        }
    }

    /**
     * Any reply text is parsed during construction, before a handler ever sees the event.
     */
    public static class ScreenStatInfoEvent extends UpDownEvent {
        public ScreenStatInfoEvent(String responseArgs) {
            super(responseArgs);
        }

        public ScreenStatInfoEvent(boolean isTimeOut, String responseArgs) {
            super(isTimeOut, responseArgs);
        }

        public ScreenStatInfoEvent(String sid, boolean isTimeOut) {
            super(sid, isTimeOut);
        }
    }

    /**
     * First of the Send-prefixed answer types; each is a plain UpDownEvent subtype.
     */
    public static class SendChatMessageEvent extends UpDownEvent {
        public SendChatMessageEvent(String responseArgs) {
            super(responseArgs);
        }

        public SendChatMessageEvent(boolean isTimeOut, String responseArgs) {
            super(isTimeOut, responseArgs);
        }

        public SendChatMessageEvent(String sid, boolean isTimeOut) {
            super(sid, isTimeOut);
        }
    }

    /**
     * Sibling of SendPayPassionResposeEvent below; the two differ only by class.
     */
    public static class SendFreePassionResposeEvent extends UpDownEvent {
        public SendFreePassionResposeEvent(String responseArgs) {
            super(responseArgs);
        }

        public SendFreePassionResposeEvent(boolean isTimeOut, String responseArgs) {
            super(isTimeOut, responseArgs);
        }

        public SendFreePassionResposeEvent(String sid, boolean isTimeOut) {
            super(sid, isTimeOut);
        }
    }

    /**
     * For a timed-out request responseArgs is null, so a handler that reads it must check
     * isTimeOut first.
     */
    public static class SendGiftResponseEvent extends UpDownEvent {
        public SendGiftResponseEvent(String responseArgs) {
            super(responseArgs);
        }

        public SendGiftResponseEvent(boolean isTimeOut, String responseArgs) {
            super(isTimeOut, responseArgs);
        }

        public SendGiftResponseEvent(String sid, boolean isTimeOut) {
            super(sid, isTimeOut);
        }
    }

    /**
     * Passes each argument list to UpDownEvent without changes or extra checks.
     */
    public static class SendGoldHornEvent extends UpDownEvent {
        public SendGoldHornEvent(String responseArgs) {
            super(responseArgs);
        }

        public SendGoldHornEvent(boolean isTimeOut, String responseArgs) {
            super(isTimeOut, responseArgs);
        }

        public SendGoldHornEvent(String sid, boolean isTimeOut) {
            super(sid, isTimeOut);
        }
    }

    /**
     * Same shape as the free variant above; isTimeOut is false unless a constructor sets it.
     */
    public static class SendPayPassionResposeEvent extends UpDownEvent {
        public SendPayPassionResposeEvent(String responseArgs) {
            super(responseArgs);
        }

        public SendPayPassionResposeEvent(boolean isTimeOut, String responseArgs) {
            super(isTimeOut, responseArgs);
        }

        public SendPayPassionResposeEvent(String sid, boolean isTimeOut) {
            super(sid, isTimeOut);
        }
    }

    /**
     * Example: new SendRedPacketResultEvent(true, json) is flagged as a timeout and still parses
     * json.
     */
    public static class SendRedPacketResultEvent extends UpDownEvent {
        public SendRedPacketResultEvent(String responseArgs) {
            super(responseArgs);
        }

        public SendRedPacketResultEvent(boolean isTimeOut, String responseArgs) {
            super(isTimeOut, responseArgs);
        }

        public SendRedPacketResultEvent(String sid, boolean isTimeOut) {
            super(sid, isTimeOut);
        }
    }

    /**
     * Last of the Send-prefixed types; like them, it keeps the raw reply in responseArgs.
     */
    public static class SendSmallStarEvent extends UpDownEvent {
        public SendSmallStarEvent(String responseArgs) {
            super(responseArgs);
        }

        public SendSmallStarEvent(boolean isTimeOut, String responseArgs) {
            super(isTimeOut, responseArgs);
        }

        public SendSmallStarEvent(String sid, boolean isTimeOut) {
            super(sid, isTimeOut);
        }
    }

    /**
     * Has the same shape as MyHotCircleEvent; only the class differs.
     */
    public static class TakeHotCircleEvent extends UpDownEvent {
        public TakeHotCircleEvent(String responseArgs) {
            super(responseArgs);
        }

        public TakeHotCircleEvent(boolean isTimeOut, String responseArgs) {
            super(isTimeOut, responseArgs);
        }

        public TakeHotCircleEvent(String sid, boolean isTimeOut) {
            super(sid, isTimeOut);
        }
    }

    /**
     * Has the standard three constructors and no other members.
     */
    public static class UserPraiseResponseEvent extends UpDownEvent {
        public UserPraiseResponseEvent(String responseArgs) {
            super(responseArgs);
        }

        public UserPraiseResponseEvent(boolean isTimeOut, String responseArgs) {
            super(isTimeOut, responseArgs);
        }

        public UserPraiseResponseEvent(String sid, boolean isTimeOut) {
            super(sid, isTimeOut);
        }
    }

    /**
     * The sid form calls setSid rather than parse, so nothing is read from reply text.
     */
    public static class VoteResultEvent extends UpDownEvent {
        public VoteResultEvent(String responseArgs) {
            super(responseArgs);
        }

        public VoteResultEvent(boolean isTimeOut, String responseArgs) {
            super(isTimeOut, responseArgs);
        }

        public VoteResultEvent(String sid, boolean isTimeOut) {
            super(sid, isTimeOut);
        }
    }

    /**
     * First of the three XiuLiveCard types that close the file; all of them forward unchanged.
     */
    public static class XiuLiveCardAddManagerEvent extends UpDownEvent {
        public XiuLiveCardAddManagerEvent(String responseArgs) {
            super(responseArgs);
        }

        public XiuLiveCardAddManagerEvent(boolean isTimeOut, String responseArgs) {
            super(isTimeOut, responseArgs);
        }

        public XiuLiveCardAddManagerEvent(String sid, boolean isTimeOut) {
            super(sid, isTimeOut);
        }
    }

    /**
     * Counterpart of the AddManager type; a handler tells the two apart by class only.
     */
    public static class XiuLiveCardCancelManagerEvent extends UpDownEvent {
        public XiuLiveCardCancelManagerEvent(String responseArgs) {
            super(responseArgs);
        }

        public XiuLiveCardCancelManagerEvent(boolean isTimeOut, String responseArgs) {
            super(isTimeOut, responseArgs);
        }

        public XiuLiveCardCancelManagerEvent(String sid, boolean isTimeOut) {
            super(sid, isTimeOut);
        }
    }

    /**
     * The last answer type; like the rest, its timeout form carries the request's sid and no reply
     * text.
     */
    public static class XiuLiveCardForceStopEvent extends UpDownEvent {
        public XiuLiveCardForceStopEvent(String responseArgs) {
            super(responseArgs);
        }

        public XiuLiveCardForceStopEvent(boolean isTimeOut, String responseArgs) {
            super(isTimeOut, responseArgs);
        }

        public XiuLiveCardForceStopEvent(String sid, boolean isTimeOut) {
            super(sid, isTimeOut);
        }
    }
}
