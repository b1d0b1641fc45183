/*
 * Wraps an asynchronously built face detection network for use on camera frames. prepareNet copies
 * the model assets into the cache directory and hands them to the library. The success callback
 * then stores the net and sets its thresholds under this object's lock. detectFace returns null
 * until that has happened; afterwards it derives a rotation, runs inference and maps each report
 * into display space, flipping it for the front camera. destroy releases the net, and isNetValid
 * then reports false until another prepare succeeds.
 */
package com.youku.ykmediafilterengine.facedectection;

import android.content.Context;
import android.util.Log;

import com.taobao.android.alinnkit.core.AliNNFlipType;
import com.taobao.android.alinnkit.entity.FaceDetectionReport;
import com.taobao.android.alinnkit.intf.NetPreparedListener;
import com.taobao.android.alinnkit.net.FaceDetectionNet;
import com.youku.ykmediafilterengine.utils.Common;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MNNFaceDetection {
    public static String TAG = "[MNNFaceDetection]";
    private static final String mSSDModel = "model/fd_00002_1";
    private static final String mRcnnModel = "model/fd_00002_3";
    private static final String mAttributeModel = "model/fd_00002_5";
    private static final String mExtra134Model = "model/fd_00002_6";
    private static final String mEyeballsModel = "model/fd_00002_7";
    private static final String mSmileModel = "model/fd_00002_4";
    private static final String mFaceRecognitionModel = "model/fd_00002_9";
    private static final String mPstModel = "model/fd_00002_12";
    private FaceDetectionNet mForwardNet = null;
    /**
     * Read twice: by prepareNet to request 240 points and eyeballs in the create config, and by
     * every detectFace call to add bits to the action mask.
     */
    private boolean mEnableExtraPoint = true;

    public MNNFaceDetection() {
    }

    public synchronized void destroy() {
        if(mForwardNet != null) {
            mForwardNet.release();
            mForwardNet = null;
        }

    }

    public void enableMorePointOrNot(boolean isEnabled) {
        mEnableExtraPoint = isEnabled;
    }

    public synchronized boolean isNetValid() {
        return mForwardNet != null;
    }

    public void prepareNet(Context context, String shareId) {
        FaceDetectionNet.FaceCreateConfig createConfig = new FaceDetectionNet.FaceCreateConfig();
        createConfig.mode = FaceDetectionNet.FaceDetectMode.SCOPE_DETECT_MODE_VIDEO;
        if(mEnableExtraPoint) {
            createConfig.supportFace240Points = true;
            createConfig.supportEyeballs = true;
        }

        Map<String, String> modelMap = this.prepareModel(context);
        // Preparation completes through this listener, not on return. If detectFace runs before
        // onSucceeded, or onFailed fires (it only logs), mForwardNet stays null and detectFace
        // returns null.
        FaceDetectionNet.prepareNet(context, modelMap, createConfig, shareId, new NetPreparedListener<FaceDetectionNet>() {
            public void onSucceeded(FaceDetectionNet forwardNet) {
                // Assignment and threshold setup share one lock with detectFace and destroy, so
                // neither can see the net before its thresholds are set.
                synchronized(MNNFaceDetection.this) {
                    MNNFaceDetection.this.mForwardNet = forwardNet;
                    MNNFaceDetection.this.mForwardNet.setSmileThreshold(0.1F);
                    MNNFaceDetection.this.mForwardNet.setParamThreshold(FaceDetectionNet.DetectParamType.FACE_PARAM_DETECT_INTERVAL, 5.0F);
                }

                Log.i(MNNFaceDetection.TAG, "Net prepare success!");
            }

            public void onFailed(Throwable e) {
                Log.e(MNNFaceDetection.TAG, "Net prepare failed!");
            }

            public void onProgressUpdate(int precent) {
            }
        });
    }

    /**
     * The whole method holds the object's lock, so destroy and the prepare callback wait until
     * inference and transforms finish; the inner block re-enters the same lock.
     */
    public synchronized FaceDetectionReport[] detectFace(byte[] data, int width, int height, int rotation, int displayRotation, boolean isFront, boolean islock) {
        synchronized(this) {
            if(this.mForwardNet == null) {
                Log.e(TAG, "Net not prepared!");
                return null;
            }
        }

        int faceRotation;
        if(isFront) {
            // Adding 360 keeps the sum non-negative when displayRotation exceeds rotation: front
            // camera, rotation 270, display 90 gives (270+360-90)%360 = 180.
            faceRotation = (rotation + 360 - displayRotation) % 360;
        } else {
            // Back camera adds the angles instead: rotation 90, display 90 gives 180.
            faceRotation = (rotation + displayRotation) % 360;
        }

        int mir_angle = 0;
        // Without the lock flag the result is mapped with no extra angle. With it, a front camera
        // at display 90 gets 270, and a back camera at display 90 gets 90.
        if(islock) {
            if(isFront) {
                mir_angle = (360 - displayRotation) % 360;
            } else {
                mir_angle = displayRotation % 360;
            }
        }

        // Fixed action mask for inference; when extra points are enabled, 12 is ORed in.
        long actionType = 496L;
        if(this.mEnableExtraPoint) {
            actionType |= 12L;
        }

        long begin = System.currentTimeMillis();
        FaceDetectionReport[] detectionReports = this.mForwardNet.inference(data, width, height, faceRotation, actionType, 0, AliNNFlipType.FLIP_NONE, true, null);
        int w_show;
        int h_show;
        // Only displays at 90 or 270 keep the frame's width and height. Any other value swaps
        // them, so a 1280x720 frame at display 0 is mapped into a 720-wide, 1280-high space.
        if(displayRotation != 90 && displayRotation != 270) {
            w_show = height;
            h_show = width;
        } else {
            w_show = width;
            h_show = height;
        }

        if(detectionReports != null && detectionReports.length > 0) {
            for(int i = 0; i < detectionReports.length; ++i) {
                AliNNFlipType mir_mode = AliNNFlipType.FLIP_NONE;
                if(isFront) {
                    mir_mode = AliNNFlipType.FLIP_Y;
                }

                // Each report is replaced in place by its transformed copy, using the same angle
                // and flip for every face.
                detectionReports[i] = mForwardNet.transformDetectResult(w_show, h_show, detectionReports[i], mir_angle, mir_mode);
            }
        }

        // The measured time covers inference plus all transforms; a null result is logged as zero
        // faces.
        Log.i(TAG, "FaceDetect cost time: " + (System.currentTimeMillis() - begin) + "ms, face count: " + (detectionReports != null?Integer.valueOf(detectionReports.length):Integer.valueOf(0)) + " extrapoint:" + mEnableExtraPoint);
        return detectionReports;
    }

    /**
     * Copies five model assets into the cache directory and maps each asset name without its
     * "model/" prefix to the copied path. The path keeps the slash: a cache path ending in "cache"
     * gives "cache/fd_00002_12". A failed copy is rethrown as RuntimeException, so prepareNet
     * throws rather than calling onFailed.
     */
    private Map<String, String> prepareModel(Context context) {
        HashMap modelsMap = new HashMap();

        try {
            String pstModelPath = context.getCacheDir().getPath() + "model/fd_00002_12".substring("model/fd_00002_12".indexOf('/'));
            Common.copyAssetResource2File(context, "model/fd_00002_12", pstModelPath);
            modelsMap.put("fd_00002_12", pstModelPath);
            String SSDModelPath = context.getCacheDir().getPath() + "model/fd_00002_1".substring("model/fd_00002_1".indexOf('/'));
            Common.copyAssetResource2File(context, "model/fd_00002_1", SSDModelPath);
            modelsMap.put("fd_00002_1", SSDModelPath);
            String rcnnModelPath = context.getCacheDir().getPath() + "model/fd_00002_3".substring("model/fd_00002_3".indexOf('/'));
            Common.copyAssetResource2File(context, "model/fd_00002_3", rcnnModelPath);
            modelsMap.put("fd_00002_3", rcnnModelPath);
            String extra134ModelPath = context.getCacheDir().getPath() + "model/fd_00002_6".substring("model/fd_00002_6".indexOf('/'));
            Common.copyAssetResource2File(context, "model/fd_00002_6", extra134ModelPath);
            modelsMap.put("fd_00002_6", extra134ModelPath);
            String eyeballsPath = context.getCacheDir().getPath() + "model/fd_00002_7".substring("model/fd_00002_7".indexOf('/'));
            Common.copyAssetResource2File(context, "model/fd_00002_7", eyeballsPath);
            modelsMap.put("fd_00002_7", eyeballsPath);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        return modelsMap;
    }
}
