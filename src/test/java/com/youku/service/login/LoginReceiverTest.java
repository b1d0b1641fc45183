package com.youku.service.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.youku.core.context.YoukuContext;
import com.youku.phone.YoukuTmp;
import com.youku.service.YoukuService;
import com.youku.service.download.IDownload;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class LoginReceiverTest {

    @Test
    public void loginTakesStoredUidAndLogoutResetsTheDownloadFormat() {
        Application app = RuntimeEnvironment.getApplication();
        YoukuContext.setApplication(app);
        YoukuTmp.context = app;
        YoukuTmp.savePreference("uid", "u42");
        IDownload download = YoukuService.getService(IDownload.class);
        download.setDownloadFormat(8);

        app.sendBroadcast(new Intent("com.youku.action.LOGIN").putExtra("isAutoLogin", true).setPackage(app.getPackageName()));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("u42", YoukuTmp.uid);
        assertEquals(8, download.getDownloadFormat());

        YoukuTmp.isLogined = true;
        app.sendBroadcast(new Intent("com.youku.action.LOGOUT").setPackage(app.getPackageName()));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(YoukuTmp.isLogined); // no passport session here
        assertEquals(7, download.getDownloadFormat());
    }
}
