/*
 * Hosts one WidgetInstance in a full-screen FrameLayout. onCreate makes the root view and the
 * instance, and registers the activity as the instance's render listener. When the instance
 * reports its host view, the activity adds it to fill the root. Every later activity callback
 * shown here is handed on to the instance: lifecycle steps, configuration changes, activity
 * results, permission results and back presses. Rendering is left to whoever gets the instance
 * through getWidgetInstance, which returns null before onCreate.
 */
package com.youku.live.widgets;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.youku.live.widgets.protocol.IEngineRenderListener;

/**
 * An activity that hosts one widget engine page: the page's host view fills the activity, and the
 * activity's lifecycle goes to the engine.
 */
public class WidgetActivity extends Activity implements IEngineRenderListener {

    private FrameLayout mRootView;
    private WidgetInstance mWidgetInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root must exist before the instance can render, because onHostViewCreated adds the
        // page into it.
        mRootView = new FrameLayout(this);
        setContentView(mRootView);
        mWidgetInstance = new WidgetInstance();
        mWidgetInstance.setContext(this);
        mWidgetInstance.setRenderListener(this);
    }

    public WidgetInstance getWidgetInstance() {
        return mWidgetInstance;
    }

    @Override
    protected void onStart() {
        super.onStart();
        mWidgetInstance.onActivityStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWidgetInstance.onActivityResume();
    }

    @Override
    protected void onPause() {
        // On pause, stop and destroy the widgets are told before super runs. On start and resume,
        // super runs first.
        mWidgetInstance.onActivityPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mWidgetInstance.onActivityStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The state change goes out first so widgets see DESTROYED. Then destroy tears the widgets
        // down and empties the instance's maps.
        mWidgetInstance.onActivityDestroy();
        mWidgetInstance.destroy();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mWidgetInstance.onActivityConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mWidgetInstance.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mWidgetInstance.onActivityRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs only when no widget reported that it took the press.
        if (!mWidgetInstance.onActivityBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onHostViewCreated(WidgetInstance widgetInstance, View hostView) {
        mRootView.addView(hostView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * The render listener callbacks other than onHostViewCreated do nothing in this activity.
     */
    @Override
    public void onRenderSuccess(WidgetInstance widgetInstance) {
    }

    @Override
    public void onRefreshSuccess(WidgetInstance widgetInstance) {
    }

    @Override
    public void onException(WidgetInstance widgetInstance, String errorCode, String errorMessage) {
    }
}
