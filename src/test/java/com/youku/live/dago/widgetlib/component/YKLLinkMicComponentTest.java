/*
 * Builds a YKLLinkMicComponent inside a Weex page bound to a WidgetInstance, with a Recorder
 * stored in the engine's data under the handler key. It checks the calls the component makes on
 * that handler: preview start with the component's own TextureView, the camera and beauty buttons,
 * and preview stop on destroy.
 */
package com.youku.live.dago.widgetlib.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.youku.live.dago.playback.R;
import com.youku.live.dago.widgetlib.compat.LinkMicCompat;
import com.youku.live.widgets.WidgetInstance;
import com.youku.live.widgets.widgets.weex.WeexHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YKLLinkMicComponentTest {

    /** Records what the component asks of the link-mic handler. */
    static class Recorder extends LinkMicCompat {
        /**
         * Names of the recorded calls in order; the final assertion compares their toString form.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * The TextureView passed to the last startPreview.
         */
        TextureView previewView;
        /**
         * Beauty switch state, read back by isBeautySwitchOn.
         */
        boolean beauty;

        Recorder() {
            super(null, null, null);
        }

        /**
         * The calls this test does not check are no-ops.
         */
        @Override public void onOrientationChanged(int orientation) { }
        @Override public int getLiveState() { return 0; }
        @Override public void startPreview(boolean useLandscape, TextureView textureView, FrameLayout preview) {
            calls.add("startPreview");
            previewView = textureView;
        }
        @Override public void stopPreview(TextureView textureView) { calls.add("stopPreview"); }
        @Override public void onDestroy() { }
        @Override public void setActive(boolean active) { }
        @Override public void offMic() { }
        @Override public void onActivityRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { }
        @Override public void onActivityConfigurationChanged(Configuration newConfig) { }
        @Override public void onBackPressed() { }
        @Override public void switchCamera() { calls.add("switchCamera"); }
        @Override public boolean isBeautySwitchOn() { return beauty; }
        /**
         * Stores the new state and logs it, so two taps on the beauty button log true then false.
         */
        @Override public void setBeautySwitch(boolean open) { beauty = open; calls.add("beauty " + open); }
    }

    @Test
    public void previewStartsOnTheRoomsHandlerAndTheButtonsReachIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WidgetInstance engine = new WidgetInstance();
        engine.setContext(activity);
        WXSDKInstance page = new WXSDKInstance(activity);
        WeexHelper.bindWidgetEngineInstance(page, engine);
        Recorder handler = new Recorder();
        // The handler is in place before createView, which starts the preview on it.
        engine.putData(YKLLinkMicComponent.DAGO_LINK_MIC_COMPONENT_HANDLER_PROP, handler);

        // The component gets ref "1" and type "dago-link-mic-view", with no parent.
        YKLLinkMicComponent component = new YKLLinkMicComponent(page, null, new BasicComponentData("1", "dago-link-mic-view", null));
        component.createView();
        ShadowLooper.idleMainLooper();
        View host = component.getHostView();
        assertNotNull(host);
        assertEquals("startPreview", handler.calls.get(0));
        // The preview view handed over is the TextureView with id tv_live_preview inside the host
        // view.
        assertSame(host.findViewById(R.id.tv_live_preview), handler.previewView);

        // The buttons act only once the handler is handed to the component through the data center.
        engine.putData(YKLLinkMicComponent.DAGO_LINK_MIC_COMPONENT_HANDLER_PROP, handler);
        host.findViewById(R.id.dago_link_mic_switch_camera).performClick();
        host.findViewById(R.id.dago_link_mic_switch_beauty).performClick();
        host.findViewById(R.id.dago_link_mic_switch_beauty).performClick();
        // destroy ends the log with stopPreview, after the four button calls.
        component.destroy();
        assertEquals("[startPreview, switchCamera, beauty true, beauty false, stopPreview]", handler.calls.toString());
    }
}
