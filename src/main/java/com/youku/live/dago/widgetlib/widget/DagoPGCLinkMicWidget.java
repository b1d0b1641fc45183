/*
 * Switches a live room between normal playback and a link-mic (RTC) view. It owns a full-screen
 * layout that it hands to a lazily created LinkMicV2, whose success callbacks change
 * mCurrentBusType through switchDagoBiz. Each switch shows either the link-mic layout or the first
 * "LivePlayback" widget's view, hides the other, and publishes a start-or-stop flag to the engine
 * data store. Lifecycle, permission, configuration, back-press and orientation events are
 * forwarded to the link-mic object, and the preview restart and back handling apply only in RTC
 * mode. destroy clears the engine data keys and resets the state.
 */
package com.youku.live.dago.widgetlib.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.taobao.android.modular.MLog;
import com.taobao.tao.log.TLog;
import com.youku.live.arch.utils.ViewUtils;
import com.youku.live.dago.widgetlib.compat.LinkMicCompat;
import com.youku.live.dago.widgetlib.compat.LinkMicV2;
import com.youku.live.dago.widgetlib.foundation.access.Live;
import com.youku.live.dago.widgetlib.linkmic.bean.RtcError;
import com.youku.live.dago.widgetlib.linkmic.protocol.ILinkMicCallback;
import com.youku.live.dago.widgetlib.wedome.utils.UIUtils;
import com.youku.live.widgets.ActivityLifecycleState;
import com.youku.live.widgets.impl.BaseWidget;
import com.youku.live.widgets.protocol.IDataHandler;
import com.youku.live.widgets.protocol.IWidget;
import com.youku.live.widgets.protocol.activity.IActivityBackPressedListener;
import com.youku.live.widgets.protocol.activity.IActivityConfigurationChangedListener;
import com.youku.live.widgets.protocol.activity.IActivityLifecycleStateChangedListener;
import com.youku.live.widgets.protocol.activity.IActivityRequestPermissionsResultListener;

import java.util.List;

/*
    连麦组件,负责在连麦画面与普通播放画面之间切换
 */
public class DagoPGCLinkMicWidget extends BaseWidget implements IDataHandler, ILinkMicCallback, IActivityLifecycleStateChangedListener, IActivityRequestPermissionsResultListener, IActivityBackPressedListener, IActivityConfigurationChangedListener {


    public static final String WIDGET_NAME = "PGCLinkMic";
    public static final String WIDGET_ID = "PGCLinkMic";
    /**
     * This engine data key is set to true on return to normal playback and to false on entering
     * RTC, in switchDagoBiz.
     */
    public static final String DAGO_LIVE_START_OR_STOP_PROP = "dagoLiveStartOrStopProp";

    /**
     * These are the values mCurrentBusType takes: 0 is the ordinary playback view and 1 is the
     * link-mic view.
     */
    public static final int DAGO_BUS_NORMAL_PLAY = 0;
    public static final int DAGO_BUS_RTC = 1;

    private FrameLayout mRootView;
    private RelativeLayout mLinkMicLayout;
    private OrientationEventListener mOrientationListener;

    /**
     * Created on first use by getLinkMicCompat and set to null in destroy, so other code reads it
     * through getLinkMicCompat.
     */
    private LinkMicCompat mLinkMicCompat;

    /**
     * Starts in normal playback, is changed only by switchDagoBiz, and is reset by destroy. It
     * gates the lifecycle and back-press handling.
     */
    private int mCurrentBusType = DAGO_BUS_NORMAL_PLAY;
    /**
     * Mirrors willAppear and willDisappear and is passed to the link-mic object each time it
     * changes.
     */
    private boolean isActive = false;

    @Override
    public View initHostView(Context context) {

        //初始化layout
        mRootView = new FrameLayout(context);

        // The link-mic layout must exist before initWithNothing runs, because that call builds
        // LinkMicV2 with mLinkMicLayout; reversing the order would pass null.
        mLinkMicLayout = new RelativeLayout(context);
        mLinkMicLayout.setBackgroundColor(0xFF393451);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mRootView.addView(mLinkMicLayout, layoutParams);

        //初始化数据
        initWithNothing();

        //初始化 mOrientationListener
        mOrientationListener = new OrientationEventListener(context, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (getLinkMicCompat() != null) {
                    getLinkMicCompat().onOrientationChanged(orientation);
                }
            }
        };

        // On a device that cannot detect orientation the listener stays disabled, so the link-mic
        // object then receives no orientation updates.
        if (mOrientationListener.canDetectOrientation()) {
            mOrientationListener.enable();
        } else {
            mOrientationListener.disable();
        }

        // The layout stays hidden until a successful onMicResult switches to RTC mode.
        mLinkMicLayout.setVisibility(View.GONE);

        MLog.e("tianzhu", "initHostView");
        return mRootView;
    }

    @Override
    public void onDataChanged(String key, Object oldObject, Object newObject) {
    }

    /**
     * Publishes the link-mic object under dagoLinkMicComponentHandlerProp, and the call through
     * getLinkMicCompat also creates it on first use.
     */
    private void initWithNothing() {
        getEngineInstance().putData("dagoLinkMicComponentHandlerProp", getLinkMicCompat());
    }

    /**
     * Sets five engine data keys to null, including the handler key that initWithNothing
     * published.
     */
    private void releaseWithNothing() {
        getEngineInstance().putData("dago_data_center_key_mic_module_listener", null);
        getEngineInstance().putData("dagoLinkMicComponentHandlerProp", null);

        getEngineInstance().putData("dago_data_center_key_mic_weex_module", null);

        getEngineInstance().putData("dago_data_center_key_mic_module", null);
        getEngineInstance().putData("dago_data_center_key_mic_layout", null);
    }

    @Override
    public void willAppear() {
        TLog.logi("android_linkmic_v2", "willAppear");
        isActive = true;
        if (getLinkMicCompat() != null) {
            getLinkMicCompat().setActive(isActive);
        }
    }

    @Override
    public void willDisappear() {
        TLog.logi("android_linkmic_v2", "willDisappear getLinkMicCompat().getLiveState()=" + getLinkMicCompat().getLiveState());
        isActive = false;
        if (getLinkMicCompat() != null) {
            getLinkMicCompat().setActive(isActive);
            // Leaving the screen while connecting or living calls offMic. If an offMicResult(true)
            // then arrives, it switches the widget back to normal playback.
            if (getLinkMicCompat().getLiveState() == Live.STATE_CONNECTING
                    || getLinkMicCompat().getLiveState() == Live.STATE_LIVING) {
                getLinkMicCompat().offMic();
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        MLog.e("tianzhu", "destroy");

        // The data keys are cleared before the link-mic object is destroyed and dropped.
        releaseWithNothing();

        if (getLinkMicCompat() != null) {
            getLinkMicCompat().onDestroy();
            mLinkMicCompat = null;
        }

        if (mOrientationListener != null) {
            mOrientationListener.disable();
            mOrientationListener = null;
        }

        // Resetting these fields means a later use starts in normal playback and inactive.
        mCurrentBusType = DAGO_BUS_NORMAL_PLAY;
        isActive = false;
    }

    @Override
    public void onActivityLifecycleStateChanged(ActivityLifecycleState state) {
        if (state != null) {
            switch (state) {
                case STARTED:
                    MLog.e("tianzhu", "onActivityStarted");
                    // Preview restarts only in RTC mode, which pairs it with stopPreview in the
                    // STOPPED case.
                    if (getLinkMicCompat() != null && mCurrentBusType == DAGO_BUS_RTC) {
                        getLinkMicCompat().startPreview(true, null, null);
                    }
                    // In RTC mode the activity is forced to landscape on start. The host context
                    // is cast to Activity here, so mRootView must have been built from an Activity
                    // context.
                    if (mCurrentBusType == DAGO_BUS_RTC && UIUtils.getCurrentOrientation(mRootView.getContext()) != Configuration.ORIENTATION_LANDSCAPE) {
                        ViewUtils.forceActivityOrientationLandscape((Activity) mRootView.getContext());
                    }
                    break;
                case STOPPED:
                    MLog.e("tianzhu", "onActivityStopped");
                    if (getLinkMicCompat() != null && mCurrentBusType == DAGO_BUS_RTC) {
                        getLinkMicCompat().stopPreview(null);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onActivityRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (getLinkMicCompat() != null) {
            getLinkMicCompat().onActivityRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityConfigurationChanged(Configuration config) {
        if (getLinkMicCompat() != null) {
            getLinkMicCompat().onActivityConfigurationChanged(config);
        }
    }

    @Override
    public boolean onActivityBackPressed() {
        // Back is consumed, returning true, only in RTC mode, where the link-mic object handles
        // it; otherwise false lets the host handle it.
        if (getLinkMicCompat() != null && mCurrentBusType == DAGO_BUS_RTC) {
            getLinkMicCompat().onBackPressed();
            return true;
        }
        return false;
    }

    private LinkMicCompat getLinkMicCompat() {
        if (mLinkMicCompat == null) {
            mLinkMicCompat = new LinkMicV2(getEngineInstance(), mLinkMicLayout, this);
        }
        return mLinkMicCompat;
    }

    @Override
    public void onMicResult(boolean bResult, RtcError error) {
        TLog.logi("android_linkmic", "onMicResult:" + bResult + (error == null ? "" : ";" + error.toString()));
        // Only a successful connect changes mode; a failure is logged and the view stays as it is.
        if (bResult) {
            switchDagoBiz(DAGO_BUS_RTC);
        }
    }

    @Override
    public void offMicResult(boolean bResult, RtcError error) {
        TLog.logi("android_linkmic", "offMicResult:" + bResult + (error == null ? "" : ";" + error.toString()));
        if (bResult) {
            switchDagoBiz(DAGO_BUS_NORMAL_PLAY);
        }
    }

    @Override
    public void onRtcError(RtcError error) {
        TLog.logi("android_linkmic", "onRtcError:" + (error == null ? "" : error.toString()));

    }

    @Override
    public void onBye() {
        // Switches back to normal playback without checking any result.
        switchDagoBiz(DAGO_BUS_NORMAL_PLAY);
    }

    @Override
    public void previewResult(boolean result) {
        // Forwards the preview outcome to the engine data store under dagoPreviewResultEvent.
        getEngineInstance().putData("dagoPreviewResultEvent", result);
    }

    private void switchDagoBiz(int type) {
        TLog.loge("android_linkmic", "PGCLinkMic switch bizType from " + mCurrentBusType + " to " + type);
        // A request for the current mode does nothing beyond the log, so onBye arriving after
        // offMicResult(true) causes no second toggle.
        if (mCurrentBusType != type) {
            mCurrentBusType = type;

            IWidget dagoWidget = null;
            List<IWidget> playWidgetList = getEngineInstance().findWidgetsByName("LivePlayback");
            // Only the first widget named LivePlayback is toggled; if none is found, only the
            // link-mic layout and the data flag change.
            if (playWidgetList != null && playWidgetList.size() > 0) {
                dagoWidget = playWidgetList.get(0);
            }

            // In normal play the link-mic layout is hidden, the playback view is shown and the
            // flag is true; RTC does the reverse with the flag false.
            if (mCurrentBusType == DAGO_BUS_NORMAL_PLAY) {
                mLinkMicLayout.setVisibility(View.GONE);
                if (dagoWidget != null) {
                    View rootView = dagoWidget.getHostView();
                    rootView.setVisibility(View.VISIBLE);
                }
                getEngineInstance().putData(DAGO_LIVE_START_OR_STOP_PROP, true);
            } else if (mCurrentBusType == DAGO_BUS_RTC) {
                mLinkMicLayout.setVisibility(View.VISIBLE);
                if (dagoWidget != null) {
                    View rootView = dagoWidget.getHostView();
                    rootView.setVisibility(View.GONE);
                }
                getEngineInstance().putData(DAGO_LIVE_START_OR_STOP_PROP, false);
            }
        }
    }
}
