package com.youku.android.ykgodviewtracker.track;

import java.util.Map;

/**
 * Sends the click of a tagged view (page name, arg1 and the view's params).
 */
public interface IDataCommit {
    void commitClickEvent(String pageName, String arg1, Map<String, String> params);
}
