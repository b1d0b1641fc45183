/*
 * Provides camera, torch, mirror, beauty and mute controls by reading and writing metadata keys on
 * a Capture object. Mute goes through a Live object supplied later by setLive. Every getter treats
 * a missing object or a null value as false. Every setter returns false without its object and
 * otherwise returns whatever setParams reports. clear drops both references, after which
 * isAvailable is false.
 */
package com.youku.live.dago.widgetlib.mic.params;

import com.youku.live.dago.widgetlib.foundation.access.Capture;
import com.youku.live.dago.widgetlib.foundation.access.Live;
import com.youku.live.dago.widgetlib.foundation.metadata.CaptureCharacteristics;
import com.youku.live.dago.widgetlib.foundation.metadata.CaptureMetadata;
import com.youku.live.dago.widgetlib.foundation.metadata.LiveMetadata;

public class MicParameterImpl implements MicParameter {

    private Live mLive;
    private Capture mCapture;

    public MicParameterImpl(Capture mCapture) {
       this.mCapture = mCapture;
    }

    public void setLive(Live mLive) {
        this.mLive = mLive;
    }

    public void clear() {
        this.mLive = null;
        this.mCapture = null;
    }

    @Override
    public boolean switchCamera() {
        // CAMERA_ID is read as a Boolean and written back negated, so true becomes false. A null
        // read, including having no Capture, returns false without writing.
        Boolean camera = (mCapture == null? null : mCapture.<Boolean>getParams(CaptureMetadata.CAMERA_ID));
        return camera == null? false : mCapture.setParams(CaptureMetadata.CAMERA_ID, !camera);
    }

    @Override
    public boolean switchTorch() {
        // Torch support is checked first, so without a torch this returns false and TORCH is never
        // read or written.
        if(mCapture == null || !hasTorch()){
            return false;
        }
        Boolean flash = mCapture.getParams(CaptureMetadata.TORCH);
        if(flash == null){
            return false;
        }
        return mCapture.setParams(CaptureMetadata.TORCH, !flash);
    }

    @Override
    public boolean hasTorch() {
        // Reads a device characteristic, not an adjustable parameter.
        Boolean value = mCapture == null? null: mCapture.getCharacteristics(CaptureCharacteristics.TORCH);
        return value == null? false: value.booleanValue();
    }

    @Override
    public boolean mirror(boolean mirror) {
        return mCapture == null? false: mCapture.setParams(CaptureMetadata.MIRROR, mirror);
    }

    @Override
    public boolean isMirror() {
        Boolean value = mCapture == null? null: mCapture.<Boolean>getParams(CaptureMetadata.MIRROR);
        return value == null? false: value.booleanValue();
    }

    @Override
    public boolean setMute(boolean mute) {
        return mLive == null? false: mLive.setParams(LiveMetadata.MUTE, mute);
    }

    @Override
    public boolean isMute() {
        Boolean value = mLive == null? null: mLive.<Boolean>getParams(LiveMetadata.MUTE);
        return value == null? false: value.booleanValue();
    }

	@Override
	public boolean isBeautySwitchOn() {
		Boolean value = mCapture == null? null: mCapture.<Boolean>getParams(CaptureMetadata.BEAUTY);
		return value == null? false: value.booleanValue();
	}

	@Override
	public boolean setBeautySwitch(boolean value) {
		return mCapture == null? false: mCapture.setParams(CaptureMetadata.BEAUTY, value);
	}

    @Override
    public boolean isAvailable() {
        return mCapture != null;
    }
}
