/*
 * Drives the TV login confirm flow from a scanned QR code against a local passport server rule.
 * openScanPage signs in, initializes Passport, waits for its service, queues the scan reply and
 * starts the auth activity. It then checks that the started intent resolves to QrScanActivity,
 * builds that activity and waits for the title that the scan reply supplies. Each test queues its
 * confirm reply before opening the page and then presses confirm: a SUCCESS reply must finish the
 * page, while a UCC_H5 reply must show the network error and keep the page open.
 */
package com.taobao.login4android.scan;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import com.taobao.login4android.sdk.R;
import com.youku.interaction.interfaces.PassportProcess;
import com.youku.usercenter.passport.PassportServerRule;
import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.passport.remote.PassportConfig;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.youku.usercenter.passport.PassportServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** A scanned login QR code: Passport.startAuthActivity opens youku://passport/qrauth, the confirm page. */
@RunWith(RobolectricTestRunner.class)
public class QrYoukuScanFragmentTest {
    /**
     * Canned replies are put into answers under the API name, and each request's parameters are
     * read back from requests under the same name.
     */
    @Rule
    public PassportServerRule server = new PassportServerRule();

    /** The passport started here is forgotten, so the next test starts it as a new process does. */
    @After
    public void endProcess() throws Exception {
        PassportProcess.end();
    }

    private Activity openScanPage(String scanAnswer) throws Exception {
        server.signIn();
        PassportConfig config = new PassportConfig();
        config.mAppId = "test-app";
        Passport.init(RuntimeEnvironment.getApplication(), config, null);
        // Waits until the passport reports its service connected; only after that is the scan
        // answer queued and the page started.
        waitFor(Passport::isServiceConnected);
        server.answers.put("mtop.aliuser.qrcode.scan", scanAnswer);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Passport.startAuthActivity(host, "http://127.0.0.1/q/abc", "code1", "http://127.0.0.1/auth");
        // The intent is taken from the application's record of started activities and resolved
        // through the package manager, so a manifest filter that no longer matches fails the check
        // below.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ResolveInfo target = host.getPackageManager().resolveActivity(intent, 0);
        assertEquals(QrScanActivity.class.getName(), target.activityInfo.name);

        Activity page = Robolectric.buildActivity(QrScanActivity.class, intent).setup().get();
        TextView title = page.findViewById(R.id.aliuser_scan_textview);
        // The title comes from the scan reply's titleMsg, so seeing it shows the scan request was
        // answered and its result displayed.
        waitFor(() -> "电视端登录确认".equals(title.getText().toString()));
        return page;
    }

    @Test
    public void confirmingTheScannedCodeClosesThePage() throws Exception {
        server.answers.put("mtop.aliuser.qrcode.confirm", "{\"code\":3000,\"actionType\":\"SUCCESS\"}");
        Activity page = openScanPage("{\"code\":3000,\"actionType\":\"SUCCESS\",\"returnValue\":{\"titleMsg\":\"电视端登录确认\",\"subTitleMsg\":\"请确认是本人操作\"}}");
        // The scanned URL is sent as the key of the scan request, and again as the key of the
        // confirm request.
        assertEquals("http://127.0.0.1/q/abc", server.requests.get("mtop.aliuser.qrcode.scan").getString("key"));

        page.findViewById(R.id.passport_auth_confirm).performClick();
        waitFor(page::isFinishing);
        assertEquals("http://127.0.0.1/q/abc", server.requests.get("mtop.aliuser.qrcode.confirm").getString("key"));
    }

    @Test
    public void upgradeReplyWithoutPageShowsTheNetworkError() throws Exception {
        server.answers.put("mtop.aliuser.qrcode.confirm", "{\"code\":1,\"actionType\":\"UCC_H5\"}");
        Activity page = openScanPage("{\"code\":3000,\"actionType\":\"SUCCESS\",\"returnValue\":{\"titleMsg\":\"电视端登录确认\"}}");

        page.findViewById(R.id.passport_auth_confirm).performClick();
        String error = page.getString(R.string.aliuser_network_error);
        // The toast follows the confirm reply, so the test polls for it before asserting; the page
        // must stay open because the reply was not a success.
        waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }
}
