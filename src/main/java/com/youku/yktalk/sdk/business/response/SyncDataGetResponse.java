/*
 * Reply to a data pull: a list of SyncItem entries, each pairing a numeric sync id with its body
 * as unparsed text, bound from the JSON key dataViews.
 */
package com.youku.yktalk.sdk.business.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 拉取数据回包
 * 原始数据为 {@link SyncItem} 列表
 */

public class SyncDataGetResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    @JSONField(name = "dataViews")
    private List<SyncItem> accsTypeDataList;

    public List<SyncItem> getAccsTypeDataList() {
        return accsTypeDataList;
    }

    public void setAccsTypeDataList(List<SyncItem> accsTypeDataList) {
        this.accsTypeDataList = accsTypeDataList;
    }

    /**
     * Static nested, so it can be created without an outer instance; syncBody stays a raw string,
     * leaving any decoding of its content to the caller.
     */
    public static class SyncItem {

        /** 数据同步id */
        @JSONField(name = "syncId")
        private long syncId;

        /** 同步数据内容 */
        @JSONField(name = "syncBody")
        private String syncBody;

        public long getSyncId() {
            return syncId;
        }

        public void setSyncId(long syncId) {
            this.syncId = syncId;
        }

        public String getSyncBody() {
            return syncBody;
        }

        public void setSyncBody(String syncBody) {
            this.syncBody = syncBody;
        }
    }
}
