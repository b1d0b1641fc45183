/*
 * Drives TeenagerPswActivity against a local MTop gateway, either a JDK HttpServer or LocalMtop,
 * found through the mtop.gateway system property. Typing into the lf_teenager_psw field is enough
 * to move the flow on, because the test presses no button. Each test checks how often the server
 * was called, which activity starts next, the teenager flags stored in SharedPreferencesUtil, and
 * either the EventBus events collected by onEvent or the toast that was shown. Replies are awaited
 * by sleeping and idling the main looper, and the server and the property are cleaned up in
 * finally.
 */
package com.youku.laifeng.baselib.teenager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;
import com.youku.garbeto.baselib.support.storagedata.SharedPreferencesUtil;
import com.youku.garbeto.baselib.utils.LFBaseWidget;
import com.youku.laifeng.baselib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class TeenagerPswActivityTest {

    @Test
    public void twoMatchingPasswordsTurnTeenagerModeOnThroughTheServer() throws Exception {
        Application app = RuntimeEnvironment.application;
        LFBaseWidget.initWithConfig(app, "1", "1.0", "test", "1", "lf", false);
        AtomicInteger calls = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // HttpServer matches contexts by path prefix, so this catches requests for this api under
        // /gw/.
        server.createContext("/gw/mtop.youku.laifeng.younger.setModel/", ex -> {
            calls.incrementAndGet();
            // The ret entry "SUCCESS::ok" is what the gateway reply is expected to use for a
            // successful call.
            byte[] b = "{\"ret\":[\"SUCCESS::ok\"],\"data\":{}}".getBytes("UTF-8");
            ex.sendResponseHeaders(200, b.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(b);
            }
        });
        server.start();
        System.setProperty("mtop.gateway", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
            // The activity is built from the intent that launch actually started, so any extras
            // launch sets are kept.
            TeenagerPswActivity.launch(caller, TeenagerPswActivity.TYPE_NORMAL);
            Intent sent = shadowOf(caller).getNextStartedActivity();
            TeenagerPswActivity a = Robolectric.buildActivity(TeenagerPswActivity.class, sent).setup().get();
            View input = a.findViewById(R.id.pswInput);
            View confirm = a.findViewById(R.id.pswConfirm);
            ((EditText) input.findViewById(R.id.lf_teenager_psw)).setText("1234");
            // After a first password of four digits, the confirm field must be visible.
            assertEquals(View.VISIBLE, confirm.getVisibility());
            ((EditText) confirm.findViewById(R.id.lf_teenager_psw)).setText("4321");
            assertEquals(0, calls.get()); // a different second password is refused locally
            ((EditText) confirm.findViewById(R.id.lf_teenager_psw)).setText("1234");
            // Polls up to 5 s for the activity to start the next screen once the confirmed
            // password is accepted.
            Intent next = null;
            for (int i = 0; i < 100 && next == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(a).getNextStartedActivity();
            }
            assertEquals(TeenagerVideoActivity.class.getName(), next.getComponent().getClassName());
            // The default false means only a stored true passes.
            assertTrue(SharedPreferencesUtil.getInstance().getBoolean("teenager", "isTeenager", false));
            assertEquals(1, calls.get());
        } finally {
            server.stop(0);
            System.clearProperty("mtop.gateway");
        }
    }
    /**
     * Filled by onEvent. JUnit gives every test a fresh instance, so the list starts empty.
     */
    private final java.util.List<String> protocols = new java.util.ArrayList<>();

    /**
     * Public and named onEvent, so greenrobot EventBus finds it when this test registers itself.
     */
    public void onEvent(com.youku.garbeto.baselib.event.AppEvents.AppInnerProtocolEvent event) {
        protocols.add(event.innerProtocolStr);
    }

    @Test
    public void exitTurnsTeenagerModeOffOnlyWhenTheServerTakesThePassword() throws Exception {
        LFBaseWidget.initWithConfig(RuntimeEnvironment.application, "1", "1.0", "test", "1", "lf", false);
        // Starts in teenager mode, so that leaving it is something the test can observe.
        SharedPreferencesUtil.getInstance().putBoolean("teenager", "isTeenager", true);
        AtomicInteger calls = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/gw/mtop.youku.laifeng.younger.existModel/", ex -> {
            // The first call is rejected with a FAIL_BIZ_FAILED ret and every later call succeeds,
            // so the two passwords below get different answers.
            String ret = calls.incrementAndGet() == 1 ? "FAIL_BIZ_FAILED::密码错误" : "SUCCESS::ok";
            byte[] b = ("{\"ret\":[\"" + ret + "\"],\"data\":{}}").getBytes("UTF-8");
            ex.sendResponseHeaders(200, b.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(b);
            }
        });
        server.start();
        System.setProperty("mtop.gateway", "http://127.0.0.1:" + server.getAddress().getPort());
        // Registered before the activity is built, so no event from the exit flow is missed.
        de.greenrobot.event.EventBus.getDefault().register(this);
        try {
            Intent intent = new Intent(RuntimeEnvironment.application, TeenagerPswActivity.class)
                    .putExtra("startType", TeenagerPswActivity.TYPE_EXIT);
            TeenagerPswActivity a = Robolectric.buildActivity(TeenagerPswActivity.class, intent).setup().get();
            EditText psw = a.findViewById(R.id.pswInput).findViewById(R.id.lf_teenager_psw);
            psw.setText("1111");
            // Waits only for the server to receive the first call, then gives the reply 200 ms to
            // arrive before idling the main looper once.
            for (int i = 0; i < 100 && calls.get() < 1; i++) {
                Thread.sleep(50);
            }
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            // After the rejected password the flag must still be true.
            assertTrue(SharedPreferencesUtil.getInstance().getBoolean("teenager", "isTeenager", false));

            psw.setText("1234");
            // The second password gets SUCCESS; polls up to 5 s for the resulting inner-protocol
            // event.
            for (int i = 0; i < 100 && protocols.isEmpty(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(java.util.Arrays.asList("lf://homev3"), protocols);
            // The default true means a missing key would fail, so only an explicit false passes.
            assertEquals(false, SharedPreferencesUtil.getInstance().getBoolean("teenager", "isTeenager", true));
            assertTrue(SharedPreferencesUtil.getInstance().getBoolean("teenager", "backFromTeenager", false));
        } finally {
            de.greenrobot.event.EventBus.getDefault().unregister(this);
            server.stop(0);
            System.clearProperty("mtop.gateway");
        }
    }

    @Test
    public void aPasswordTheServerRejectsWithAnyCodeShowsItsMessage() throws Exception {
        LFBaseWidget.initWithConfig(RuntimeEnvironment.application, "1", "1.0", "test", "1", "lf", false);
        // LocalMtop answers with this ret for every call. Closing it stops the server and clears
        // mtop.gateway.
        try (LocalMtop server = new LocalMtop("mtop.youku.laifeng.younger.existModel", "FAIL_BIZ_PASSWORD_ERROR::密码错误", "{}")) {
            Intent intent = new Intent(RuntimeEnvironment.application, TeenagerPswActivity.class)
                    .putExtra("startType", TeenagerPswActivity.TYPE_EXIT);
            TeenagerPswActivity a = Robolectric.buildActivity(TeenagerPswActivity.class, intent).setup().get();
            ((EditText) a.findViewById(R.id.pswInput).findViewById(R.id.lf_teenager_psw)).setText("1111");
            // Polls up to 5 s until any toast has been shown.
            for (int i = 0; i < 100 && ShadowToast.shownToastCount() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The toast must be a custom one whose toast_content view holds the text after "::" in
            // the ret, even though the code is not FAIL_BIZ_FAILED.
            assertTrue(ShadowToast.showedCustomToast("密码错误", R.id.toast_content));
        }
    }
}
