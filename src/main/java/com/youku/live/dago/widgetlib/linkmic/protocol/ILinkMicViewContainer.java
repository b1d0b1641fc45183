/*
 * Container contract that places RTC and self views keyed by uid, reacts to configuration changes
 * and, through its parent, to layout updates.
 */
package com.youku.live.dago.widgetlib.linkmic.protocol;

import android.content.res.Configuration;
import android.view.View;

public interface ILinkMicViewContainer extends ILinkMicViewTemplateLayout {
    void deployRtcView(String uid, View rtcView);

    void deploySelfView(String uid, View selfView);

    void onActivityConfigurationChanged(Configuration newConfig);
}
