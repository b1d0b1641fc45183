package com.youku.weex.module;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.youku.skinmanager.SkinManagerHelper;

/**
 * "YoukuSkin": tells a page which skin the app wears.
 */
public class YoukuSkinModule extends WXModule {

    @JSMethod(uiThread = false)
    public String getCurrentSkinId() {
        return String.valueOf(SkinManagerHelper.getInstance().getCurrentSkinId());
    }
}
