/*
 * Robolectric tests that drive PhenixLoadActivity through its views and check the URL inspector on
 * its own. The first test opens the page, picks a scale type, then sends a URL to a port where
 * nothing listens and waits for the failure text. The second test checks that
 * YoukuFinalUrlInspector extends an existing process value in place. Each test sets the static
 * RuntimeVariables fields (and, in the second, Globals) before it builds anything.
 */
package com.youku.phone.phenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.taobao.atlas.runtime.RuntimeVariables;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.util.Globals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhenixLoadActivityTest {

    @Test
    public void scaleTypeAndRequestReachEveryImageView() throws Exception {
        RuntimeVariables.androidApplication = RuntimeEnvironment.application;
        RuntimeVariables.sInstalledVersionName = "1.0.0.1"; // a development build (not x.y.z)
        PhenixLoadActivity a = Robolectric.buildActivity(PhenixLoadActivity.class).setup().get();
        assertFalse(a.isFinishing());
        ((RadioButton) a.findViewById(R.id.t_scale_type_centerCrop)).performClick();
        // Clicking the centerCrop radio button must also set the scale type on t_gone_view, not
        // just on the view that was clicked.
        assertEquals(ImageView.ScaleType.CENTER_CROP, ((ImageView) a.findViewById(R.id.t_gone_view)).getScaleType());

        ((EditText) a.findViewById(R.id.t_img_request_url)).setText("http://127.0.0.1:1/a.png");
        // The URL points at port 1 on the loopback address, so the load fails quickly without any
        // network access.
        a.findViewById(R.id.t_img_request_btn).performClick();
        assertEquals("http://127.0.0.1:1/a.png", ((TUrlImageView) a.findViewById(R.id.t_feed_view)).getImageUrl());
        // the refused request's answer reaches the page (and no delivery is left for a later test)
        TextView last = (TextView) a.findViewById(R.id.t_gone_final_url);
        // Polls at most 500 times with a 20 ms sleep, about 10 s in all, and drains the main
        // looper on each round so that results posted from the loading thread are applied; the
        // loop stops as soon as the failure prefix appears.
        for (int i = 0; i < 500 && !last.getText().toString().startsWith("请求失败"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Both the feed view's text and t_gone_final_url must report the failure.
        assertTrue(((TextView) a.findViewById(R.id.t_feed_final_url)).getText().toString().startsWith("请求失败"));
        assertTrue(last.getText().toString().startsWith("请求失败"));
    }

    @Test
    public void anEncodedProcessValueIsExtendedInPlace() {
        RuntimeVariables.androidApplication = RuntimeEnvironment.application;
        Globals.setApplication(RuntimeEnvironment.application);
        // The inspector must append to the encoded x-oss-process value rather than add a second
        // parameter; with width 300 and height 200 it appends "/resize,h_200,w_300", then
        // "/quality,q_90", then "/format,webp".
        String url = "http://pic.cdn.example/a.jpg?x-oss-process=image%2Fcrop,w_10";
        assertEquals(url + "/resize,h_200,w_300/quality,q_90/format,webp",
                new YoukuFinalUrlInspector().inspectFinalUrl(url, 300, 200));
    }
}
