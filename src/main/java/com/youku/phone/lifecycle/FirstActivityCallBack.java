package com.youku.phone.lifecycle;

/**
 * Told before the first activity's onCreate, with its simple class name.
 */
public interface FirstActivityCallBack {
    void beforeOnCreate(String simpleName);
}
