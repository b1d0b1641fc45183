/*
 * Groups small payload classes that are posted on an event bus and matched by their type.
 * VipTipsPopupWindow, for one, posts VIPPopupClickEvent on a click and VIPPopupBaoguangEvent on
 * each show. Classes with fields carry values that their constructor sets, and the empty classes
 * signal only through their type.
 */
package com.youku.laifeng.baseutil.widget.input;

public class CommonEvents {

    public static class UpdateAttentionStatus {
        public boolean IsAttented;

        public UpdateAttentionStatus(boolean IsAttented){
            this.IsAttented = IsAttented;
        }
    }

    public static class EnterShoppingGoodsList {
        public String strUrl;

        public EnterShoppingGoodsList(String strUrl){
            this.strUrl = strUrl;
        }
    }

    /**
     * Unlike the other payloads, it exposes its id only through a getter, so subscribers can't
     * change it.
     */
    public static class AttentionEvent {
        private String roomActorId;
        public AttentionEvent(String roomActorId) {
            this.roomActorId = roomActorId;
        }

        public String getRoomActorId() {
            return roomActorId;
        }
    }

    public static class EnterUserPage {
        public String OwnerId;

        public EnterUserPage(String OwnerId){
            this.OwnerId = OwnerId;
        }
    }

    /**
     * The constructor takes roomID, roomActorId, roomType, targetUserId, reportContent and liveId
     * in that order. Five of them are longs, so swapping two still compiles, and callers must keep
     * the order themselves.
     */
    public static class ShowUserCard {
        public long roomID;
        public long roomActorId;
        public long roomType;
        public long targetUserId;
        public String reportContent;
        public long liveId;

        public ShowUserCard(long roomID, long roomActorId, long roomType, long targetUserId, String reportContent, long liveId) {
            this.roomID = roomID;
            this.roomActorId = roomActorId;
            this.roomType = roomType;
            this.targetUserId = targetUserId;
            this.reportContent = reportContent;
            this.liveId = liveId;
        }
    }

    public static class ShowAniEvent {
        public String aniId;

        public ShowAniEvent(String aniId) {
            this.aniId = aniId;
        }
    }

    /**
     * VIP浮层被点击
     */
    public static class VIPPopupClickEvent {
    }

    /**
     * VIP浮层被曝光
     */
    public static class VIPPopupBaoguangEvent {
    }

    /**
     * 请求 对讲权限 的结果回调事件
     */
    public static class RequestMicPermissionResultEvent {
    }

    /**
     * 请求 对讲权限 事件
     */
    public static class RequestMicPermissionEvent {
    }

    /**
     * Empty like the marker events above; subscribers react to its type alone.
     */
    public static class CloseWeexEvent{

    }
}
