/*
 * Answers Weex JavaScript calls synchronously, since uiThread is false, with the current theme
 * name and with color data read from the shared color configuration manager.
 */
package com.youku.weex.module;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.youku.resource.utils.ColorConfigureManager;
import com.youku.resource.utils.UIMode;

public class WXUIDarkModeModule extends WXModule {

    @JSMethod(uiThread = false)
    public String getCurrentThemeID() {
        // Only two values are possible, chosen by the global UI mode singleton.
        if (UIMode.getInstance().isDarkMode()) {
            return "Dark";
        }
        return "Light";
    }

    @JSMethod(uiThread = false)
    public String getColorTokenTable() {
        return ColorConfigureManager.getInstance().getColorMapLikeStringVaule();
    }

    @JSMethod(uiThread = false)
    public String getColorWithToken(String token) {
        return ColorConfigureManager.getInstance().getColorStringWithAlpha(token, 0);
    }
}
