/*
 * Wraps raw response strings, one class per message kind, so a receiver selects the message by its
 * type rather than its content. Every class stores the string unparsed in a public, mutable
 * responseArgs field. Two of them also carry an isOne flag set through a second constructor.
 */
package com.youku.garbeto.baselib.event.room;

public class PkSocketEvents {

    /**
     * No parsing happens on construction, so a malformed or null response reaches the receiver
     * unchanged and must be validated there.
     */
    public static class UseStinkyEggEvent {
        public String responseArgs;

        public UseStinkyEggEvent(String response) {
            this.responseArgs = response;
        }
    }

    public static class UseSmokeBombEvent {
        public String responseArgs;

        public UseSmokeBombEvent(String response) {
            this.responseArgs = response;
        }
    }

    public static class UseDelayerEvent{
        public String responseArgs;

        public UseDelayerEvent(String response) {
            this.responseArgs = response;
        }
    }

    public static class FirstBloodEvent{
        public String responseArgs;

        public FirstBloodEvent(String response) {
            this.responseArgs = response;
        }
    }

    public static class OpenTreasureBoxEvent {
        public String responseArgs;

        public OpenTreasureBoxEvent(String response) {
            responseArgs = response;
        }
    }

    public static class BattlePlaySnowballEvent {
        public String responseArgs;

        public BattlePlaySnowballEvent(String response) {
            this.responseArgs = response;
        }
    }

    /**
     * All these classes share one shape; only the class name separates, for example, this timeout
     * from BattleMatchTimeoutEvent.
     */
    public static class BattleFriendTimeoutEvent {
        public String responseArgs;

        public BattleFriendTimeoutEvent(String response) {
            responseArgs = response;
        }
    }

    /**
     * BattleCfExitEvent, BattleVsExitEvent and BattletoExitResponseEvent are three unrelated types
     * with identical fields.
     */
    public static class BattleCfExitEvent {
        public String responseArgs;

        public BattleCfExitEvent(String response) {
            responseArgs = response;
        }
    }

    public static class BattleVsExitEvent {
        public String responseArgs;

        public BattleVsExitEvent(String response) {
            responseArgs = response;
        }
    }

    public static class BattletoExitResponseEvent {
        public String responseArgs;

        public BattletoExitResponseEvent(String response) {
            responseArgs = response;
        }
    }

    /**
     * BattleInvateResultEvent, BattleInvateResponseEvent, BattleFriendInvateResponseEvent and
     * BattleInvateEvent are four distinct types; a receiver waiting for one does not match the
     * others.
     */
    public static class BattleInvateResultEvent {
        public String responseArgs;
        public BattleInvateResultEvent(String response){
            responseArgs=response;
        }
    }

    public static class BattletoFriendResponseEvent {
        public String responseArgs;

        public BattletoFriendResponseEvent(String response) {
            responseArgs = response;
        }
    }

    public static class BattleInvateResponseEvent {
        public String responseArgs;

        public BattleInvateResponseEvent(String response) {
            responseArgs = response;
        }
    }

    public static class BattleFriendInvateResponseEvent {
        public String responseArgs;

        public BattleFriendInvateResponseEvent(String response) {
            responseArgs = response;
        }
    }

    public static class BattleInvateEvent {
        public String responseArgs;

        public BattleInvateEvent(String response) {
            responseArgs = response;
        }
    }

    public static class BattleGainsEvent {
        public String responseArgs;

        public BattleGainsEvent(String response) {
            responseArgs = response;
        }
    }

    /**
     * Kept apart from BattleMatchTimeoutEvent and BattleCancelMatchEvent by type alone; the string
     * may look alike.
     */
    public static class BattleMatchFailedEvent {
        public String responseArgs;

        public BattleMatchFailedEvent(String response) {
            responseArgs = response;
        }
    }

    public static class BattleCancelMatchEvent {
        public String responseArgs;

        public BattleCancelMatchEvent(String response) {
            responseArgs = response;
        }
    }

    /**
     * The friend-side counterpart type to BattleCancelMatchEvent; nothing in the string tells them
     * apart.
     */
    public static class BattleCancelFriendEvent {
        public String responseArgs;

        public BattleCancelFriendEvent(String response) {
            responseArgs = response;
        }
    }

    public static class BattleGameOverResponseEvent {
        public String responseArgs;

        public BattleGameOverResponseEvent(String response) {
            responseArgs = response;
        }
    }

    public static class BattleFriendsOkEvent {
        public String responseArgs;

        public BattleFriendsOkEvent(String response) {
            responseArgs = response;
        }
    }

    public static class BattleRecordResponseEvent {
        public String responseArgs;

        public BattleRecordResponseEvent(String response) {
            responseArgs = response;
        }
    }

    public static class BattleFriendsResponseEvent {
        public String responseArgs;

        public BattleFriendsResponseEvent(String response) {
            responseArgs = response;
        }
    }

    /**
     * Same single-string shape as its neighbours; the class carries no other data.
     */
    public static class BattleMatchTestEvent {
        public String responseArgs;
        public BattleMatchTestEvent(String response) {
            responseArgs = response;
        }
    }

    public static class BattleMatchTimeoutEvent {
        public String responseArgs;

        public BattleMatchTimeoutEvent(String response) {
            responseArgs = response;
        }
    }

    public static class BattlePkendResponseEvent {
        public String responseArgs;
        public boolean isOne;

        /**
         * Leaves isOne false, so new BattlePkendResponseEvent(s) equals new
         * BattlePkendResponseEvent(s, false).
         */
        public BattlePkendResponseEvent(String response) {
            responseArgs = response;
        }

        public BattlePkendResponseEvent(String response, boolean isOne) {
            responseArgs = response;
            this.isOne = isOne;
        }
    }

    public static class BattlePkingResponseEvent {
        public String responseArgs;
        public boolean isOne;

        /**
         * Mirrors BattlePkendResponseEvent: the one-argument form leaves isOne false.
         */
        public BattlePkingResponseEvent(String response) {
            responseArgs = response;
        }

        public BattlePkingResponseEvent(String response, boolean isOne) {
            responseArgs = response;
            this.isOne = isOne;
        }
    }

    public static class BattlePkStartResponseEvent {
        public String responseArgs;
        public BattlePkStartResponseEvent(String response) {
            responseArgs = response;
        }
    }

    public static class BattleReadyResponseEvent {
        public String responseArgs;

        public BattleReadyResponseEvent(String response) {
            responseArgs = response;
        }
    }

    public static class BattleUpdateAcceptResponseEvent {
        public String responseArgs;

        public BattleUpdateAcceptResponseEvent(String response) {
            responseArgs = response;
        }
    }

    public static class BattleInitResponseEvent {
        public String responseArgs;

        /**
         * The parameter shares the field's name, so this. is required; without it the assignment
         * would write the parameter to itself and leave the field null.
         */
        public BattleInitResponseEvent(String responseArgs) {
            this.responseArgs = responseArgs;
        }
    }
}
