/*
 * Checks how the pandora module relays a page's requests to the navigation listener registered
 * under that page's instance id. The test container records each open and refuses every title with
 * an error. When the listener returns null, the module must answer the success callback with an
 * empty map; when it returns an error, the failure callback gets the error's message, result and
 * options merged into one map.
 */
package com.youku.weex.pandora.weex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.aliweex.WXError;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.youku.weex.module.Answers;
import com.youku.weex.pandora.Pandora;
import com.youku.weex.pandora.callback.NavigationListener;
import com.youku.weex.pandora.model.PandoraType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXPandoraModuleTest {

    /** The container of the page: opens whatever it is asked to, refuses every title. */
    static class Container implements NavigationListener {
        /**
         * Each entry is the page type followed by the url, so a single string shows both.
         */
        final List<String> opened = new ArrayList<>();

        public WXError showTitleBar(PandoraType type, JSONObject data) { return null; }

        public WXError setTitle(PandoraType type, JSONObject data) {
            WXError error = new WXError();
            error.message = "no title bar";
            error.result = "WX_FAILED";
            // The options carry the requested title back, so the test can see that it reached the
            // failure answer.
            error.options = Collections.singletonMap("title", data.getString("title"));
            return error;
        }

        public WXError setItemStyle(PandoraType type, JSONObject data) { return null; }

        public WXError open(PandoraType type, JSONObject data) {
            // Returning null signals success, so the open is answered on the success callback.
            opened.add(type + " " + data.getString("url"));
            return null;
        }

        public WXError close(PandoraType type, JSONObject data) { return null; }
    }

    @Test
    public void pageAsksItsContainerAndHearsSuccessOrTheContainersError() throws Exception {
        WXSDKEngine.registerModule(WXPandoraModule.NAME, WXPandoraModule.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WXSDKInstance page = new WXSDKInstance(activity);
        Container container = new Container();
        // The listener is keyed by the page's instance id, which is how the module finds it when
        // this page calls.
        Pandora.getInstance().registerNavigationListener(page.getInstanceId(), container);
        Answers success = new Answers();
        Answers failure = new Answers();

        // The container sees the type as Weex for a call from this page.
        page.callModuleMethod("pandora", "open", JSONObject.parseObject("{\"url\":\"https://m.example.test/a\"}"), success, failure);
        assertEquals(Collections.singletonList("Weex https://m.example.test/a"), container.opened);
        assertTrue(success.get(0).isEmpty());

        page.callModuleMethod("pandora", "setTitle", JSONObject.parseObject("{\"title\":\"Hi\"}"), success, failure);
        // Success still holds only the open's answer, because the refused title went to the
        // failure callback alone.
        assertEquals(1, success.size());
        assertEquals("no title bar", failure.get(0).get("message"));
        assertEquals("WX_FAILED", failure.get(0).get("result"));
        // The title option sits at the top level of the failure map, beside message and result.
        assertEquals("Hi", failure.get(0).get("title"));
    }
}
