/*
 * Starts the app with NewProcess.startAgreed and checks the login receiver in two ways. A LOGIN
 * broadcast must load the kept uid from preferences and take the sign-in state from the passport.
 * A passport logout must travel through AccountManager and the service registry to the receiver.
 * The receiver then clears the uid preference, marks the user signed out and resets the download
 * format from 8 to 7. The class loads the application lazily and uses native graphics mode.
 */
package com.youku.service.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.youku.phone.YoukuTmp;
import com.youku.service.YoukuService;
import com.youku.service.download.IDownload;
import com.youku.service.passport.AccountManager;
import com.youku.youkulive.NewProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.nio.file.Files;

// The receiver reads what the app's start sets up: these runs share the sandbox of SplashActivityTest.
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginReceiverTest {

    @Test
    public void loginReadsTheKeptUidAndTheSignInState() throws Exception {
        // the uid a run before kept in the app's preferences
        Files.createDirectories(NewProcess.settings().getParent());
        // Written before startAgreed so that the start reads it; the file sits next to
        // NewProcess.settings() and uses the default preferences name, the package name plus
        // "_preferences.xml".
        Files.write(NewProcess.settings().resolveSibling("com.youku.youkulive_preferences.xml"),
                "<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n    <string name=\"uid\">u42</string>\n</map>\n"
                        .getBytes("UTF-8"));
        Application app = NewProcess.startAgreed();
        // Set to true first, so the false below shows that the receiver overwrote it.
        YoukuTmp.isLogined = true;

        // setPackage limits the broadcast to the app's own package; idling the main looper then
        // runs the receiver.
        app.sendBroadcast(new Intent("com.youku.action.LOGIN").setPackage(app.getPackageName()));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("u42", YoukuTmp.uid);
        assertFalse(YoukuTmp.isLogined); // the passport has no one signed in
    }

    @Test
    public void passportLogoutReachesTheReceiverWhichResetsTheDownloadFormat() throws Exception {
        NewProcess.startAgreed();
        YoukuTmp.savePreference("uid", "u42");
        IDownload download = YoukuService.getService(IDownload.class);
        // 8 is set so that the reset to 7 after logout can be seen.
        download.setDownloadFormat(8);
        YoukuTmp.isLogined = true;

        // the passport's logout callback: AccountManager -> ILogin (registry) -> LOGOUT broadcast -> manifest receiver
        AccountManager.getInstance().onUserLogout();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The uid preference ends up as an empty string rather than being removed.
        assertEquals("", YoukuTmp.getPreference("uid"));
        assertFalse(YoukuTmp.isLogined);
        assertEquals(7, download.getDownloadFormat());
    }
}
