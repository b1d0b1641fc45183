/*
 * A serializable base for chat value objects that exposes a meta type string and a SessionAdapter
 * view type. Both are protected fields with getters only.
 */
package com.youku.messagecenter.chat.vo;

import com.youku.messagecenter.adapter.SessionAdapter;

import java.io.Serializable;

public class BaseBean implements Serializable {

    protected String metaType;

    public String getMetaType() {
        return metaType;
    }

    protected SessionAdapter.ViewType beanType;

    public SessionAdapter.ViewType getBeanType() {
        return beanType;
    }
}
