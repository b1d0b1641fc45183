/*
 * Checks that navigating from a page to an app link starts the activity registered for that link.
 */
package com.youku.weex.module;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.youku.youkulive.weex.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class YouKuNavigatorModuleTest {

    @Test
    public void pageNavigatesToTheScreenOfItsLink() throws Exception {
        WXSDKEngine.registerModule("pw-navigator", YouKuNavigatorModule.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The target address is percent-encoded inside the link, and the started intent must carry
        // the link exactly as given, still encoded.
        String link = "yklive://web?_url=http%3A%2F%2F127.0.0.1%2Frules.html";

        new WXSDKInstance(activity).callModuleMethod("pw-navigator", "navigate", link);

        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        // The web screen is matched by its class name on the intent's component.
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(link, started.getDataString());
    }
}
