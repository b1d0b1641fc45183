/*
 * Calls ykl-user getInfo from a bare page with no one signed in and checks that it answers with
 * isLogin false and no id.
 */
package com.youku.youkulive.weex.modules;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.youku.youkulive.weex.YKLWeex;
import com.youku.weex.module.Answers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class YKLUserTest {

    @Test
    public void pageLearnsThatNoOneIsSignedIn() throws Exception {
        YKLWeex.registerAll(); // as MainProcess registers the live weex modules
        Answers success = new Answers();
        new WXSDKInstance(Robolectric.buildActivity(Activity.class).setup().get())
                .callModuleMethod("ykl-user", "getInfo", new JSONObject(), success, null);

        // The first answer of the success callback holds the fields; a signed-out user gets no id
        // at all, not an empty one.
        Map<?, ?> info = success.get(0);
        assertEquals(false, info.get("isLogin"));
        assertEquals(null, info.get("id"));
    }
}
