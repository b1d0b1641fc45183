/*
 * Tests MultiPlayerController with dynamic proxies for its view, core and state listener, so only
 * the controller's own reactions are observed. The helper configures the base widget and
 * preferences, and points RestAPI at a closed local port so mic info requests fail at once. It
 * then sets the room and calls init. The first test counts onConnecting calls across connectivity
 * events before and after stop. The second checks that the wake lock taken by play is released on
 * a phone call or on going to the background, and taken again when playback resumes.
 */
package com.youku.laifeng.playerwidget.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.PowerManager;

import com.youku.garbeto.baselib.event.AppEvents;
import com.youku.garbeto.baselib.event.room.LiveRoomEvents;
import com.youku.garbeto.baselib.support.data.RestAPI;
import com.youku.garbeto.baselib.support.storagedata.SharedPreferencesUtil;
import com.youku.garbeto.baselib.utils.LFBaseWidget;
import com.youku.garbeto.baseutil.networkevent.event.ConnectivityChangedEvent;
import com.youku.laifeng.baseutil.networkevent.NetworkState;
import com.youku.laifeng.lib.diff.service.player.IPlayerCore;
import com.youku.laifeng.playerwidget.view.IPlayerView;
import com.youku.youkulive.utils.EnvConfig;
import com.youku.youkulive.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class MultiPlayerControllerTest {

    /**
     * connecting counts onConnecting calls from the state listener. All setters run before init,
     * which is called last.
     */
    private static MultiPlayerController controller(final AtomicInteger connecting) throws Exception {
        LFBaseWidget.initWithConfig(RuntimeEnvironment.getApplication(), "1", "1.0", "test", "1", "lf", false);
        SharedPreferenceUtil.getInstance().init(RuntimeEnvironment.getApplication());
        EnvConfig.setHttp(true);
        int closedPort;
        // Binding port 0 and closing the socket at once yields a port that was free a moment ago
        // and now has no listener, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // The base address is a bare host:port, so the protocol head is set to plain http here.
        RestAPI.PROTOCOL_HEAD = "http://";
        RestAPI.getInstance().setBASE("127.0.0.1:" + closedPort, false); // mic info requests fail at once

        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MultiPlayerController controller = new MultiPlayerController();
        ClassLoader loader = MultiPlayerControllerTest.class.getClassLoader();
        // The view proxy returns the activity for getContext and null for everything else, and the
        // core proxy returns null for every call. A call whose return type is primitive would
        // throw when the null is unboxed, so these proxies fit only while the controller uses void
        // or object-returning methods.
        controller.setPlayerView((IPlayerView) Proxy.newProxyInstance(loader,
                new Class<?>[]{IPlayerView.class}, (p, m, a) -> m.getName().equals("getContext") ? activity : null));
        controller.setPlayerCore((IPlayerCore) Proxy.newProxyInstance(loader,
                new Class<?>[]{IPlayerCore.class}, (p, m, a) -> null));
        // Only onConnecting is counted; every other listener callback is accepted and ignored.
        controller.setStateListener((MultiPlayerController.OnStateListener) Proxy.newProxyInstance(loader,
                new Class<?>[]{MultiPlayerController.OnStateListener.class}, (p, m, a) -> {
                    if (m.getName().equals("onConnecting")) {
                        connecting.incrementAndGet();
                    }
                    return null;
                }));
        controller.setRoomId("9001");
        controller.init();
        return controller;
    }

    @Test
    public void playbackStoppedAfterTheNetworkCameBackStaysStoppedOnTheNextNetworkChange() throws Exception {
        final AtomicInteger connecting = new AtomicInteger();
        MultiPlayerController controller = controller(connecting);
        // Play plus the OFFLINE-then-WIFI pair together are expected to raise onConnecting twice.
        controller.play();
        controller.onEventMainThread(new ConnectivityChangedEvent(NetworkState.ConnectivityType.OFFLINE));
        controller.onEventMainThread(new ConnectivityChangedEvent(NetworkState.ConnectivityType.WIFI));
        assertEquals(2, connecting.get());

        // After stop, a MOBILE change must not start connecting again, so the count has to stay at
        // 2.
        controller.stop();
        controller.onEventMainThread(new ConnectivityChangedEvent(NetworkState.ConnectivityType.MOBILE));
        assertEquals(2, connecting.get());
        controller.release();
    }

    /** A call or the background releases the bright-screen lock that play took; the replay after it takes it again. */
    @Test
    public void aCallOrTheBackgroundLetsTheScreenDimUntilPlaybackResumes() throws Exception {
        MultiPlayerController controller = controller(new AtomicInteger());
        controller.play();
        // ShadowPowerManager returns the most recently created wake lock, which here is the one
        // play took.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        controller.onEventMainThread(new LiveRoomEvents.PhoneCallEvent(true));
        assertFalse(lock.isHeld());
        controller.onEventMainThread(new LiveRoomEvents.PhoneCallEvent(false));
        assertTrue(lock.isHeld());
        // With background play turned off, going to the background is expected to release the
        // lock.
        SharedPreferencesUtil.getInstance().setSupportBgPlay(false);
        controller.onEventMainThread(new AppEvents.AppForeBackStateChange(AppEvents.AppForeBackStateChange.EnumForeBackState.Back));
        assertFalse(lock.isHeld());
        controller.onEventMainThread(new AppEvents.AppForeBackStateChange(AppEvents.AppForeBackStateChange.EnumForeBackState.Fore));
        assertTrue(lock.isHeld());
        // Background play is switched back on before stopping, for the tests that run afterwards.
        SharedPreferencesUtil.getInstance().setSupportBgPlay(true);
        controller.stop();
        controller.release();
    }
}
