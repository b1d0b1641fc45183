package com.youku.youkulive.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.youku.garbeto.baselib.support.data.RestAPI;
import com.youku.laifeng.module.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JumpINActivityTest {

    private static JumpINActivity open(String link) {
        // the link as the browser (Alipay's return) sends it to the app's ykstarlive://webview filter
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // setup runs create, start and resume, so the link has been handled by the time the
        // activity is returned.
        return Robolectric.buildActivity(JumpINActivity.class, intent).setup().get();
    }

    @Test
    public void zhimaReturnOpensTheVerifyPageWithItsSignAndParams() {
        JumpINActivity a = open("ykstarlive://webview?type=zhimaVerify&sign=s%2B1&params=p1");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // The sign keeps its encoding: "s%2B1" in the link appears as "s%2B1" in the URL, and
        // appName=ykstarlive is added after params.
        assertEquals(RestAPI.getInstance().LF_ALIPAY_VERIFY + "sign=s%2B1&params=p1&appName=ykstarlive",
                next.getStringExtra("url"));
        assertEquals("身份认证", next.getStringExtra("title"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void otherWebviewLinksAndUnknownLinksOnlyClose() {
        JumpINActivity a = open("ykstarlive://webview?type=other");
        // A null next activity means the link started nothing.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(a.isFinishing());
        JumpINActivity b = open("ykstarlive://nothing");
        assertNull(shadowOf(b).getNextStartedActivity());
        assertTrue(b.isFinishing());
    }
}
