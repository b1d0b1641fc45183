/*
 * A lightweight action event that caches one shared instance for reuse. obtainEmptyEvent hands out
 * the cached bean again only after getAction has marked it consumed. Otherwise it returns a fresh,
 * uncached bean, so two unread events never share an object.
 */
package com.youku.messagecenter.chat.vo;

import android.util.Log;

public class ActionEventBean extends BaseBean {

    private static final String TAG = "ActionEventBean";

    private static ActionEventBean instance;

    /**
     * arg1 and arg2 default to -1 when they are not given.
     */
    public static ActionEventBean obtainEmptyEvent(ActionEventType type) {
        return obtainEmptyEvent(type, -1);
    }

    public static ActionEventBean obtainEmptyEvent(ActionEventType type, int arg1) {
        return obtainEmptyEvent(type, arg1, -1);
    }

    public static ActionEventBean obtainEmptyEvent(ActionEventType type, int arg1, int arg2) {
        ActionEventBean bean;
        if (instance == null) {
            instance = new ActionEventBean();
            bean = instance;
            Log.d(TAG, "obtainEmptyEvent: create instance");
        } else if (!instance.isConsumed()) {
            bean = new ActionEventBean();
            Log.d(TAG, "obtainEmptyEvent: create new instance");
        } else {
            bean = instance;
            Log.d(TAG, "obtainEmptyEvent: 复用");
        }
        // Only consumed, action, arg1 and arg2 are reset here. flag and data keep whatever a
        // reused bean held before, unless withData sets data again.
        bean.consumed = false;
        bean.action = type;
        bean.arg1 = arg1;
        bean.arg2 = arg2;
        return bean;
    }

    private ActionEventType action;

    private boolean consumed;

    public int arg1;
    public int arg2;

    public boolean flag;

    public Object data;

    /**
     * Reading the action is what marks the bean consumed, so the cached instance becomes reusable
     * only after its action has been read.
     */
    public ActionEventType getAction() {
        consumed = true;
        return action;
    }

    public boolean isConsumed() {
        return consumed;
    }

    public ActionEventBean withData(Object data) {
        this.data = data;
        return this;
    }
}
