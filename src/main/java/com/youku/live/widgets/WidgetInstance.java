/*
 * Runs one widget engine page. Its data center maps keys to values, and a put synchronously calls
 * each handler registered for that key; asyncPutData does the same put on the engine's single
 * worker thread. Widgets are kept in lists by name, and plugins one per name. render makes the
 * CSSLayout host view once and hands it to the listener, and addWidget puts each widget's view
 * into that view, so render should come first. The activity lifecycle calls record the state and
 * pass it to widgets that implement the matching listener interface, and destroy tears everything
 * down once.
 */
package com.youku.live.widgets;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import com.youku.live.widgets.dom.CSSLayout;
import com.youku.live.widgets.protocol.IDataHandler;
import com.youku.live.widgets.protocol.IEngineInstance;
import com.youku.live.widgets.protocol.IEngineRenderListener;
import com.youku.live.widgets.protocol.IPlugin;
import com.youku.live.widgets.protocol.IWidget;
import com.youku.live.widgets.protocol.activity.IActivityBackPressedListener;
import com.youku.live.widgets.protocol.activity.IActivityConfigurationChangedListener;
import com.youku.live.widgets.protocol.activity.IActivityLifecycleStateChangedListener;
import com.youku.live.widgets.protocol.activity.IActivityRequestPermissionsResultListener;
import com.youku.live.widgets.protocol.activity.IActivityResultListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One widget engine page. It keeps the data center (values by key, with the handlers told of each
 * put), the widgets and plugins of the page by name, and hands the activity's lifecycle on to them.
 * The layout renderer is not here: render gives the listener the page's host view, and widgets
 * join it through addWidget.
 */
public class WidgetInstance implements IEngineInstance {

    /**
     * ConcurrentHashMap rejects null values, so putData(key, null) stores this marker and getData
     * turns it back into null. A key put with null and a key never put both read as null.
     */
    private static final Object NULL = new Object();

    private Context mContext;
    private IEngineRenderListener mRenderListener;
    private CSSLayout mHostView;
    /**
     * Changes only through the onActivity* lifecycle methods, which also tell the widgets.
     */
    private ActivityLifecycleState mActivityLifecycleState = ActivityLifecycleState.CREATED;
    /**
     * Set by the first destroy so that later calls return at once.
     */
    private boolean mDestroyed;
    private final Map<String, Object> mData = new ConcurrentHashMap<>();
    /**
     * The handler lists are copy-on-write, so a handler may add or remove handlers while a put is
     * iterating. The loop keeps its snapshot, so a handler added during a put is not called for
     * that put.
     */
    private final Map<String, List<IDataHandler>> mDataHandlers = new ConcurrentHashMap<>();
    private final Map<String, List<IWidget>> mWidgets = new ConcurrentHashMap<>();
    private final Map<String, IPlugin> mPlugins = new ConcurrentHashMap<>();

    public void setContext(Context context) {
        mContext = context;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    public void setRenderListener(IEngineRenderListener renderListener) {
        mRenderListener = renderListener;
    }

    // ---- data center ----

    @Override
    public Object getData(String key) {
        // A null key reads as null here because ConcurrentHashMap.get would throw on it.
        Object value = key == null ? null : mData.get(key);
        return value == NULL ? null : value;
    }

    @Override
    public void putData(String key, Object value) {
        putData(key, value, null);
    }

    @Override
    public void putData(String key, Object value, Object extra) {
        if (key == null) {
            return;
        }
        // Handlers receive the caller's value, null included, never the marker.
        mData.put(key, value == null ? NULL : value);
        List<IDataHandler> handlers = mDataHandlers.get(key);
        if (handlers != null) {
            // Handlers run on the caller's thread, in the order they were added, before putData
            // returns.
            for (IDataHandler handler : handlers) {
                handler.onDataChanged(key, value, extra);
            }
        }
    }

    public void asyncPutData(final String key, final Object value) {
        asyncPutData(key, value, null);
    }

    public void asyncPutData(final String key, final Object value, final Object extra) {
        // The worker is one thread, so async puts run one at a time in the order they were posted.
        // They are not ordered against synchronous puts made from other threads.
        WidgetSDKEngine.getInstance().getRenderMananger().postOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                putData(key, value, extra);
            }
        });
    }

    @Override
    public void addDataHandler(String key, IDataHandler handler) {
        if (key == null || handler == null) {
            return;
        }
        List<IDataHandler> handlers = mDataHandlers.get(key);
        // The first handler added for a key creates that key's list.
        if (handlers == null) {
            handlers = new CopyOnWriteArrayList<>();
            mDataHandlers.put(key, handlers);
        }
        // Uses equals, so a handler added twice for a key is still called once per put.
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    @Override
    public void removeDataHandler(String key, IDataHandler handler) {
        // Removing from a key that has no handlers does nothing. An emptied list stays in the map.
        List<IDataHandler> handlers = key == null ? null : mDataHandlers.get(key);
        if (handlers != null) {
            handlers.remove(handler);
        }
    }

    public void runOnMainThread(Runnable runnable) {
        // Runs at once when already on the main thread, otherwise it is queued on the main looper.
        WidgetSDKEngine.getInstance().getRenderMananger().postOnMainThread(runnable);
    }

    // ---- widgets and plugins ----

    /**
     * Makes the page's host view and tells the listener; the layout itself is not drawn here.
     */
    public void render(String layout, Map<String, Object> params) {
        // Without a context the listener gets NO_CONTEXT, and neither the params nor the host view
        // are touched.
        if (mContext == null) {
            if (mRenderListener != null) {
                mRenderListener.onException(this, "NO_CONTEXT", "render without a context");
            }
            return;
        }
        if (params != null) {
            // Each param goes through putData, so handlers already registered for its key fire
            // before the host view exists; an entry with a null key is skipped.
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                putData(entry.getKey(), entry.getValue());
            }
        }
        // The host view is made only once. A second render reuses it without calling
        // onHostViewCreated again, but still reports onRenderSuccess.
        if (mHostView == null) {
            mHostView = new CSSLayout(mContext);
            if (mRenderListener != null) {
                mRenderListener.onHostViewCreated(this, mHostView);
            }
        }
        if (mRenderListener != null) {
            mRenderListener.onRenderSuccess(this);
        }
    }

    public View getHostView() {
        return mHostView;
    }

    /**
     * Adds a widget of the page under its name and puts its view into the page.
     */
    public void addWidget(String name, IWidget widget) {
        if (name == null || widget == null) {
            return;
        }
        // No parent and no data are passed, so a BaseWidget added here returns null from getProps.
        widget.initWithData(this, null, null);
        List<IWidget> widgets = mWidgets.get(name);
        if (widgets == null) {
            widgets = new CopyOnWriteArrayList<>();
            mWidgets.put(name, widgets);
        }
        // A name can hold several widgets, and adding the same widget twice lists it twice.
        widgets.add(widget);
        View view = widget.getHostView();
        // The view joins the page only if render has already made the host view and the view has
        // no parent yet. A widget added before render keeps its view out of the page.
        if (mHostView != null && view != null && view.getParent() == null) {
            mHostView.addView(view);
        }
        // The mount hooks run back to back, after the view has been attached (when it was).
        widget.willMount();
        widget.didMount();
    }

    @Override
    public List<IWidget> findWidgetsByName(String name) {
        List<IWidget> widgets = name == null ? null : mWidgets.get(name);
        // Returns a copy, never null: an unknown name gives an empty list, and changes to the
        // result do not reach the instance.
        return widgets == null ? new ArrayList<IWidget>() : new ArrayList<>(widgets);
    }

    public void addPlugin(String name, IPlugin plugin) {
        if (name != null && plugin != null) {
            mPlugins.put(name, plugin);
        }
    }

    public IPlugin findPluginByName(String name) {
        return name == null ? null : mPlugins.get(name);
    }

    /**
     * A flat snapshot of every widget. The order across names follows the map's iteration order,
     * not the order in which widgets were added.
     */
    private List<IWidget> allWidgets() {
        List<IWidget> all = new ArrayList<>();
        for (List<IWidget> widgets : mWidgets.values()) {
            all.addAll(widgets);
        }
        return all;
    }

    // ---- page lifecycle ----

    public void willActive() {
    }

    public void didActive() {
    }

    public void willAppear() {
        // The appear and disappear calls reach widgets only; plugins are not told.
        for (IWidget widget : allWidgets()) {
            widget.willAppear();
        }
    }

    public void didAppear() {
        for (IWidget widget : allWidgets()) {
            widget.didAppear();
        }
    }

    public void willDisappear() {
        for (IWidget widget : allWidgets()) {
            widget.willDisappear();
        }
    }

    public void didDisappear() {
        for (IWidget widget : allWidgets()) {
            widget.didDisappear();
        }
    }

    public void didDeactive() {
    }

    // ---- activity lifecycle ----

    @Override
    public ActivityLifecycleState getActivityLifecycleState() {
        return mActivityLifecycleState;
    }

    private void setActivityLifecycleState(ActivityLifecycleState state) {
        // The state is stored before the widgets are told, so a widget that reads
        // getActivityLifecycleState in its callback sees the new state.
        mActivityLifecycleState = state;
        for (IWidget widget : allWidgets()) {
            if (widget instanceof IActivityLifecycleStateChangedListener) {
                ((IActivityLifecycleStateChangedListener) widget).onActivityLifecycleStateChanged(state);
            }
        }
    }

    public void onActivityStart() {
        setActivityLifecycleState(ActivityLifecycleState.STARTED);
    }

    public void onActivityResume() {
        setActivityLifecycleState(ActivityLifecycleState.RESUMED);
    }

    public void onActivityPause() {
        setActivityLifecycleState(ActivityLifecycleState.PAUSED);
    }

    public void onActivityStop() {
        setActivityLifecycleState(ActivityLifecycleState.STOPPED);
    }

    public void onActivityDestroy() {
        setActivityLifecycleState(ActivityLifecycleState.DESTROYED);
    }

    public void onActivityConfigurationChanged(Configuration configuration) {
        for (IWidget widget : allWidgets()) {
            if (widget instanceof IActivityConfigurationChangedListener) {
                ((IActivityConfigurationChangedListener) widget).onActivityConfigurationChanged(configuration);
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (IWidget widget : allWidgets()) {
            if (widget instanceof IActivityResultListener) {
                ((IActivityResultListener) widget).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void onActivityRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (IWidget widget : allWidgets()) {
            if (widget instanceof IActivityRequestPermissionsResultListener) {
                ((IActivityRequestPermissionsResultListener) widget).onActivityRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * True when a widget took the back press.
     */
    public boolean onActivityBackPressed() {
        for (IWidget widget : allWidgets()) {
            // Stops at the first widget that returns true, so the widgets after it are not asked.
            // Because the order comes from allWidgets, which listener wins among several is not
            // fixed. Returns false when none takes the press.
            if (widget instanceof IActivityBackPressedListener && ((IActivityBackPressedListener) widget).onActivityBackPressed()) {
                return true;
            }
        }
        return false;
    }

    public void destroy() {
        if (mDestroyed) {
            return;
        }
        mDestroyed = true;
        // Widgets are destroyed before the maps are cleared. Afterwards getData reads null, find
        // calls return empty or null, and puts have no handlers to call.
        for (IWidget widget : allWidgets()) {
            widget.destroy();
        }
        mWidgets.clear();
        mPlugins.clear();
        mDataHandlers.clear();
        mData.clear();
    }
}
