/*
 * Ties a camera scan to the host's lifecycle: the host forwards onCreate, onResume, onPause and
 * onDestroy. The camera opens once the screen is resumed and the surface exists, whichever of the
 * two comes last. Frames arrive one at a time through a one-shot preview callback. Each frame is
 * decoded on the capture-decode thread, and the outcome is posted back to the main thread, which
 * either asks for the next frame or handles the hit. onPause releases the camera, and onDestroy
 * also stops the decode thread.
 */
package com.youku.laifeng.baselib.zxing;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.youku.laifeng.baselib.zxing.util.ViewfinderView;

import java.util.EnumMap;
import java.util.Map;

/**
 * Runs a QR/bar code scan on a SurfaceView: opens the back camera while the screen is resumed and
 * the surface exists, decodes preview frames (zxing core) on a worker thread, and hands the text of
 * a code to the OnCaptureCallback. Options: vibrate on a hit, decode the whole frame instead of the
 * viewfinder's frame, also try the frame turned upright (codes held sideways), also try inverted
 * luminance (light codes on dark), keep scanning after a hit, finish the activity after a hit the
 * callback does not take.
 */
public class CaptureHelper implements CaptureLifecycle, SurfaceHolder.Callback, Camera.PreviewCallback {

    private final Activity mActivity;
    private final SurfaceView mSurfaceView;
    private final ViewfinderView mViewfinderView;
    private final View mIvTorch;
    /**
     * Decode outcomes are posted here, so the callback, the camera and the activity are only
     * touched on the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private HandlerThread mDecodeThread;
    /**
     * Null before onCreate and after onDestroy; onPreviewFrame drops frames while it is null.
     */
    private Handler mDecodeHandler;
    private Camera mCamera;
    /**
     * The camera opens only while both this flag and mResumed are true.
     */
    private boolean mHasSurface;
    private boolean mResumed;
    private OnCaptureCallback mOnCaptureCallback;
    /**
     * Within this class the reader is used from the decode thread, and it is reset after every
     * attempt.
     */
    private final MultiFormatReader mReader = new MultiFormatReader();

    /**
     * True by default, so a one-off scan ends the activity unless the callback takes the result.
     */
    private boolean isFinishActivity = true;
    private boolean isVibrate;
    private boolean isFullScreenScan;
    private boolean isSupportVerticalCode;
    private boolean isSupportLuminanceInvert;
    private boolean isContinuousScan;

    public CaptureHelper(Fragment fragment, SurfaceView surfaceView, ViewfinderView viewfinderView, View ivTorch) {
        this(fragment.getActivity(), surfaceView, viewfinderView, ivTorch);
    }

    public CaptureHelper(Activity activity, SurfaceView surfaceView, ViewfinderView viewfinderView, View ivTorch) {
        mActivity = activity;
        mSurfaceView = surfaceView;
        mViewfinderView = viewfinderView;
        mIvTorch = ivTorch;
        // The hints are set once for all decodes: TRY_HARDER favours accuracy over speed, and
        // CHARACTER_SET says how to read byte-mode text.
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        mReader.setHints(hints);
    }

    public void setOnCaptureCallback(OnCaptureCallback callback) {
        mOnCaptureCallback = callback;
    }

    public void setFinishActivity(boolean finishActivity) {
        isFinishActivity = finishActivity;
    }

    /**
     * The option setters return this for chaining; setOnCaptureCallback and setFinishActivity do
     * not.
     */
    public CaptureHelper vibrate(boolean vibrate) {
        isVibrate = vibrate;
        return this;
    }

    public CaptureHelper fullScreenScan(boolean fullScreenScan) {
        isFullScreenScan = fullScreenScan;
        return this;
    }

    public CaptureHelper supportVerticalCode(boolean supportVerticalCode) {
        isSupportVerticalCode = supportVerticalCode;
        return this;
    }

    public CaptureHelper supportLuminanceInvert(boolean supportLuminanceInvert) {
        isSupportLuminanceInvert = supportLuminanceInvert;
        return this;
    }

    public CaptureHelper continuousScan(boolean continuousScan) {
        isContinuousScan = continuousScan;
        return this;
    }

    @Override
    public void onCreate() {
        // The guard keeps a repeated onCreate from starting a second decode thread.
        if (mDecodeThread == null) {
            mDecodeThread = new HandlerThread("capture-decode");
            mDecodeThread.start();
            mDecodeHandler = new Handler(mDecodeThread.getLooper());
        }
        mSurfaceView.getHolder().addCallback(this);
    }

    @Override
    public void onResume() {
        mResumed = true;
        if (mHasSurface) {
            openCamera(mSurfaceView.getHolder());
        }
    }

    @Override
    public void onPause() {
        // Clearing the flag first keeps a later surfaceCreated from reopening the camera while
        // paused.
        mResumed = false;
        closeCamera();
    }

    @Override
    public void onDestroy() {
        // Quitting the thread discards pending decodes, and the nulled handler makes later frames
        // return early.
        closeCamera();
        mSurfaceView.getHolder().removeCallback(this);
        if (mDecodeThread != null) {
            mDecodeThread.quit();
            mDecodeThread = null;
            mDecodeHandler = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHasSurface = true;
        if (mResumed) {
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag changes here; the camera is released by onPause or onDestroy.
        mHasSurface = false;
    }

    private void openCamera(SurfaceHolder holder) {
        // Both onResume and surfaceCreated can reach this method, so the guard keeps to one open
        // camera.
        if (mCamera != null) {
            return;
        }
        try {
            mCamera = Camera.open();
            if (mCamera == null) {
                return;
            }
            // Rotates only the on-screen preview for portrait; frame bytes stay in sensor
            // orientation, which is why decode can also try a turned frame.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
            // One-shot delivery sends a single frame, and the next is requested only after that
            // frame is decoded, so at most one frame is in flight.
            mCamera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            e.printStackTrace();
            // Releases a partly opened camera so a later openCamera can try again.
            closeCamera();
        }
    }

    private void closeCamera() {
        if (mCamera != null) {
            // Clears the callback before stopping and releasing, so no frame arrives for a
            // released camera.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // The preview size is read while the camera is still open; the worker only needs the
        // numbers.
        Camera.Size size = camera.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        // Null after onDestroy; the frame is dropped and no further frame is requested.
        if (mDecodeHandler == null) {
            return;
        }
        mDecodeHandler.post(new Runnable() {
            @Override
            public void run() {
                final Result result = decode(data, width, height);
                // Back on the main thread: no code asks for another frame, a code goes to
                // onResult.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            onResult(result.getText());
                        } else {
                            // Keeps the frame loop going; it stops by itself once the camera is
                            // closed.
                            requestNextFrame();
                        }
                    }
                });
            }
        });
    }

    /** Decodes one NV21 frame of the given size; null when it holds no code. */
    public Result decode(byte[] data, int width, int height) {
        Result result = decodeFrame(data, width, height);
        if (result == null && isSupportVerticalCode) {
            // Copies only the luminance plane (width*height bytes), turned 90° clockwise: pixel
            // (x, y) goes to row x, column height-1-y. For width 4 and height 2, data[0] lands at
            // index 0*2+2-0-1 = 1.
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    rotated[x * height + height - y - 1] = data[x + y * width];
                }
            }
            // Width and height swap because the turned frame is height pixels wide.
            result = decodeFrame(rotated, height, width);
        }
        return result;
    }

    private Result decodeFrame(byte[] data, int width, int height) {
        int left = 0, top = 0, w = width, h = height;
        if (!isFullScreenScan) {
            // The centre square of the frame, as the viewfinder draws it.
            int side = Math.min(width, height) * 5 / 8;
            // For example, a 1280x720 preview gives side 450, left 415 and top 135.
            left = (width - side) / 2;
            top = (height - side) / 2;
            w = side;
            h = side;
        }
        // The last argument false means the frame is not mirrored horizontally.
        LuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, left, top, w, h, false);
        Result result = decodeSource(source);
        if (result == null && isSupportLuminanceInvert) {
            // The inverted source turns light-on-dark codes into dark-on-light ones for a second
            // try.
            result = decodeSource(source.invert());
        }
        return result;
    }

    private Result decodeSource(LuminanceSource source) {
        try {
            return mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (Exception e) {
            return null;
        } finally {
            // The reset runs after a hit, a miss or an exception alike, so state from one attempt
            // never carries into the next.
            mReader.reset();
        }
    }

    private void requestNextFrame() {
        if (mCamera != null) {
            mCamera.setOneShotPreviewCallback(this);
        }
    }

    private void onResult(String text) {
        if (isVibrate) {
            Vibrator vibrator = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(200L);
            }
        }
        // The result counts as taken only if a callback is set and returns true.
        boolean taken = mOnCaptureCallback != null && mOnCaptureCallback.onResultCallback(text);
        // Continuous scan wins over finishing: it always asks for the next frame and never closes
        // the activity.
        if (isContinuousScan) {
            requestNextFrame();
        } else if (!taken && isFinishActivity) {
            mActivity.finish();
        }
    }
}
