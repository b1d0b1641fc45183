package com.youku.youkulive.weex.modules;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class YKLUserTest {

    @Test
    public void pageLearnsThatNoOneIsSignedIn() throws Exception {
        WXSDKEngine.registerModule("ykl-user", YKLUser.class);
        final Object[] answer = new Object[1];
        JSCallback success = new JSCallback() {
            @Override
            public void invoke(Object data) {
                answer[0] = data;
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                answer[0] = data;
            }
        };
        new WXSDKInstance(Robolectric.buildActivity(Activity.class).setup().get())
                .callModuleMethod("ykl-user", "getInfo", new JSONObject(), success, null);

        Map<?, ?> info = (Map<?, ?>) answer[0];
        assertEquals(false, info.get("isLogin"));
        assertEquals(null, info.get("id"));
    }
}
