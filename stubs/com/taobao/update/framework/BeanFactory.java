// Stand-in for the update SDK's UI registry (plain: the classes are accepted; no update UI is shown).
package com.taobao.update.framework;

public class BeanFactory {
    public static void registerClass(Class<?> type) {
    }

    public static void registerClass(String name, Class<?> type) {
    }
}
