/*
 * Link-mic implementation that forwards nearly every call to one ILinkMicManager built over the
 * root layout. The constructor creates a MicLinkController, attaches the host callback and stores
 * the controller in the engine instance's data so other code can fetch it by key. Preview,
 * orientation, permission, configuration, camera and beauty calls pass straight through. Back
 * presses ask the controller for an off-mic callback first.
 */
package com.youku.live.dago.widgetlib.compat;

import android.content.res.Configuration;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.youku.live.dago.widgetlib.linkmic.DagoLinkMicConfig;
import com.youku.live.dago.widgetlib.linkmic.MicLinkController;
import com.youku.live.dago.widgetlib.linkmic.protocol.ILinkMicCallback;
import com.youku.live.dago.widgetlib.linkmic.protocol.ILinkMicManager;
import com.youku.live.widgets.protocol.IEngineInstance;

public class LinkMicV1 extends LinkMicCompat {
    /**
     * Created once in the constructor and used by nearly every override, so no method here checks
     * it for null.
     */
    private ILinkMicManager mMicLinkController;

    public LinkMicV1(IEngineInstance engineInstance, RelativeLayout root, final ILinkMicCallback linkMicCallback) {
        super(engineInstance, root, linkMicCallback);

        // The config is built with a fixed argument of 0 for every instance of this class.
        DagoLinkMicConfig config = new DagoLinkMicConfig(0);
        mMicLinkController = new MicLinkController(root, config);
        mMicLinkController.setLinkMicCallback(linkMicCallback);
        // Publishes the controller in the engine data under this key. Lookups there return the
        // same object this class drives.
        engineInstance.putData("dago_data_center_key_mic_module_listener", mMicLinkController);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        mMicLinkController.onOrientationChanged(orientation);
    }

    @Override
    public void startPreview(boolean useLandscape, TextureView textureView, FrameLayout preview) {
        // Only when both views are null is the orientation-only form used. If just one is null,
        // for example a TextureView with no FrameLayout, both values still go to the view form.
        if (textureView == null && preview == null) {
            mMicLinkController.startPreview(useLandscape);
        } else {
            mMicLinkController.startPreview(textureView, preview);
        }
    }

    @Override
    public void stopPreview(TextureView textureView) {
        mMicLinkController.stopPreview(textureView);
    }

    @Override
    public void onDestroy() {
        mMicLinkController.onDestroy();
    }

    @Override
    public void setActive(boolean active) {

    }

    @Override
    public void offMic() {

    }

    @Override
    public void onActivityRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        mMicLinkController.onActivityRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityConfigurationChanged(Configuration newConfig) {
        mMicLinkController.onActivityConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // If the controller holds an off-mic callback, it is invoked with no data and kept alive
        // so it can fire again on later back presses. Otherwise a short toast tells the user to
        // leave the mic first.
        if (mMicLinkController.getTriggerOffMicCallback() != null) {
            mMicLinkController.getTriggerOffMicCallback().invokeAndKeepAlive(null);
        } else {
            Toast.makeText(mRoot.getContext(), "您在麦上，请先下麦", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void switchCamera() {
        mMicLinkController.switchCamera();
    }

    @Override
    public boolean isBeautySwitchOn() {
        return mMicLinkController.isBeautySwitchOn();
    }

    @Override
    public void setBeautySwitch(boolean open) {
        mMicLinkController.setBeautySwitch(open);
    }

    @Override
    public int getLiveState() {
        // Returns the constant 0 and never asks the controller.
        return 0;
    }
}
