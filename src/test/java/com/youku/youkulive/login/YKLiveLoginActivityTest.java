package com.youku.youkulive.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.PassportServerRule;
import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.passport.callback.LoginCallback;
import com.youku.usercenter.passport.data.LoginData;
import com.youku.youkulive.NewProcess;
import com.youku.youkulive.passport.LFLoginManager;
import com.youku.youkulive.router.JumpActivity;
import com.youku.youkulive.usercenter.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;

// Signing in needs the passport started, which happens once per process, as on a phone: these runs share the
// sandbox of SplashActivityTest (whose MainProcess starts it), not the one of the passport's own tests.
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class YKLiveLoginActivityTest {
    @Rule
    public PassportServerRule server = new PassportServerRule();

    @Test
    public void signInWaitsForTheConsentBox() throws Exception {
        NewProcess.services(RuntimeEnvironment.getApplication());
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        YKLiveLoginActivity.go(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The flags must be exactly these two, which clear any activities below the login screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
        YKLiveLoginActivity a = Robolectric.buildActivity(YKLiveLoginActivity.class, intent).setup().get();
        // The web view starts hidden.
        assertEquals(View.GONE, a.findViewById(R.id.yklive_login_wb).getVisibility());

        a.findViewById(R.id.btn_login).performClick();
        // Without the consent box ticked, the login tap only shows this toast.
        assertEquals("请先勾选下方登录相关服务选项", ShadowToast.getTextOfLatestToast());

        // The clock moves on a second before the tap on the box.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        ImageView box = a.findViewById(R.id.privacy_check_btn);
        box.performClick();
        // The checked state shows as the selected drawable's resource id.
        assertEquals(R.drawable.login_privacy_seclected, shadowOf(box.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void signingInOpensTheAnchorRoomAndCloses() throws Exception {
        NewProcess.services(RuntimeEnvironment.getApplication());
        LFLoginManager.getInstance().init(RuntimeEnvironment.getApplication()); // as MainProcess starts the passport
        // Sign-in is attempted only once the passport reports itself started.
        PassportServerRule.waitFor(Passport::isInitted);
        YKLiveLoginActivity a = Robolectric.buildActivity(YKLiveLoginActivity.class).setup().get();
        // the passport's login page signs in; the server answers with the user
        server.answers.put("mtop.youku.sdkservice.userLogin", "{\"resultCode\":0,\"content\":"
                + PassportServerRule.loginContent("42", "Li") + "}");
        LoginData data = new LoginData();
        data.mPassport = "13800000000";
        data.mMobileCode = "1";
        // The callback is a proxy whose methods all do nothing; the test watches the login
        // activity rather than this callback.
        PassportManager.getInstance().login((LoginCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{LoginCallback.class}, (p, m, args) -> null), data);
        try {
            // The activity finishing is the sign that the login result reached it.
            PassportServerRule.waitFor(a::isFinishing);
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(JumpActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("yklive://actorroom", next.getDataString());
        } finally {
            // Signing out and waiting for it leaves the shared passport without a user for the
            // tests that follow.
            Passport.logout();
            PassportServerRule.waitFor(() -> !Passport.isLogin());
        }
    }
}
