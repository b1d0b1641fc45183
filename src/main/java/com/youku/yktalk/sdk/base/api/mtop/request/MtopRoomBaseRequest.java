/*
 * Builds a room request whose API name is chosen by the caller instead of being fixed. Each
 * chained setter writes one field into a single RoomRequestData made at construction and returns
 * this, so calls can be strung together. getRequestData returns that same object. Unlike the other
 * requests, whose data starts null, this body is never null, though apiName stays null until
 * setApiName runs.
 */
package com.youku.yktalk.sdk.base.api.mtop.request;

import com.alibaba.fastjson.JSON;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatRoomUserInfo;

import java.util.List;

public class MtopRoomBaseRequest extends MtopBaseRequest {

    private String apiName;
    private RoomRequestData roomRequestData = new RoomRequestData();

    @Override
    public String getApiName() {
        return apiName;
    }

    @Override
    public MtopRequestData getRequestData() {
        return roomRequestData;
    }

    public MtopRoomBaseRequest setApiName(String apiName) {
        this.apiName = apiName;
        return this;
    }

    public MtopRoomBaseRequest setUserType(String userType) {
        roomRequestData.userType = userType;
        return this;
    }

    public MtopRoomBaseRequest setRoomId(String roomId) {
        roomRequestData.roomId = roomId;
        return this;
    }

    public MtopRoomBaseRequest setNamespace(String namespace) {
        // namespace and bizType are fields inherited from MtopRequestData, not declared in
        // RoomRequestData, yet they are set through the same shared body.
        roomRequestData.namespace = namespace;
        return this;
    }

    public MtopRoomBaseRequest setBizType(String bizType) {
        roomRequestData.bizType = bizType;
        return this;
    }

    public MtopRoomBaseRequest setExt(String ext) {
        roomRequestData.ext = ext;
        return this;
    }

    public MtopRoomBaseRequest setFetchCount(int fetchCount) {
        roomRequestData.fetchCount = fetchCount;
        return this;
    }

    public MtopRoomBaseRequest setCursorType(int cursorType) {
        roomRequestData.cursorType = cursorType;
        return this;
    }

    public MtopRoomBaseRequest setCursor(String cursor) {
        roomRequestData.cursor = cursor;
        return this;
    }

    public MtopRoomBaseRequest setKickUsers(List<ChatRoomUserInfo> kickUsers) {
        // The users are stored as a fastjson-built JSON array string, not as a list, so the body
        // carries kickedUsers as text; each call replaces the previous value.
        roomRequestData.kickedUsers = JSON.toJSONString(kickUsers);
        return this;
    }

    public static class RoomRequestData extends MtopRequestData {
        public String userType;

        public String roomId;
        /**
         * 扩展字段
         */
        public String ext;
        /**
         * 拉取消息条数
         */
        public int fetchCount;

        public int cursorType;

        public String cursor;

        public String kickedUsers;
    }
}
