/*
 * Checks that Profile.getPid falls back to an entry name when the APK's comment has no pid. A
 * small zip with a dex entry and a META-INF/ykpid_p42 entry is written to the cache folder and set
 * as the app's sourceDir, and the pid read must be "p42".
 */
package com.youku.config;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void pidComesFromTheApksPidEntryWhenItsCommentHasNone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getCacheDir(), "channel.apk");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
        zip.putNextEntry(new ZipEntry("classes.dex"));
        zip.write(new byte[]{1, 2, 3});
        zip.putNextEntry(new ZipEntry("META-INF/ykpid_p42")); // the channel's marker: its name carries the pid
        zip.close();
        // Pointing sourceDir at the written file makes getPid read this zip instead of the app's
        // real package.
        app.getApplicationInfo().sourceDir = apk.getPath();

        assertEquals("p42", Profile.getPid(app));
    }
}
