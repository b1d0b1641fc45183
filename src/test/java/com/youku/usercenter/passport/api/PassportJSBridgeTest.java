package com.youku.usercenter.passport.api;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.youku.usercenter.passport.PassportServerRule;
import com.youku.usercenter.passport.remote.PassportConfig;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.youku.usercenter.passport.PassportServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A web page asks the account bridge (WVYoukuAccountJSBridge, registered by Passport.init) for a site binding. */
@RunWith(RobolectricTestRunner.class)
public class PassportJSBridgeTest {
    @Rule
    public PassportServerRule server = new PassportServerRule();

    /** The page's callbacks: "ok <json>" or "failed <json>". */
    private final List<String> answers = new ArrayList<>();
    private final WVCallBackContext page = new WVCallBackContext(null, "1") {
        @Override
        protected void answer(boolean ok, String json) {
            answers.add((ok ? "ok " : "failed ") + json);
        }
    };

    @Test
    public void pageGetsTheWeiboBinding() throws Exception {
        PassportConfig config = new PassportConfig();
        config.mAppId = "test-app";
        Passport.init(RuntimeEnvironment.getApplication(), config, null);
        waitFor(Passport::isServiceConnected);
        server.signIn();
        WVApiPlugin bridge = WVPluginManager.createPlugin("WVYoukuAccountJSBridge", RuntimeEnvironment.getApplication(), null);

        // no site named: refused with -104 at once
        assertTrue(bridge.execute("queryThirdBindStatus", "{}", page));
        assertTrue(answers.get(0), answers.get(0).startsWith("failed ") && answers.get(0).contains("-104"));

        server.answers.put("mtop.youku.sdkservice.findPartnerInfo", "{\"resultCode\":0,\"content\":{\"tlsite\":\"sina\",\"tuid\":\"t1\",\"nickname\":\"Wb\"}}");
        assertTrue(bridge.execute("queryThirdBindStatus", "{\"tlsite\":\"sina\"}", page));
        waitFor(() -> answers.size() > 1);
        assertTrue(answers.get(1), answers.get(1).startsWith("ok "));
        assertEquals("sina", server.requests.get("mtop.youku.sdkservice.findPartnerInfo").getString("tlsite"));
        assertTrue(answers.get(1), answers.get(1).contains("t1"));
    }
}
