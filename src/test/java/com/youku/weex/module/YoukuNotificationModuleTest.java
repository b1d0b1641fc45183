/*
 * Checks local notifications between two pages on one activity. The observer hears what the sender
 * posts, then stops hearing once it removes itself using the code it was given when it subscribed.
 */
package com.youku.weex.module;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class YoukuNotificationModuleTest {

    @Test
    public void pageHearsWhatAnotherPageSendsUntilItStopsObserving() throws Exception {
        WXSDKEngine.registerModule(YoukuNotificationModule.MODULE_NAME, YoukuNotificationModule.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WXSDKInstance observer = new WXSDKInstance(activity);
        WXSDKInstance sender = new WXSDKInstance(activity);
        Answers heard = new Answers();
        Answers code = new Answers();
        Answers sent = new Answers();
        // The action and the local type are shared by the observer, the first send and the second
        // send; only the first send adds a parameter.
        String local = "\"action\":\"follow.changed\",\"option\":{\"type\":\"local\"}";

        // addObserver takes two callbacks: one fires for each notification, the other returns the
        // code needed to remove the observer later.
        observer.callModuleMethod("YKNotification", "addObserver", "{" + local + "}", heard, code);
        sender.callModuleMethod("YKNotification", "send", "{" + local + ",\"param\":{\"uid\":\"42\"}}", sent);
        // Delivery goes through the main looper, so the looper is drained before checking.
        ShadowLooper.idleMainLooper();
        assertEquals("WX_SUCCESS", sent.get(0).get("result"));
        assertEquals(1, heard.size());
        assertEquals("42", heard.get(0).get("uid"));

        observer.callModuleMethod("YKNotification", "removeObserver",
                "{\"code\":\"" + code.get(0).get("code") + "\",\"option\":{\"type\":\"local\"}}");
        sender.callModuleMethod("YKNotification", "send", "{" + local + "}", sent);
        ShadowLooper.idleMainLooper();
        // The observer was removed before the second send, so its count stays at one.
        assertEquals(1, heard.size());
    }
}
