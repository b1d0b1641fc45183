/*
 * Paging options for a chat list view: an int page direction plus flags to force a network request
 * and to skip the database, defaulting to 0 and false.
 */
package com.youku.yktalk.sdk.business.request;

public class ChatViewRequest extends BaseRequest {
    private int pageDirection;
    private boolean forceNetRequest;
    private boolean skipDb;

    public int getPageDirection() {
        return pageDirection;
    }

    public void setPageDirection(int pageDirection) {
        this.pageDirection = pageDirection;
    }

    public boolean isForceNetRequest() {
        return forceNetRequest;
    }

    public void setForceNetRequest(boolean forceNetRequest) {
        this.forceNetRequest = forceNetRequest;
    }

    public boolean isSkipDb() {
        return skipDb;
    }

    public void setSkipDb(boolean skipDb) {
        this.skipDb = skipDb;
    }

}
