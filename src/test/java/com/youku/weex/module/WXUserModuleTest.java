/*
 * Drives the user module from a page against a fake passport server: an info request while signed
 * out, and a binding query that the server answers with no partner. Each test destroys its page at
 * the end, and the second test runs the passport process only for its own duration.
 */
package com.youku.weex.module;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.youku.interaction.interfaces.PassportProcess;
import com.youku.usercenter.passport.PassportServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WXUserModuleTest {
    @Rule
    public PassportServerRule server = new PassportServerRule();

    @Test
    public void signedOutPageGetsNoUserInfo() throws Exception {
        WXSDKEngine.registerModule("YoukuUser", WXUserModule.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WXSDKInstance page = new WXSDKInstance(activity);
        Answers info = new Answers();
        // While signed out, the callback is answered before the call returns, with result -1 and
        // the not-logged-in message, both as strings.
        page.callModuleMethod("YoukuUser", "getUserInfo", info);
        assertEquals("-1", info.get(0).get("result"));
        assertEquals("Not login", info.get(0).get("message"));
        page.onActivityDestroy(); // the module stops listening to sign-ins with its page
    }

    @Test
    public void pageHearsThatNoTaobaoAccountIsBound() throws Exception {
        PassportProcess.start();
        WXSDKEngine.registerModule("YoukuUser", WXUserModule.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WXSDKInstance page = new WXSDKInstance(activity);
        Answers binding = new Answers();
        // The callback comes first and the options second, here an empty JSON object.
        page.callModuleMethod("YoukuUser", "queryTaobaoBinding", binding, "{}");
        PassportServerRule.waitFor(() -> !binding.isEmpty()); // the server answers the query with no partner
        // An unbound account is reported through the callback with the module's failure constant,
        // not by throwing.
        assertEquals(WXUserModule.WX_FAILED, binding.get(0).get("result"));
        page.onActivityDestroy();
        PassportProcess.end();
    }
}
