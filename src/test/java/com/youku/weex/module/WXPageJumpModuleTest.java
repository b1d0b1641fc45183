/*
 * Checks that asking the page-jump module to open a video starts a view intent on the activity,
 * with a play link built only from the ids the page passed.
 */
package com.youku.weex.module;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WXPageJumpModuleTest {

    @Test
    public void pageOpensTheVideoItNamesWithOnlyTheIdsItGives() throws Exception {
        WXSDKEngine.registerModule("nativePageJump", WXPageJumpModule.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> video = new HashMap<>();
        video.put("vid", "XMTAx");
        video.put("sid", "s42");

        // Only the video and show ids are given, so no other parameter may show up in the link.
        new WXSDKInstance(activity).callModuleMethod("nativePageJump", "openVideo", video);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The video id goes out as vid and the show id as showid, after a fixed source marker.
        assertEquals("youku://play?source=weex&vid=XMTAx&showid=s42", started.getDataString());
    }
}
