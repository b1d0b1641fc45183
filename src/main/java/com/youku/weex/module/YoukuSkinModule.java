package com.youku.weex.module;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.youku.skinmanager.SkinManagerHelper;

/**
 * Weex module "YoukuSkin": tells a page which skin the app wears (-1: none).
 */
public class YoukuSkinModule extends WXModule {

    @JSMethod(uiThread = false)
    public long getCurrentSkinId() {
        return SkinManagerHelper.getInstance().getCurrentSkinId();
    }
}
