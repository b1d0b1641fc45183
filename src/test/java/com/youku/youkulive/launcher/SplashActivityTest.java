/*
 * Runs the app's launch from the launcher intent through SplashActivity, the privacy dialog and
 * the permission tip to JumpActivity and the screen after it. Each test is set up as a new process
 * on a fresh install: the static helpers are cleared and setting.xml is deleted before and after.
 * With LazyApplication the Application is created only when a test first asks for it, so consent
 * written beforehand decides how the app starts. nextScreen checks the link the splash sends to
 * JumpActivity, then builds that activity to read the class of the final screen.
 */
package com.youku.youkulive.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.PassportServerRule;
import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.passport.callback.LoginCallback;
import com.youku.usercenter.passport.data.LoginData;
import com.youku.garbeto.baselib.support.storagedata.SharedPreferencesUtil;
import com.youku.youkulive.NewProcess;
import com.youku.youkulive.R;
import com.youku.youkulive.lifecycle.YKLiveApplication;
import com.youku.youkulive.lifecycle.process.MainProcess;
import com.youku.youkulive.lifecycle.process.YKLiveProcess;
import com.youku.youkulive.login.YKLiveLoginActivity;
import com.youku.youkulive.permission.PrivacyPolicyDialog;
import com.youku.youkulive.room.actor.ActorRoomActivity;
import com.youku.youkulive.router.JumpActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

// MainProcess starts every SDK once per process, as a phone does; the native graphics mode gives these
// runs a sandbox of their own, so the other tests do not run in a process whose SDKs are started.
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashActivityTest {

    /**
     * Each test is a new process on a fresh install, and leaves no consent behind for the tests that
     * follow.
     */
    @Before
    public void freshInstall() throws Exception {
        // Clears the cached helpers before the file is deleted, so nothing holds the old settings
        // in memory.
        NewProcess.forget();
        Files.deleteIfExists(NewProcess.settings());
    }

    @After
    public void forgetSettings() throws Exception {
        // Clears the in-memory preferences as well as the file, because this sandbox's Application
        // may still hold values a test stored.
        RuntimeEnvironment.getApplication().getSharedPreferences("setting", 0).edit().clear().commit();
        NewProcess.forget();
        Files.deleteIfExists(NewProcess.settings());
    }


    private static SplashActivity launch(Application app) {
        // Takes the launcher intent from the manifest, so the assertion proves SplashActivity is
        // the app's entry point.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /** Where the app goes next: its link goes through JumpActivity to the screen. */
    private static String nextScreen(android.app.Activity from, String link) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(JumpActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(link, next.getDataString());
        JumpActivity jump = Robolectric.buildActivity(JumpActivity.class, next).setup().get();
        // Second hop: JumpActivity turns the link into the screen it starts.
        return shadowOf(jump).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void agreeStoresConsentRunsMainProcessAndOpensLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With lazy loading the Application is created here, and it must be the app's own class.
        assertTrue(app instanceof YKLiveApplication);
        // Removing the mark first means its presence after the agree click proves MainProcess ran
        // during this test.
        YKLiveApplication.BOOT_MARKS.remove("MainProcess_onCreate-END");
        SplashActivity a = launch(app);
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy instanceof PrivacyPolicyDialog);

        privacy.findViewById(R.id.privacy_agree).performClick();
        assertTrue(SharedPreferencesUtil.getInstance().getBoolean("isAgreePrivacyPolicy", false));
        assertTrue(YKLiveProcess.currentProcess() instanceof MainProcess);
        assertTrue(YKLiveApplication.BOOT_MARKS.containsKey("MainProcess_onCreate-END"));
        // An empty log tag means the process start reported nothing under YKLiveProcess.
        assertTrue(ShadowLog.getLogsForTag("YKLiveProcess").isEmpty());

        // the permission tip, then the system asks; the user denies
        Dialog tip = ShadowDialog.getLatestDialog();
        tip.findViewById(R.id.btnSure).performClick();
        ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        assertEquals("android.permission.READ_PHONE_STATE", req.requestedPermissions[0]);
        // a phone denies at once, without asking, a permission the manifest does not declare
        assertTrue(Arrays.asList(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions).contains(req.requestedPermissions[0]));
        // The denial is delivered by hand, then the main looper is idled so the navigation posted
        // after it runs.
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(YKLiveLoginActivity.class.getName(), nextScreen(a, "yklive://login"));
    }

    @Test
    public void disagreeShowsTheToastAndStays() {
        Application app = RuntimeEnvironment.getApplication();
        SplashActivity a = launch(app);
        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(R.id.privacy_disagree).performClick();
        assertEquals("需同意才可继续使用", ShadowToast.getTextOfLatestToast());
        // Disagreeing leaves the dialog open and stores no consent.
        assertTrue(privacy.isShowing());
        assertFalse(SharedPreferencesUtil.getInstance().getBoolean("isAgreePrivacyPolicy", false));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void secondRunReadsConsentBackAndSkipsTheDialog() throws Exception {
        // Consent is written before the Application exists, so its creation reads it back and
        // starts MainProcess.
        NewProcess.agreedBefore();
        YKLiveApplication.BOOT_MARKS.remove("MainProcess_onCreate-END");
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(YKLiveApplication.BOOT_MARKS.containsKey("MainProcess_onCreate-END"));
        SplashActivity a = launch(app);
        // With consent stored, no dialog is shown at all.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(YKLiveLoginActivity.class.getName(), nextScreen(a, "yklive://login"));
    }

    @Test
    public void signedInUserGoesToTheAnchorRoom() throws Exception {
        NewProcess.agreedBefore();
        // the MTop gateway answers the passport's login with the user the test makes
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The login answer embeds the content PassportServerRule.loginContent builds for the user
        // "42" named "Li".
        server.createContext("/gw/mtop.youku.sdkservice.userLogin/", ex -> {
            byte[] b = ("{\"api\":\"mtop.youku.sdkservice.userLogin\",\"ret\":[\"SUCCESS::ok\"],\"data\":{\"resultCode\":0,"
                    + "\"content\":" + PassportServerRule.loginContent("42", "Li") + "}}").getBytes("UTF-8");
            ex.sendResponseHeaders(200, b.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(b);
            }
        });
        server.start();
        System.setProperty("mtop.gateway", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            Application app = RuntimeEnvironment.getApplication(); // MainProcess starts the passport
            // Blocks until the passport that MainProcess starts reports it is initialised, since
            // login fails before that.
            PassportServerRule.waitFor(Passport::isInitted);
            LoginData data = new LoginData();
            data.mPassport = "13800000000";
            data.mMobileCode = "1";
            // The callback answers null to every method; the test relies on isLogin below instead
            // of the callback.
            PassportManager.getInstance().login((LoginCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class[]{LoginCallback.class}, (p, m, args) -> null), data);
            PassportServerRule.waitFor(Passport::isLogin);

            assertEquals(ActorRoomActivity.class.getName(), nextScreen(launch(app), "yklive://actorroom"));
        } finally {
            // Logs out and waits until the passport confirms it, so the tests that follow start
            // signed out.
            Passport.logout();
            PassportServerRule.waitFor(() -> !Passport.isLogin());
            server.stop(0);
            System.clearProperty("mtop.gateway");
        }
    }
}
