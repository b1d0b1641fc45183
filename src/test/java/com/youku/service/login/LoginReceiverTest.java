package com.youku.service.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.os.Looper;

import com.youku.core.context.YoukuContext;
import com.youku.phone.YoukuTmp;
import com.youku.service.YoukuService;
import com.youku.service.download.IDownload;
import com.youku.service.passport.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class LoginReceiverTest {

    @Test
    public void passportLogoutReachesTheReceiverWhichResetsTheDownloadFormat() {
        Application app = RuntimeEnvironment.getApplication();
        YoukuContext.setApplication(app);
        YoukuTmp.context = app; // as the host's InitStaticConstantsTask sets it
        YoukuTmp.savePreference("uid", "u42");
        IDownload download = YoukuService.getService(IDownload.class);
        download.setDownloadFormat(8);
        YoukuTmp.isLogined = true;

        // the passport's logout callback: AccountManager -> ILogin (registry) -> LOGOUT broadcast -> manifest receiver
        AccountManager.getInstance().onUserLogout();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", YoukuTmp.getPreference("uid"));
        assertFalse(YoukuTmp.isLogined);
        assertEquals(7, download.getDownloadFormat());
    }
}
