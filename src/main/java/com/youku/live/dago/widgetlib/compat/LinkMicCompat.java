/*
 * Abstract base for link-mic controllers that a host drives through lifecycle, preview, mic,
 * camera and beauty calls. It keeps the root layout, engine instance and callback that subclasses
 * share. LinkMicV1 and LinkMicV2 implement it by forwarding to their own controller objects.
 */
package com.youku.live.dago.widgetlib.compat;

import android.content.res.Configuration;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.youku.live.dago.widgetlib.linkmic.protocol.ILinkMicCallback;
import com.youku.live.widgets.protocol.IEngineInstance;

public abstract class LinkMicCompat {
    /**
     * All three fields are final and set only by the constructor, so a subclass sees the same
     * root, engine and callback for its whole life.
     */
    protected final RelativeLayout mRoot;
    protected final IEngineInstance mEngineInstance;
    protected final ILinkMicCallback mLinkMicCallback;

    /**
     * Stores the arguments as given, without null checks, so subclasses must not assume they are
     * non-null.
     */
    public LinkMicCompat(IEngineInstance engineInstance,
                         RelativeLayout root,
                         ILinkMicCallback linkMicCallback) {
        mEngineInstance = engineInstance;
        mRoot = root;
        mLinkMicCallback = linkMicCallback;

    }

    public abstract void onOrientationChanged(int orientation);

    public abstract int getLiveState();

    /**
     * Implementations use the orientation-only form when views are missing and the view form
     * otherwise, but they test for null differently.
     */
    public abstract void startPreview(boolean useLandscape, TextureView textureView, FrameLayout preview);

    public abstract void stopPreview(TextureView textureView);

    public abstract void onDestroy();

    public abstract void setActive(boolean active);

    public abstract void offMic();

    public abstract void onActivityRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    public abstract void onActivityConfigurationChanged(Configuration newConfig);

    public abstract void onBackPressed();

    public abstract void switchCamera();

    public abstract boolean isBeautySwitchOn();

    public abstract void setBeautySwitch(boolean open);
}
