package com.youku.weex.module;

import com.taobao.weex.bridge.JSCallback;

import java.util.ArrayList;
import java.util.Map;

/** A page's callback in tests: keeps each answer a module gives it. */
public class Answers extends ArrayList<Map<?, ?>> implements JSCallback {
    @Override
    public void invoke(Object data) {
        add((Map<?, ?>) data);
    }

    @Override
    public void invokeAndKeepAlive(Object data) {
        add((Map<?, ?>) data);
    }
}
