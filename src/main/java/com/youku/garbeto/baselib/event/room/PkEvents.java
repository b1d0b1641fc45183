/*
 * Groups PK-screen event types as static nested classes of an empty holder. Most are field-less
 * markers whose type is the whole message; the rest carry values set in their constructors.
 */
package com.youku.garbeto.baselib.event.room;

public class PkEvents {

    public static class PkLoadingStartDownTimeEvent {
        public int time;
        /**
         * time is a plain int; this code fixes no unit or range.
         */
        public PkLoadingStartDownTimeEvent(int time) {
            this.time = time;
        }
    }

    public static class showPkRanklEvent {

    }

    public static class DismissPkMainPanelEvent {

    }

    public static class ShowPkMainPanelEvent {

    }

    public static class AcceptBtnClickEvent {
        public final int i;

        public AcceptBtnClickEvent(int i) {
            this.i = i;
        }
    }

    /**
     * Fields are final, so the three strings are fixed once built, unlike the mutable public
     * fields of most other events here.
     */
    public static class RequestFriendPKEvent {
        public final String uid;
        public final String rid;
        public final String faceUrl;

        public RequestFriendPKEvent(String uid, String rid, String faceUrl) {
            this.uid = uid;
            this.rid = rid;
            this.faceUrl = faceUrl;
        }
    }

    public static class JXPP {
    }

    public static class YhzsEvent {
    }

    public static class NoticeBtnClickEvent {

    }

    public static class RecordBtnClickEvent {

    }

    public static class GradeBtnClickEvent {

    }

    public static class FriendModeBtnClickEvent {

    }

    public static class MatchModeBtnClickEvent {
    }

}
