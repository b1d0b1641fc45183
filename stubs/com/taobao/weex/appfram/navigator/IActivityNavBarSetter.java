// Stand-in for com.taobao.weex.appfram.navigator.IActivityNavBarSetter (Weex SDK): opens and closes pages for the navigator module
package com.taobao.weex.appfram.navigator;

public interface IActivityNavBarSetter {
    boolean push(String param);

    boolean pop(String param);
}
