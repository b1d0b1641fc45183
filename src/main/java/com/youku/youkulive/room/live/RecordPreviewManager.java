/*
 * Shows a camera preview before going live. startRecordPreview puts the given TextureView into its
 * container, creates a capture from the RTC engine if none exists yet and starts previewing into
 * the view. stopRecordPreview detaches the view, stops the preview and drops the capture, so the
 * next start builds a new one. The capture is configured by getRecordPreviewConfig and reports its
 * state through a callback that only logs.
 */
package com.youku.youkulive.room.live;

import android.content.Context;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.taobao.tao.log.TLog;
import com.youku.live.dago.widgetlib.foundation.access.Capture;
import com.youku.live.dago.widgetlib.foundation.config.RtcConfig;
import com.youku.live.dago.widgetlib.foundation.engine.RtcEngine;
import com.youku.ykmediasdk.utils.YKMTypeDefs;

import java.util.HashMap;
import java.util.Map;

public class RecordPreviewManager {
    private static final String TAG = "RecordPreviewManager";

    private Context mContext;
    private Capture mRecordCapture; // 摄像头采集
    private TextureView mPreviewView; //摄像头预览view
    private FrameLayout mPreviewRootView; //摄像头预览容器



    public RecordPreviewManager(Context context) {

        mContext = context;
    }

    public void startRecordPreview(TextureView previewView,FrameLayout previewRootView) {
        if (previewView == null || previewRootView == null){
            return;
        }
        mPreviewView = previewView;
        mPreviewRootView = previewRootView;
        // Detaching first lets the same view be passed again without addView failing because the
        // view already has a parent in this container.
        previewRootView.removeView(previewView);
        // The capture is reused across repeated starts; only stopRecordPreview clears it.
        if (mRecordCapture == null) {
            mRecordCapture = RtcEngine.createCapture(mContext, mCaptureStateCallback, getRecordPreviewConfig());
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        previewRootView.addView(previewView, layoutParams);
        mRecordCapture.startPreview(previewView);
    }

    public void stopRecordPreview() {
        if (mPreviewRootView != null && mPreviewView != null) {
            mPreviewRootView.removeView(mPreviewView);
        }
        if (mRecordCapture != null) {
            // Runs after the view has left the container; nulling the field makes a later start
            // create a fresh capture.
            mRecordCapture.stopPreview(mPreviewView);
            mRecordCapture = null;
        }
    }



    private RtcConfig getRecordPreviewConfig() {
        RtcConfig.Builder builder = new RtcConfig.Builder();
        // Double-brace initialization, so these parameter maps are anonymous HashMap subclasses.
        Map<String, Object> initPushEngineParams = new HashMap<String, Object>(){{
            put("key_setMNNAuthCode", "YOUR_MNN_AUTH_CODE");
            put("key_PipelineType",YKMTypeDefs.PipelineType.PIPELINE_CAMERA);
        }};

        Map<Object, Object> initInteractEngineParams = new HashMap<Object, Object>(){{
            put("setMicLinkType",1);
        }};

        builder.setType(1);
        builder.setPushEngineParams(initPushEngineParams);
        builder.setInteractEngineParams(initInteractEngineParams);
        return builder.build();
    }

    /**
     * Field initializers run before the constructor body, so this callback is already set when
     * startRecordPreview passes it to createCapture; onCameraChange does nothing.
     */
    private Capture.StateCallback mCaptureStateCallback = new Capture.StateCallback() {

        @Override
        public void onOpened() {
            TLog.logd(TAG, "onOpened");
        }

        @Override
        public void onCameraChange() {
        }

        @Override
        public void onFail(int which, int reason) {
            TLog.logd(TAG, "capture onFail which:" + which + " reason:"+reason);
        }
    };

}
