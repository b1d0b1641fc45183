/*
 * Link-mic implementation built on LinkMicManager, a Weex delegate and two anonymous protocol
 * proxies. The constructor gives the host callback to the delegate, builds the manager around the
 * root layout and delegate, and then stores the delegate, a mic-protocol proxy and a layout proxy
 * in the engine instance's data. Each proxy method logs its name and forwards to the manager. The
 * overrides forward to the manager directly. Camera and beauty settings go through the manager's
 * MicParameter object and are skipped when that object is null.
 */
package com.youku.live.dago.widgetlib.compat;

import android.content.res.Configuration;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.youku.live.dago.widgetlib.foundation.bean.Qualification;
import com.youku.live.dago.widgetlib.linkmic.bean.MicSite;
import com.youku.live.dago.widgetlib.linkmic.protocol.ILinkMicCallback;
import com.youku.live.dago.widgetlib.mic.LinkMicManager;
import com.youku.live.dago.widgetlib.mic.delegate.WeexDelegateImpl;
import com.youku.live.dago.widgetlib.mic.params.MicParameter;
import com.youku.live.dago.widgetlib.mic.protocol.LayoutProtocol;
import com.youku.live.dago.widgetlib.mic.protocol.LinkMicProtocol;
import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.live.widgets.protocol.IEngineInstance;

import java.util.List;

public class LinkMicV2 extends LinkMicCompat {
    /**
     * Final and assigned in the constructor before any proxy is published, so callers that find a
     * proxy in the engine data always reach a non-null manager.
     */
    private final LinkMicManager mLinkMicManager;
    /**
     * Anonymous proxy whose every method logs a tag and then delegates. It reads mLinkMicManager
     * at call time, not when the field is initialised, which is why it can be created before the
     * constructor body runs.
     */
    private LinkMicProtocol mLinkMicProtocolProxy = new LinkMicProtocol() {
        @Override
        public void startPreview(TextureView textureView, FrameLayout preview) {
            MyLog.i("jdoe", "startPreview(textureView, viewGroup)");
            mLinkMicManager.startPreview(textureView, preview);
        }

        @Override
        public void startPreview(boolean needSwitchCameraToFront) {
            MyLog.i("jdoe", "startPreview(" + needSwitchCameraToFront + ")");
            mLinkMicManager.startPreview(needSwitchCameraToFront);
        }

        @Override
        public void stopPreview(TextureView textureView) {
            MyLog.i("jdoe", "stopPreview");
            mLinkMicManager.stopPreview(textureView);
        }

        @Override
        public boolean onMic(Qualification qualification) {
            MyLog.i("jdoe", "onMic");
            return mLinkMicManager.onMic(qualification);
        }

        @Override
        public void offMic() {
            MyLog.i("jdoe", "offMic");
            mLinkMicManager.offMic();
        }

        @Override
        public int getLiveState() {
            MyLog.i("jdoe", "getLiveState");
            return mLinkMicManager.getLiveState();
        }

        @Override
        public MicParameter getParameters() {
            MyLog.i("jdoe", "getParameters");
            return mLinkMicManager.getParameters();
        }
    };
    /**
     * Layout proxy that forwards layout strings and mic-site lists to the manager after logging.
     */
    private LayoutProtocol mLayoutProtocolProxy = new LayoutProtocol() {
        @Override
        public void updateRTCPlaybackLayout(String aUserLayout) {
            MyLog.i("jdoe", "updateRTCPlaybackLayout");
            mLinkMicManager.updateRTCPlaybackLayout(aUserLayout);
        }

        @Override
        public void updateRTCPlaybackInfo(List<MicSite> micSites) {
            MyLog.i("jdoe", "updateRTCPlaybackInfo");
            mLinkMicManager.updateRTCPlaybackInfo(micSites);
        }
    };
    /**
     * Created by the field initializer, so it exists before the constructor gives it the callback
     * and hands it to the manager.
     */
    private WeexDelegateImpl mPGCWeexDelegate = new WeexDelegateImpl();

    /**
     * Order matters: the delegate needs the callback before the manager is built around it, and
     * the three objects are stored in the engine data only after the manager exists.
     */
    public LinkMicV2(final IEngineInstance engineInstance, RelativeLayout root, final ILinkMicCallback linkMicCallback) {
        super(engineInstance, root, linkMicCallback);

        mPGCWeexDelegate.setLinkMicCallback(linkMicCallback);
        mLinkMicManager = new LinkMicManager(root, mPGCWeexDelegate);
        engineInstance.putData("dago_data_center_key_mic_weex_module", mPGCWeexDelegate);
        engineInstance.putData("dago_data_center_key_mic_module", mLinkMicProtocolProxy);
        engineInstance.putData("dago_data_center_key_mic_layout", mLayoutProtocolProxy);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        mLinkMicManager.onOrientationChanged(orientation);
    }

    @Override
    public void startPreview(boolean useLandscape, TextureView textureView, FrameLayout preview) {
        // Unlike LinkMicV1, a single null view is enough to choose the orientation-only form. For
        // example, a TextureView with a null FrameLayout calls startPreview(useLandscape).
        if (textureView == null || preview == null) {
            mLinkMicManager.startPreview(useLandscape);
        } else {
            mLinkMicManager.startPreview(textureView, preview);
        }
    }

    @Override
    public void stopPreview(TextureView textureView) {
        mLinkMicManager.stopPreview(textureView);
    }

    @Override
    public void onDestroy() {
        mLinkMicManager.onDestroy();
    }

    @Override
    public void setActive(boolean active) {
        mLinkMicManager.setActive(active);
    }

    @Override
    public void offMic() {
        mLinkMicManager.offMic();
    }

    @Override
    public void onActivityRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        mLinkMicManager.onActivityRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityConfigurationChanged(Configuration newConfig) {
        mLinkMicManager.onActivityConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // The off-mic callback comes from the Weex delegate here rather than the manager. It is
        // kept alive for reuse, and without it the same toast as in LinkMicV1 appears.
        if (mPGCWeexDelegate.getTriggerOffMicCallback() != null) {
            mPGCWeexDelegate.getTriggerOffMicCallback().invokeAndKeepAlive(null);
        } else {
            Toast.makeText(mRoot.getContext(), "您在麦上，请先下麦", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void switchCamera() {
        // With no parameter object the camera switch is ignored silently.
        MicParameter parameter = mLinkMicManager.getParameters();
        if (parameter != null) {
            parameter.switchCamera();
        }
    }

    @Override
    public boolean isBeautySwitchOn() {
        MicParameter parameter = mLinkMicManager.getParameters();
        // Reports the beauty switch as off when the manager has no parameters yet.
        if (parameter == null) {
            return false;
        } else {
            return parameter.isBeautySwitchOn();
        }
    }

    @Override
    public void setBeautySwitch(boolean open) {
        // A null parameter object means the requested beauty state is not stored anywhere.
        MicParameter parameter = mLinkMicManager.getParameters();
        if (parameter != null) {
            parameter.setBeautySwitch(open);
        }
    }

    @Override
    public int getLiveState() {
        // Unlike LinkMicV1, the state comes from the manager and can change over time.
        return mLinkMicManager.getLiveState();
    }
}
