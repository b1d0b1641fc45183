/*
 * Reads the theme through the dark-mode bridge as a page does: the current theme id, one colour by
 * token, and the whole token table as a JSON string.
 */
package com.youku.weex.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WXUIDarkModeModuleTest {

    @Test
    public void pageReadsTheThemeAndItsColourTokens() throws Exception {
        WXSDKEngine.registerModule("WVUIDarkModeBridge", WXUIDarkModeModule.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WXSDKInstance page = new WXSDKInstance(activity);
        // With no night mode configured, the theme id reads as Light.
        assertEquals("Light", page.callModuleMethod("WVUIDarkModeBridge", "getCurrentThemeID"));
        assertEquals("#FFFFFFFF", page.callModuleMethod("WVUIDarkModeBridge", "getColorWithToken", "ykn_primary_background"));
        // An unknown token gives an empty string instead of null or an error, so a page can test
        // for it.
        assertEquals("", page.callModuleMethod("WVUIDarkModeBridge", "getColorWithToken", "no_such_token"));
        String table = (String) page.callModuleMethod("WVUIDarkModeBridge", "getColorTokenTable");
        assertEquals("#FFFFFFFF", JSON.parseObject(table).getString("ykn_primary_background"));
        // Every key in the table carries the same prefix as the token looked up above.
        assertTrue(JSON.parseObject(table).keySet().stream().allMatch(k -> k.startsWith("ykn_")));
    }
}
