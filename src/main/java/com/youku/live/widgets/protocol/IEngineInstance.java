package com.youku.live.widgets.protocol;

import android.content.Context;

import com.youku.live.widgets.ActivityLifecycleState;

import java.util.List;

/**
 * One running widget engine (one live room page): its context and the data center the widgets,
 * Weex modules and the page share by key.
 */
public interface IEngineInstance {

    Context getContext();

    Object getData(String key);

    void putData(String key, Object value);

    void putData(String key, Object value, Object extra);

    void addDataHandler(String key, IDataHandler handler);

    void removeDataHandler(String key, IDataHandler handler);

    List<IWidget> findWidgetsByName(String name);

    ActivityLifecycleState getActivityLifecycleState();
}
