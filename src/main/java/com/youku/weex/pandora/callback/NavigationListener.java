package com.youku.weex.pandora.callback;

import com.alibaba.aliweex.WXError;
import com.alibaba.fastjson.JSONObject;
import com.youku.weex.pandora.model.PandoraType;

/**
 * The container of a pandora page: the page asks it to open or close pages and to change its title
 * bar. Each call returns the error to report back to the page.
 */
public interface NavigationListener {
    WXError showTitleBar(PandoraType type, JSONObject data);

    WXError setTitle(PandoraType type, JSONObject data);

    WXError setItemStyle(PandoraType type, JSONObject data);

    WXError open(PandoraType type, JSONObject data);

    WXError close(PandoraType type, JSONObject data);
}
