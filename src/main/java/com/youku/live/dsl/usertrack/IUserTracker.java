/*
 * Tracks user behaviour per page object: pages get names, URLs and properties, and are marked as
 * appearing, disappearing or skipped. Click, show and custom events go out with event ids and maps
 * of params. Params for the next page can be set from a map or a URL, and the last click's params
 * can be stored and read back.
 */
package com.youku.live.dsl.usertrack;

import android.net.Uri;
import java.util.Map;

public interface IUserTracker {

    void updatePageName(Object obj, String pageName);

    void setLastClickParams(Map<String, String> map);

    Map<String, String> getLastClickParams();

    void updateNextPageUtParam(Map<String, String> args);

    void updateNextPageUtParam(String url);

    void updatePageUrl(Object obj, Uri uri);

    void skipPage(Object obj);

    void updatePageProperties(Object obj, Map<String, String> map);

    void pageAppear(Object obj);

    void pageAppearDonotSkip(Object obj);

    void pageDisAppear(Object obj);

    void track4Click(String eventName, String page, Map<String, String> articalsgrs);

    void track4Show(String eventName, String page, Map<String, String> trackViews);

    void trackCustom(String eventId, int eventType, String val, String arg1, String soucrce, Map<String, String> map);

    void track4Click(String eventId, String eventName, String... directUtparams);

    void trackCustom(String eventId, String eventName, Map<String, String> map);
}

