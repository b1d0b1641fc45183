/*
 * Shows the camera preview in a draggable overlay window while the service runs. onCreate prepares
 * window parameters sized by orientation, a TextureView and the capture controller, whose surface
 * callback starts the preview. Each onStartCommand marks the service started and, on Android M and
 * later with overlay permission, inflates the layout, adds it to the WindowManager and wires the
 * TextureView into the capture pipeline. The static helpers start, stop and toggle the service by
 * isStarted, and onDestroy stops and releases the controller, then removes the window if it is
 * attached.
 */
package com.youku.youkulive.room.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.youku.laifeng.baselib.utils.UIUtil;
import com.youku.ykmediasdk.beautyview.MediaSDKBeautyMainView;
import com.youku.ykmediasdk.capture.YKMCaptureController;
import com.youku.ykmediasdk.listener.YKMTextureViewListener;
import com.youku.ykmediasdk.utils.YKMTypeDefs;
import com.youku.youkulive.room.actor.R;

public class LFFloatingVideoService extends Service {

    public static final String MNNAuthCode = "YOUR_MNN_AUTH_CODE";

    private FrameLayout mCaptureView;
    private YKMCaptureController mCapture;
    private TextureView mTextureView;
    private MediaSDKBeautyMainView mBeautyView;
    private WindowManager windowManager;
    /**
     * Set in onStartCommand and cleared only in onDestroy, so stop leaves it true until the
     * service is actually destroyed.
     */
    public static boolean isStarted = false;
    private View displayCameraContainer;
    private WindowManager.LayoutParams layoutParams;

    @Override
    public void onCreate() {
        super.onCreate();
        // 获取WindowManager服务
        windowManager = (WindowManager) getSystemService(LFFloatingVideoService.WINDOW_SERVICE);
        // 设置LayoutParam
        layoutParams = new WindowManager.LayoutParams();
        // Android O and later require TYPE_APPLICATION_OVERLAY for app overlays; older versions
        // use TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // NOT_FOCUSABLE leaves key input with the app underneath, and NOT_TOUCH_MODAL passes
        // touches outside the window to the windows behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        // Portrait gives a 99 by 176 dp window; any other orientation swaps the two sizes.
        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams.width = UIUtil.dip2px(99);
            layoutParams.height = UIUtil.dip2px(176);
        } else {
            layoutParams.width = UIUtil.dip2px(176);
            layoutParams.height = UIUtil.dip2px(99);
        }

        // With LEFT|TOP gravity, the left edge is placed 99 dp from the screen's right edge, so a
        // portrait window of 99 dp width sits flush right; y is 300 pixels from the top.
        layoutParams.x = UIUtil.getScreenWidth(this) - UIUtil.dip2px(99);
        layoutParams.y = 300;

        configPreviewView();

        mCapture = new YKMCaptureController(this);
        mBeautyView = mCapture.getBeautyView();
        // The preview starts only once the TextureView's surface exists, which happens after
        // showFloatingWindow attaches the view.
        mCapture.setSurfaceListener(new YKMTextureViewListener() {
            @Override
            public void onSurfaceAvailable() {
                mCapture.startPreview();
            }
        });
    }

    @Override
    public void onDestroy() {
        isStarted = false;

        mCapture.stopPreview();
        mCapture.release();
        mCapture = null;

        releasePreviewView();

        if (displayCameraContainer != null && displayCameraContainer.getParent() != null) {
            windowManager.removeView(displayCameraContainer);
        }

        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Flips the window by isStarted: it starts the service when not started and stops it
     * otherwise.
     */
    public static void handleVideoWindow(Context context) {
        if (isStarted) {
            stop(context);
        } else {
            start(context);
        }
    }


    public static void start(Context context) {
        if (!isStarted) {
            Intent intent = new Intent(context, LFFloatingVideoService.class);
            context.startService(intent);
        }
    }


    public static void stop(Context context) {
        if (isStarted) {
            Intent intent = new Intent(context, LFFloatingVideoService.class);
            context.stopService(intent);
        }
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        isStarted = true;
        showFloatingWindow();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * The window size is swapped only when the container exists with layout params, and it is
     * re-laid out only while attached. The display rotation is then passed to the camera, and only
     * ROTATION_0 sets the screen lock state to true.
     */
    public void onConfigurationChanged(Configuration config) {
        if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (displayCameraContainer != null) {
                if (displayCameraContainer.getLayoutParams() != null) {
                    layoutParams.width = UIUtil.dip2px(99);
                    layoutParams.height = UIUtil.dip2px(176);
                }
            }
        } else {
            if (displayCameraContainer != null) {
                if(displayCameraContainer.getLayoutParams() != null){
                    layoutParams.width = UIUtil.dip2px(176);
                    layoutParams.height = UIUtil.dip2px(99);
                }
            }
        }
        // 悬浮窗未显示时不更新布局
        if (displayCameraContainer != null && displayCameraContainer.getParent() != null) {
            windowManager.updateViewLayout(displayCameraContainer, layoutParams);
        }
        int deviceRotation = ((WindowManager) getSystemService(WINDOW_SERVICE))
                .getDefaultDisplay().getRotation();
        // 设置当前屏幕显示旋转角度
        mCapture.setCameraDisplayRotation(deviceRotation);
        if (deviceRotation == Surface.ROTATION_0) {
            // 开启lockScreen
            mCapture.setScreenLockStateForCamera(true);
        } else {
            mCapture.setScreenLockStateForCamera(false);
        }
        super.onConfigurationChanged(config);
    }

    /**
     * Below Android M, or without overlay permission, nothing is shown, although isStarted is
     * already true. The TextureView is added to the frame last, and its surface callback then
     * starts the preview. A framebuffer scale of 0.5 halves each dimension, so a 1080 by 1920
     * frame renders at 540 by 960.
     */
    private void showFloatingWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) {
                // 获取浮动窗口视图所在布局
                LayoutInflater layoutInflater = LayoutInflater.from(this);
                displayCameraContainer = layoutInflater.inflate(R.layout.lf_actor_video_window_layout, null);
                mCaptureView = (FrameLayout) displayCameraContainer.findViewById(R.id.root_view);
                displayCameraContainer.setOnTouchListener(new FloatingOnTouchListener());
                windowManager.addView(displayCameraContainer, layoutParams);
                mCapture.setRenderView(mTextureView);
                mCapture.setupPipeline(YKMTypeDefs.PipelineType.PIPELINE_CAMERA_ONLY_PREVIEW);
                // MNN 授权码
                mCapture.setMNNAuthCode(MNNAuthCode);

                // 手动修改FBO分辨率
                mCapture.setFramebufferScale(0.5f, 0.5f);

                mCaptureView.addView(mTextureView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }


    /**
     * On ACTION_DOWN the raw screen position is stored. Each ACTION_MOVE adds the change since the
     * last event to the window position; for example, going from (100, 500) to (130, 480) moves
     * the window by +30 in x and -20 in y. Returning true keeps the whole gesture for this view.
     */
    private class FloatingOnTouchListener implements View.OnTouchListener {
        private int x;
        private int y;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    x = (int) event.getRawX();
                    y = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int nowX = (int) event.getRawX();
                    int nowY = (int) event.getRawY();
                    int movedX = nowX - x;
                    int movedY = nowY - y;
                    x = nowX;
                    y = nowY;
                    layoutParams.x = layoutParams.x + movedX;
                    layoutParams.y = layoutParams.y + movedY;

                    windowManager.updateViewLayout(view, layoutParams);
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    /**
     * Creates the TextureView only if none exists, so repeated calls keep the same view.
     */
    private void configPreviewView(){
        if(mTextureView == null){
            mTextureView = new TextureView(this);
        }
    }

    private void releasePreviewView(){
        mTextureView = null;
    }
}
