/*
 * Carries a room's id, actor id and type, together with a target user's id and a report text, as
 * public mutable fields that the single constructor fills in that order.
 */
package com.youku.youkulive.room.floatview.portrait.chatBox.event;

public class ShowUserEvent {
    public long roomId;
    public long roomActorId;
    public long roomType;
    public long targetUserId;
    public String reportContent;

    public ShowUserEvent(long roomId, long roomActorId, long roomType, long targetUserId, String reportContent) {
        this.roomId = roomId;
        this.roomActorId = roomActorId;
        this.roomType = roomType;
        this.targetUserId = targetUserId;
        this.reportContent = reportContent;
    }
}
