/*
 * Thin wrapper over the default kubus EventBus. post builds an Event of the given type that
 * carries data, and register and unregister add or remove a subscriber object.
 */
package com.youku.messagecenter.util;

import com.youku.kubus.Event;
import com.youku.kubus.EventBus;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MessageKuBus {


    public static void post(String type, Object data) {
        Event event = new Event(type);
        event.data = data;
        EventBus.getDefault().post(event);
    }

    public static void register(Object object) {
        EventBus.getDefault().register(object);
    }

    public static void unregister(Object object) {
        EventBus.getDefault().unregister(object);
    }

    /**
     * 消息事件类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MESSAGE_EVENT {
        /**
         * Source retention drops this annotation from class files. The strings inside are
         * implicitly public static final, and they can be passed to post as event types.
         */
        String ON_GET_ACCOUNT = "com.youku.messagecenter.youkufanchat.util.on_get_account";
        String NOTIFY_UNREAD_PAPER = "com.youku.messagecenter.youkufanchat.util.notify_unread_paper";
        String NEED_REFRESH_RED_DOT = "com.youku.messagecenter.youkufanchat.util.need.refresh.red.dot";
        String NOTIFY_READ = "com.youku.messagecenter.youkufanchat.util.notify_read";
    }


}
