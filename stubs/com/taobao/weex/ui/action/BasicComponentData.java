// Stand-in for com.taobao.weex.ui.action.BasicComponentData (Weex SDK): a component's ref, type, styles, attributes and events (T: the type of view the component draws)
package com.taobao.weex.ui.action;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BasicComponentData<T> {
    public String mRef;
    public String mComponentType;
    public String mParentRef;
    /**
     * Styles, attributes and events are plain collections in this stub, whereas the Weex SDK holds
     * them in its WXStyle, WXAttr and WXEvent types.
     */
    private final Map<String, Object> mStyles = new HashMap<>();
    private final Map<String, Object> mAttributes = new HashMap<>();
    private final List<String> mEvents = new ArrayList<>();

    public BasicComponentData(String ref, String componentType, String parentRef) {
        mRef = ref;
        mComponentType = componentType;
        mParentRef = parentRef;
    }

    public String getRef() {
        return mRef;
    }

    public String getComponentType() {
        return mComponentType;
    }

    public Map<String, Object> getStyles() {
        return mStyles;
    }

    public Map<String, Object> getAttrs() {
        return mAttributes;
    }

    public List<String> getEvents() {
        return mEvents;
    }
}
