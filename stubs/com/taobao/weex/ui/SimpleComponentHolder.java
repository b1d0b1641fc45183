// Stand-in for com.taobao.weex.ui.SimpleComponentHolder (Weex SDK): builds a component class by a creator or by its constructor
package com.taobao.weex.ui;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import java.lang.reflect.Constructor;

/**
 * Uses the creator if given, else the first public constructor found taking (instance, parent,
 * data) or (instance, parent, boolean, data), passing false for the boolean; with neither it
 * throws NoSuchMethodException.
 */
public class SimpleComponentHolder implements IFComponentHolder {
    private final Class<? extends WXComponent> mClz;
    private final ComponentCreator mCreator;

    public SimpleComponentHolder(Class<? extends WXComponent> clz) {
        this(clz, null);
    }

    public SimpleComponentHolder(Class<? extends WXComponent> clz, ComponentCreator creator) {
        mClz = clz;
        mCreator = creator;
    }

    @Override
    public WXComponent createInstance(WXSDKInstance instance, WXVContainer parent, BasicComponentData data) throws Exception {
        if (mCreator != null) {
            return mCreator.createInstance(instance, parent, data);
        }
        return create(mClz, instance, parent, data);
    }

    static WXComponent create(Class<? extends WXComponent> clz, WXSDKInstance instance, WXVContainer parent, BasicComponentData data) throws Exception {
        for (Constructor<?> c : clz.getConstructors()) {
            Class<?>[] p = c.getParameterTypes();
            if (p.length == 3 && p[2] == BasicComponentData.class) {
                return (WXComponent) c.newInstance(instance, parent, data);
            }
            if (p.length == 4 && p[2] == boolean.class && p[3] == BasicComponentData.class) {
                return (WXComponent) c.newInstance(instance, parent, false, data);
            }
        }
        throw new NoSuchMethodException(clz.getName() + " has no component constructor");
    }
}
