package com.youku.weex.module;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WXUserModuleTest {

    @Test
    public void signedOutPageGetsNoUserInfo() throws Exception {
        WXSDKEngine.registerModule("YoukuUser", WXUserModule.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WXSDKInstance page = new WXSDKInstance(activity);
        Answers info = new Answers();
        page.callModuleMethod("YoukuUser", "getUserInfo", info);
        assertEquals("-1", info.get(0).get("result"));
        assertEquals("Not login", info.get(0).get("message"));
        page.onActivityDestroy(); // the module stops listening to sign-ins with its page
    }
}
