package com.youku.phone.phenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.taobao.atlas.runtime.RuntimeVariables;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhenixLoadActivityTest {

    @Test
    public void scaleTypeAndRequestReachEveryImageView() {
        RuntimeVariables.androidApplication = RuntimeEnvironment.application;
        RuntimeVariables.sInstalledVersionName = "1.0.0.1"; // a development build (not x.y.z)
        PhenixLoadActivity a = Robolectric.buildActivity(PhenixLoadActivity.class).setup().get();
        assertFalse(a.isFinishing());
        ((RadioButton) a.findViewById(R.id.t_scale_type_centerCrop)).performClick();
        assertEquals(ImageView.ScaleType.CENTER_CROP, ((ImageView) a.findViewById(R.id.t_gone_view)).getScaleType());

        ((EditText) a.findViewById(R.id.t_img_request_url)).setText("http://127.0.0.1/a.png");
        a.findViewById(R.id.t_img_request_btn).performClick();
        assertEquals("http://127.0.0.1/a.png", ((TUrlImageView) a.findViewById(R.id.t_feed_view)).getImageUrl());
    }
}
