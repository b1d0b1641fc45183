package com.youku.yktalk.sdk.base.core;

import android.app.Application;

import com.taobao.orange.OrangeConfig;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IMSDKInitManagerTest {
    @Rule
    public TemporaryFolder orangeDir = new TemporaryFolder();

    @After
    public void tearDown() {
        System.clearProperty(OrangeConfig.DIR_PROPERTY);
    }

    /** The IM init as MainProcess's background thread calls it: init(app, "1", "1", user id). */
    @Test
    public void initAsTheStartCallsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.setProperty(OrangeConfig.DIR_PROPERTY, orangeDir.getRoot().getPath());
        OrangeConfig.getInstance().forceCheckUpdate();
        IMSDKInitManager im = IMSDKInitManager.getInstance();

        // nobody signed in: the user id is ""
        assertFalse(im.init(app, "1", "1", ""));
        // IM database on (Orange default) but its native library is not in the app: init fails
        assertFalse(im.init(app, "1", "1", "1001"));
        assertFalse(IMSDKConfig.hasIMSDKInit);

        // IM database switched off in Orange: only the user id is kept
        Files.write(new File(orangeDir.getRoot(), "youku_imsdk.json").toPath(), "{\"imdbSwitch\":\"1\"}".getBytes("UTF-8"));
        OrangeConfig.getInstance().forceCheckUpdate();
        assertTrue(im.init(app, "1", "1", "1001"));
        assertTrue(IMSDKConfig.hasIMSDKInit);
        assertEquals("1001", IMSDKConfig.ytid);
    }
}
