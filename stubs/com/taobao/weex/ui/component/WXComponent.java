// Stand-in for com.taobao.weex.ui.component.WXComponent (Weex SDK): base of a native view a page places; properties reach its @WXComponentProp setters
package com.taobao.weex.ui.component;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class WXComponent<T extends View> {
    private final WXSDKInstance mInstance;
    private final WXVContainer mParent;
    private BasicComponentData mBasicComponentData;
    private final int mType;
    protected T mHost;

    public WXComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        this(instance, parent, 0, basicComponentData);
    }

    public WXComponent(WXSDKInstance instance, WXVContainer parent, boolean isLazy, BasicComponentData basicComponentData) {
        this(instance, parent, 0, basicComponentData);
    }

    public WXComponent(WXSDKInstance instance, WXVContainer parent, String instanceId, boolean isLazy, BasicComponentData basicComponentData) {
        this(instance, parent, 0, basicComponentData);
    }

    public WXComponent(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        mInstance = instance;
        mParent = parent;
        mType = type;
        mBasicComponentData = basicComponentData != null ? basicComponentData : new BasicComponentData(null, null, null);
    }

    public WXSDKInstance getInstance() {
        return mInstance;
    }

    public Context getContext() {
        return mInstance == null ? null : mInstance.getContext();
    }

    public WXVContainer getParent() {
        return mParent;
    }

    public BasicComponentData getBasicComponentData() {
        return mBasicComponentData;
    }

    public String getRef() {
        return mBasicComponentData.getRef();
    }

    public String getComponentType() {
        return mBasicComponentData.getComponentType();
    }

    public List<String> getEvents() {
        return mBasicComponentData.getEvents();
    }

    public Map<String, Object> getStyles() {
        return mBasicComponentData.getStyles();
    }

    public Map<String, Object> getAttrs() {
        return mBasicComponentData.getAttrs();
    }

    public T getHostView() {
        return mHost;
    }

    /**
     * This returns null, so a subclass that does not override it gets no host view; in the Weex
     * SDK this method is abstract.
     */
    protected T initComponentHostView(Context context) {
        return null;
    }

    protected void onHostViewInitialized(T host) {
    }

    /** Builds the host view once. */
    public final void createView() {
        if (mHost == null) {
            createViewImpl();
        }
    }

    protected void createViewImpl() {
        Context context = getContext();
        if (context != null) {
            mHost = initComponentHostView(context);
            if (mHost != null) {
                onHostViewInitialized(mHost);
            }
        }
    }

    /** Gives the component its properties, each through setProperty. */
    public void updateProperties(Map<String, Object> props) {
        if (props == null) {
            return;
        }
        mBasicComponentData.getAttrs().putAll(props);
        for (Map.Entry<String, Object> e : props.entrySet()) {
            setProperty(e.getKey(), e.getValue());
        }
    }

    /** Hands the value to the @WXComponentProp setter of that name; false when there is none. */
    protected boolean setProperty(String key, Object param) {
        for (Method m : getClass().getMethods()) {
            WXComponentProp prop = m.getAnnotation(WXComponentProp.class);
            if (prop != null && prop.name().equals(key) && m.getParameterTypes().length == 1) {
                try {
                    Class<?> type = m.getParameterTypes()[0];
                    Object value = param == null || type.isInstance(param) ? param
                            : JSON.parseObject(param instanceof String && type != String.class ? (String) param : JSON.toJSONString(param), m.getGenericParameterTypes()[0]);
                    m.invoke(this, value);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        }
        return false;
    }

    public void fireEvent(String type) {
        fireEvent(type, null);
    }

    /** Sends an event of this component to the page. */
    public void fireEvent(String type, Map<String, Object> params) {
        if (mInstance != null) {
            Map<String, Object> data = params == null ? new HashMap<String, Object>() : params;
            mInstance.fireEvent(getRef(), type, data);
        }
    }

    public void onActivityCreate() {
    }

    public void onActivityStart() {
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityStop() {
    }

    public void onActivityDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * This does nothing in the stub; the Weex SDK's destroy releases the host view and the
     * listeners set on it.
     */
    public void destroy() {
    }
}
