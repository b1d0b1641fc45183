/*
 * Carries a list of chat entities read from the JSON key dataViews, a hasMore flag and a nested
 * TargetAccountSettingBatchGetResponse, each exposed through plain getters and setters with no
 * checks.
 */
package com.youku.yktalk.sdk.business.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatEntity;

import java.util.List;

public class ChatViewResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private boolean hasMore;

    /**
     * Named chatEntityList in Java but bound to dataViews by the annotation, so renaming the field
     * does not change the wire key.
     */
    @JSONField(name = "dataViews")
    private List<ChatEntity> chatEntityList;

    /**
     * Has no JSONField annotation, so its key follows fastjson's default naming from the
     * accessors.
     */
    private TargetAccountSettingBatchGetResponse targetAccountSettingBatchGetResponse;

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public List<ChatEntity> getChatEntityList() {
        return chatEntityList;
    }

    public void setChatEntityList(List<ChatEntity> chatEntityList) {
        this.chatEntityList = chatEntityList;
    }

    public TargetAccountSettingBatchGetResponse getTargetAccountSettingBatchGetResponse() {
        return targetAccountSettingBatchGetResponse;
    }

    public void setTargetAccountSettingBatchGetResponse(TargetAccountSettingBatchGetResponse targetAccountSettingBatchGetResponse) {
        this.targetAccountSettingBatchGetResponse = targetAccountSettingBatchGetResponse;
    }
}
