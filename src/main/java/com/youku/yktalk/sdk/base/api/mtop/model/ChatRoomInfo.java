/*
 * Serializable holder for a chat room's descriptive fields, all public and set directly; toString
 * lists all seven.
 */
package com.youku.yktalk.sdk.base.api.mtop.model;

import java.io.Serializable;

public class ChatRoomInfo implements Serializable {

    public String roomName;

    public String roomId;

    public String roomAvatar;

    public String creatorId;

    public int roomType;

    public int status;

    public String ext;

    @Override
    public String toString() {
        return "ChatRoomInfo{" +
                "roomName='" + roomName + '\'' +
                ", roomId='" + roomId + '\'' +
                ", roomAvatar='" + roomAvatar + '\'' +
                ", creatorId='" + creatorId + '\'' +
                ", roomType=" + roomType +
                ", status=" + status +
                ", ext = " + ext +
                '}';
    }
}
