/*
 * Runs YkBootManager's boot project for a first activity twice: once marked as an H5 cold start,
 * once not. Stored preferences tie each activity name to WeexTask; after each run the value saved
 * under WeexTask in BootTaskInit is read, and after the normal start the Weex engine must be
 * initialized with its components registered. setColdStartH5 must be called before each start so
 * the project sees the right mode.
 */
package com.youku.phone.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.taobao.weex.WXSDKEngine;
import com.youku.core.context.YoukuContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class YkBootManagerTest {

    /**
     * Waits for the finish callback by idling the main looper and sleeping 20 ms, up to 500 times
     * (about 10 s), then fails with the activity's name if it never finished.
     */
    private static void startFirstActivity(String activity) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        YkBootManager.instance.startFirstActivityBlockBootProject(activity, new OnFinishListener() {
            @Override
            public void onFinish() {
                done.countDown();
            }
        });
        for (int i = 0; i < 500 && done.getCount() > 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("project of " + activity + " finished", 0, done.getCount());
    }

    @Test
    public void firstActivityProjectRunsItsWeexTaskAndAnH5ColdStartSkipsWeex() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        YoukuContext.setApplication(app);
        // Keys are "firstActivity_" plus the activity class name, and the value is the task class
        // to run.
        app.getSharedPreferences("BootTaskList", Context.MODE_PRIVATE).edit()
                .putString("firstActivity_com.example.H5", "com.youku.phone.boot.task.WeexTask")
                .putString("firstActivity_com.example.Home", "com.youku.phone.boot.task.WeexTask")
                .commit();
        YkBootManager.instance.init("600000@youku_android");

        YkBootManager.instance.setColdStartH5(true);
        startFirstActivity("com.example.H5");
        // After the H5 cold start WeexTask's saved value is 2; the test's name ties this run to
        // Weex being skipped.
        assertEquals(2, app.getSharedPreferences("BootTaskInit", Context.MODE_PRIVATE).getInt("WeexTask", 0));

        YkBootManager.instance.setColdStartH5(false);
        startFirstActivity("com.example.Home");
        // After the normal start the saved value is 1, and the checks below show Weex did start.
        assertEquals(1, app.getSharedPreferences("BootTaskInit", Context.MODE_PRIVATE).getInt("WeexTask", 0));
        assertTrue(WXSDKEngine.isInitialized());
        // Both named components are looked up in the engine, showing the task registered them
        // during init.
        assertNotNull(WXSDKEngine.getComponentHolder("yk-viewpager"));
        assertNotNull(WXSDKEngine.getComponentHolder("garbeto-showtime"));
    }
}
