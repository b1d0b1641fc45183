package com.youku.live.widgets.protocol;

import android.content.Context;
import android.view.View;
import com.youku.live.widgets.ActivityLifecycleState;
import com.youku.live.widgets.dom.CSSLayout;
import java.util.List;

/**
 * One node of a widget engine's tree: made with its data, given a host view, mounted, shown and
 * hidden with its children, and told the engine's lifecycle.
 */
public interface IWidget {

    void setCSSLayoutParams(CSSLayout.LayoutParams portraitLP, CSSLayout.LayoutParams landscapeLP);

    CSSLayout.LayoutParams getPortraitLayoutParams();

    CSSLayout.LayoutParams getLandscapeLayoutParams();

    boolean addChild(IWidget widget);

    boolean deleteChild(IWidget widget);

    List<IWidget> getChildren();

    IWidget getParent();

    IEngineInstance getEngineInstance();

    void initWithData(IEngineInstance engineInstance, IWidget parent, IWidgetData data);

    View initHostView(Context context);

    View getHostView();

    View getRealView();

    IProps getProps();

    void willMount();

    void didMount();

    void willUnmount();

    void didUnmount();

    void hide();

    void show();

    void destroy();

    ActivityLifecycleState getActivityLifecycleState();

    void willAppear();

    void didAppear();

    void willDisappear();

    void didDisappear();
}

