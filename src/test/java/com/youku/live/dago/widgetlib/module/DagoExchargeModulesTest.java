/*
 * Registers the app's modules, binds a Weex page to a WidgetInstance and drives two modules
 * through callModuleMethod. The authorize dialog answers the success or the failure callback
 * depending on the button pressed. Recharge opens a payment URI through Nav, which a registered
 * hooker captures for inspection.
 */
package com.youku.live.dago.widgetlib.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.taobao.android.nav.Nav;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.youku.live.livesdk.R;
import com.youku.live.livesdk.dago.DagoSDK;
import com.youku.live.widgets.WidgetInstance;
import com.youku.live.widgets.widgets.weex.WeexHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DagoExchargeModulesTest {

    /**
     * Records every payload in order, whether it is delivered once or kept alive.
     */
    static class Calls implements JSCallback {
        final List<Object> got = new ArrayList<>();

        @Override
        public void invoke(Object data) {
            got.add(data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            got.add(data);
        }
    }

    /**
     * Page built fresh in setUp for each test, bound to its own engine.
     */
    private WXSDKInstance page;

    @Before
    public void setUp() throws Exception {
        // As the app starts: DagoSDK -> IDagoManangerImp -> DagoWidgetLib registers the modules.
        DagoSDK.registerAll(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WidgetInstance engine = new WidgetInstance();
        engine.setContext(activity);
        page = new WXSDKInstance(activity);
        WeexHelper.bindWidgetEngineInstance(page, engine);
    }

    @Test
    public void agreeingToTheProtocolAnswersSuccessAndCancellingAnswersFailure() throws Exception {
        Calls ok = new Calls();
        Calls failed = new Calls();
        page.callModuleMethod("dago-excharge-authorize", "open", "{}", ok, failed);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The looper is idled after the click so any posted dismissal or callback has run before
        // the counts are read.
        dialog.findViewById(R.id.dago_excharge_protocol_agree).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, ok.got.size());
        assertEquals(0, failed.got.size());
        assertFalse(dialog.isShowing());

        // The same callbacks are reused, so the counts are cumulative: ok stays at 1 and failed
        // goes to 1.
        page.callModuleMethod("dago-excharge-authorize", "open", "{}", ok, failed);
        ShadowDialog.getLatestDialog().findViewById(R.id.dago_excharge_protocol_cancel).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, ok.got.size());
        assertEquals(1, failed.got.size());
    }

    @Test
    public void rechargeOpensThePaymentPageWithTheLiveIdAsRefer() throws Exception {
        final List<Intent> opened = new ArrayList<>();
        // Copies each Intent passed to Nav so the last one can be inspected after the call.
        Nav.registerHooker(new Nav.NavHooker() {
            @Override
            public boolean hook(android.content.Context context, Intent intent) {
                opened.add(new Intent(intent));
                return true;
            }
        });
        Calls ok = new Calls();
        // The liveId holds a space and an ampersand; reading it back intact from the refer
        // parameter shows it was encoded into the URI.
        page.callModuleMethod("dago-excharge-recharge", "open", "{\"liveId\":\"8 8&x\"}", ok, new Calls());
        assertEquals(1, ok.got.size());
        Uri uri = opened.get(opened.size() - 1).getData();
        assertEquals("vipcenter", uri.getHost());
        assertEquals("8 8&x", uri.getQueryParameter("refer"));
        assertEquals("simpleScreenCoin", uri.getQueryParameter("sceneType"));
    }
}
