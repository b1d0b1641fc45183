package com.youku.live.widgets.protocol;

import android.view.View;

import com.youku.live.widgets.WidgetInstance;

/**
 * Told how a WidgetInstance's render goes: its host view is made, the render or a refresh
 * succeeded, or it failed with a code and message.
 */
public interface IEngineRenderListener {

    void onHostViewCreated(WidgetInstance widgetInstance, View hostView);

    void onRenderSuccess(WidgetInstance widgetInstance);

    void onRefreshSuccess(WidgetInstance widgetInstance);

    void onException(WidgetInstance widgetInstance, String errorCode, String errorMessage);
}
