/*
 * Adds cursor paging on top of numbered paging: update copies the remote page's lastId after the
 * inherited count update, and the request parameters hold only that id, leaving page number and
 * size out.
 */
package com.youku.us.baseframework.server.page;

import java.util.HashMap;
import java.util.Map;

public class CursorPageInfo extends PageInfo {
    protected String lastId;

    public CursorPageInfo(int page_no, int page_size) {
        super(page_no, page_size);

    }

    public CursorPageInfo(int page_no, int page_size, String lastId) {
        super(page_no, page_size);
        this.lastId = lastId;
    }

    @Override
    public void update(APageInfo remotePage) {
        super.update(remotePage);
        // A remote page that is not a cursor page leaves the old lastId in place.
        if (remotePage != null && remotePage instanceof CursorPageInfo) {
            lastId = ((CursorPageInfo) remotePage).lastId;
        }
    }

    @Override
    public Map<String, Object> assemblePageParams() {
        Map<String, Object> pageMap = new HashMap<>();
        // A null lastId is still put under the key, since HashMap accepts null values.
        pageMap.put("lastId", lastId);
        return pageMap;
    }

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }
}
