/*
 * Requests a span of sync data from the sync data API. The span is bounded by start and end sync
 * ids, with a fetch size and a user type, all sent under their fastjson names. requestData stays
 * null until setRequestData supplies it.
 */
package com.youku.yktalk.sdk.base.api.mtop.request;

import com.alibaba.fastjson.annotation.JSONField;

public class MtopSyncDataGetRequest extends MtopBaseRequest {

    public String API_NAME = "mtop.youku.im.sync.data.get";
    private RequestData requestData;

    @Override
    public String getApiName() {
        return API_NAME;
    }

    @Override
    public RequestData getRequestData() {
        return requestData;
    }

    public static class RequestData extends MtopRequestData {
        @JSONField(name = "startSyncId")
        private long startSyncId;

        @JSONField(name = "endSyncId")
        private long endSyncId;

        @JSONField(name = "fetchSize")
        private long fetchSize;

        @JSONField(name = "userType")
        private int userType;

        public long getStartSyncId() {
            return startSyncId;
        }

        public void setStartSyncId(long startSyncId) {
            this.startSyncId = startSyncId;
        }

        public long getEndSyncId() {
            return endSyncId;
        }

        public void setEndSyncId(long endSyncId) {
            this.endSyncId = endSyncId;
        }

        public long getFetchSize() {
            return fetchSize;
        }

        public void setFetchSize(long fetchSize) {
            this.fetchSize = fetchSize;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }
    }

    /**
     * Accepts the base type but casts to RequestData, so passing any other MtopRequestData
     * subclass throws ClassCastException; null passes the cast and leaves the data null.
     */
    public void setRequestData(MtopRequestData requestData) {
        this.requestData = (RequestData) requestData;
    }
}
