/*
 * Rotates the host Activity as link-mic state changes. A successful onMic records the current
 * orientation and forces landscape. Leaving the mic through offMic or a server bye restores
 * portrait when portrait was the recorded orientation. Preview, volume and release events are
 * ignored, and nothing happens when the context is not an Activity.
 */
package com.youku.live.dago.widgetlib.mic.delegate;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import com.youku.live.arch.utils.ViewUtils;
import com.youku.live.dago.widgetlib.foundation.bean.AudioVolume;
import com.youku.live.dago.widgetlib.wedome.utils.UIUtils;

import java.util.List;

public class OrientationDelegateImpl implements LinkMicStateDelegate {

    private Context mContext;
    /**
     * Defaults to portrait, so an offMic or bye without an earlier successful onMic still forces
     * portrait if the screen is in landscape.
     */
    private int mOriginalOrientation = Configuration.ORIENTATION_PORTRAIT;


    public OrientationDelegateImpl(Context context) {
        mContext = context;
    }

    @Override
    public void startPreview(boolean result, int reason) {

    }

    @Override
    public void onMic(boolean result, int reason) {
        if (mContext instanceof Activity) {
            if (result) {
                mOriginalOrientation = mContext.getResources().getConfiguration().orientation;
                ViewUtils.forceActivityOrientationLandscape((Activity) mContext);
            }

        }
    }

    @Override
    public void offMic() {
        restoreOrientation();
    }

    @Override
    public void onVolume(List<AudioVolume> list, int error) {

    }

    @Override
    public void bye() {
        restoreOrientation();
    }

    @Override
    public void release() {

    }

    private void restoreOrientation() {
        // Only ever returns to portrait: if landscape was recorded, the screen is left as it is.
        if (mContext instanceof Activity&& UIUtils.getCurrentOrientation(mContext) != mOriginalOrientation && mOriginalOrientation == Configuration.ORIENTATION_PORTRAIT) {
            ViewUtils.forceActivityOrientationPortrait((Activity) mContext);
        }
    }
}
