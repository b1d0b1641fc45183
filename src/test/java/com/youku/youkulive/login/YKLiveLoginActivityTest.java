package com.youku.youkulive.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.youku.youkulive.NewProcess;
import com.youku.youkulive.usercenter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class YKLiveLoginActivityTest {

    @Test
    public void signInWaitsForTheConsentBox() throws Exception {
        NewProcess.services(RuntimeEnvironment.getApplication());
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        YKLiveLoginActivity.go(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
        YKLiveLoginActivity a = Robolectric.buildActivity(YKLiveLoginActivity.class, intent).setup().get();
        assertEquals(View.GONE, a.findViewById(R.id.yklive_login_wb).getVisibility());

        a.findViewById(R.id.btn_login).performClick();
        assertEquals("请先勾选下方登录相关服务选项", ShadowToast.getTextOfLatestToast());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        ImageView box = a.findViewById(R.id.privacy_check_btn);
        box.performClick();
        assertEquals(R.drawable.login_privacy_seclected, shadowOf(box.getDrawable()).getCreatedFromResId());
    }
}
