/*
 * Scans QR codes with a camera capture helper and uses a scanned RTMP screen URL to push this
 * phone's screen as a live stream. A result containing both "rtmp:" and "screen" stores the URL,
 * releases the camera, and flips the ViewSwitcher to its projection page. It then probes the URL's
 * host over the network. If the host is reachable the start button is enabled; tapping it asks for
 * screen capture permission, and the granted MediaProjection goes to the room controller, which
 * pushes to the scanned URL at the chosen gear while a floating menu service is started and bound.
 * The start button's tag alternates between "screen_projection" and "home", so one button either
 * requests projection or sends the user to the launcher, and RTC errors from the controller come
 * back through IScanMiracastListener.
 */
package com.youku.youkulive.room.scan;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.BitmapDrawable;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.youku.laifeng.baselib.zxing.CaptureHelper;
import com.youku.laifeng.baselib.zxing.OnCaptureCallback;
import com.youku.laifeng.baselib.zxing.util.ViewfinderView;
import com.youku.laifeng.baseutil.widget.dialog.LFDialog;
import com.youku.live.dago.widgetlib.linkmic.bean.RtcError;
import com.youku.ykmediasdk.listener.YKMNetworkListener;
import com.youku.ykmediasdk.utils.YKMNetworkUtils;
import com.youku.youkulive.api.mtop.youku.live.com.PushStreamInfo2;
import com.youku.youkulive.room.actor.ActorRoomActivity;
import com.youku.youkulive.room.actor.R;
import com.youku.youkulive.room.controller.ActorRoomController;
import com.youku.youkulive.room.manager.LiveTagManager;
import com.youku.youkulive.room.preview.LiveShowType;
import com.youku.youkulive.room.preview.util.LFActorDialogUtil;
import com.youku.youkulive.room.service.LFFloatingMenuService;
import com.youku.youkulive.room.util.ControllerHelper;
import com.youku.youkulive.uikit.toast.ToastUtil;
import com.youku.youkulive.utils.MyLog;
import com.youku.youkulive.utils.ParseUtils;

import java.util.List;

/**
 * The host must be an ActorRoomActivity, because onAttach casts the context and onCreateView takes
 * the room controller from it.
 */
public class ActorScanCaptureFragment extends Fragment implements OnCaptureCallback, View.OnClickListener, IScanMiracastListener {
    public static final String KEY_RESULT = "SCAN_RESULT";
    public static final String VIEW_TAG_HOME = "home";
    public static final String VIEW_TAG_SCREEN_PROJECT = "screen_projection";
    private static final int NOTIFICATION_ID = android.os.Process.myPid();
    private ActorRoomActivity mActorRoomActivity;
    private ActorRoomController mActorRoomController;
    private ImageView mBackBtn;
    private TextView mBtnDefinitionSelect;
    private TextView mBtnStartScreenProject;
    private TextView mBtnStopScreenProject;
    private CaptureHelper mCaptureHelper;
    /**
     * Current definition gear, from 1 for smooth to 5 for 8M blu-ray as mapped by the popup. It
     * starts at 3, and startScreenProjection reads it to set push quality.
     */
    private int mGear = 3;
    private LFFloatingMenuService mFloatMenuService;
    /**
     * Lets unbindService run from the stop button, onRtcError and onDestroy while unbinding only
     * when a bind was made.
     */
    private boolean isFloatServiceBound = false;
    String mHost;
    private MediaProjection mMediaProjection;
    private MediaProjectionManager mProjectionManager;
    private View mRootView;
    /**
     * Set only by an accepted scan. onRtcError checks it for emptiness to choose between going
     * back to the scanner and re-probing the same host.
     */
    String mRtmpUrl;
    private SurfaceView surfaceView;
    private ViewSwitcher mScreenProjectionSwitcher;
    private TextView mScreenState;
    private TextView mScreenStateMsg;
    private PopupWindow mSelectDefinitionPopWindow;
    private TextView mWifiName;
    private ViewfinderView viewfinderView;

    /**
     * Maps popup item ids to gears 1 to 5. Any other id, such as cancel, keeps the current gear
     * but still reapplies it and closes the popup. With no controller the gear is left alone and
     * only the popup closes.
     */
    private View.OnClickListener mSelectDefinitionClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            int key = v.getId();
            int gear = ActorScanCaptureFragment.this.mGear;
            if (ActorScanCaptureFragment.this.mActorRoomController != null) {
                if (key == R.id.lf_dialog_definition_smooth) {
                    gear = 1;
                } else if (key == R.id.lf_dialog_definition_hd) {
                    gear = 2;
                } else if (key == R.id.lf_dialog_definition_shd) {
                    gear = 3;
                } else if (key == R.id.lf_dialog_definition_blu_ray4m) {
                    gear = 4;
                } else if (key == R.id.lf_dialog_definition_blu_ray8m) {
                    gear = 5;
                }
                ActorScanCaptureFragment.this.mGear = gear;
                ActorScanCaptureFragment.this.switchDefinition(gear);
            }
            if (ActorScanCaptureFragment.this.mSelectDefinitionPopWindow != null) {
                ActorScanCaptureFragment.this.mSelectDefinitionPopWindow.dismiss();
            }
        }
    };
    /**
     * After binding, gives the service the activity plus the room's live id (parsed to long) and
     * title; this relies on mActorRoomController having been set in onCreateView.
     */
    private ServiceConnection mFloatMenuServiceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) {
            ActorScanCaptureFragment.this.mFloatMenuService = ((LFFloatingMenuService.LFFloatMenuBinder) service).getService();
            ActorScanCaptureFragment.this.mFloatMenuService.setActivity(ActorScanCaptureFragment.this.getActivity());
            ActorScanCaptureFragment.this.mFloatMenuService.setRoomInfo(ParseUtils.parse2Long(ActorScanCaptureFragment.this.mActorRoomController.getLiveId()), ActorScanCaptureFragment.this.mActorRoomController.getLiveTitle());
        }

        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * The arguments bundle is empty; all state comes from the host activity's controller.
     */
    public static ActorScanCaptureFragment newInstance() {
        Bundle args = new Bundle();
        ActorScanCaptureFragment fragment = new ActorScanCaptureFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        this.mActorRoomActivity = (ActorRoomActivity) context;
    }

    /**
     * isContentView always returns true, so the root view is always inflated. Registering as the
     * controller's miracast listener is what routes onRtcError here, and onDestroy clears it.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (isContentView(getLayoutId())) {
            this.mRootView = inflater.inflate(getLayoutId(), container, false);
        }
        this.mActorRoomController = this.mActorRoomActivity.getActorRoomController();
        this.mActorRoomController.setScanMiracastListener(this);
        initUI();
        return this.mRootView;
    }

    // Asks for screen capture permission; the result arrives in onActivityResult with request code 14.
    private boolean checkMediaProjection() {
        // Below API 21 nothing is requested, so tapping start has no effect.
        if (Build.VERSION.SDK_INT < 21) {
            return false;
        }
        startActivityForResult(((MediaProjectionManager) this.mActorRoomActivity.getSystemService(Context.MEDIA_PROJECTION_SERVICE)).createScreenCaptureIntent(), 14);
        return true;
    }

    /**
     * initCapture must run after surfaceView and viewfinderView are found, since the helper is
     * built around them. The start button begins disabled at 60% alpha until checkConnection
     * succeeds. Its screen_projection tag makes the first tap request permission.
     */
    public void initUI() {
        this.surfaceView = (SurfaceView) this.mRootView.findViewById(R.id.surfaceView);
        this.viewfinderView = (ViewfinderView) this.mRootView.findViewById(R.id.viewfinderView);
        this.mBackBtn = (ImageView) this.mRootView.findViewById(R.id.iv_back);
        this.mBackBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ActorScanCaptureFragment.this.mActorRoomActivity.onBackPressed();
            }
        });
        initCapture();
        this.mScreenProjectionSwitcher = (ViewSwitcher) this.mRootView.findViewById(R.id.screen_project_swticher);
        this.mBtnDefinitionSelect = (TextView) this.mRootView.findViewById(R.id.tv_definition_selection);
        this.mScreenState = (TextView) this.mRootView.findViewById(R.id.tv_connect_state);
        this.mScreenStateMsg = (TextView) this.mRootView.findViewById(R.id.tv_connect_state_msg);
        this.mBtnStartScreenProject = (TextView) this.mRootView.findViewById(R.id.tv_start_screen_projection);
        this.mBtnStartScreenProject.setTag(VIEW_TAG_SCREEN_PROJECT);
        this.mBtnStopScreenProject = (TextView) this.mRootView.findViewById(R.id.tv_stop_screen_projection);
        this.mWifiName = (TextView) this.mRootView.findViewById(R.id.tv_connect_wifi_name);
        this.mBtnDefinitionSelect.setOnClickListener(this);
        this.mBtnDefinitionSelect.setText(getDefinitionName(this.mGear));
        this.mBtnStartScreenProject.setOnClickListener(this);
        this.mBtnStopScreenProject.setOnClickListener(this);
        this.mBtnStartScreenProject.setEnabled(false);
        this.mBtnStartScreenProject.setAlpha(0.6f);
    }

    private void initCapture() {
        // Because the activity isn't finished on a result and scanning is continuous, every decode
        // reaches onResultCallback while the camera keeps running.
        this.mCaptureHelper = new CaptureHelper(this, this.surfaceView, this.viewfinderView, null);
        this.mCaptureHelper.setFinishActivity(false);
        this.mCaptureHelper.setOnCaptureCallback(this);
        this.mCaptureHelper.onCreate();
        this.mCaptureHelper.vibrate(true).fullScreenScan(true).supportVerticalCode(true).supportLuminanceInvert(true).continuousScan(true);
    }

    /**
     * Unlike releaseScan there is no null check, so this must only run while a helper exists, as
     * it does right after an accepted scan.
     */
    private void releaseCapture() {
        this.mCaptureHelper.onPause();
        this.mCaptureHelper.onDestroy();
        this.mCaptureHelper = null;
    }

    public void onClick(View v) {
        if (v.getId() == R.id.tv_definition_selection) {
            showDefinitionListView();
        } else if (v.getId() == R.id.tv_start_screen_projection) {
            // String.valueOf turns a null tag into "null", which falls to the home branch.
            if (VIEW_TAG_SCREEN_PROJECT.equals(String.valueOf(v.getTag()))) {
                checkMediaProjection();
            } else {
                // Tag "home" means projection is running, so this only opens the launcher and the
                // stream keeps going.
                Intent home = new Intent();
                home.setAction(Intent.ACTION_MAIN);
                home.addCategory(Intent.CATEGORY_HOME);
                startActivity(home);
            }
        } else if (v.getId() == R.id.tv_stop_screen_projection) {
            // Releases the floating menu service, stops the push engine, hides this button and
            // re-arms the start button to request projection. The switcher stays on the projection
            // page.
            unbindService();
            this.mActorRoomController.endEngine();
            v.setVisibility(View.GONE);
            this.mBtnStartScreenProject.setTag(VIEW_TAG_SCREEN_PROJECT);
            this.mBtnStartScreenProject.setText("开始投屏");
        }
    }

    /**
     * Teardown for callers outside the fragment. It frees the camera only if it is still held, so
     * a helper already released by a scan is skipped, and it always stops the engine.
     */
    public void releaseScan() {
        if (this.mCaptureHelper != null) {
            this.mCaptureHelper.onPause();
            this.mCaptureHelper.onDestroy();
            this.mCaptureHelper = null;
        }
        this.mActorRoomController.endEngine();
    }

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String ssid = null;
        // If there is no connection info, ssid stays null and the label shows "null".
        WifiInfo wifiInfo = ((WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        if (wifiInfo != null) {
            ssid = wifiInfo.getSSID();
        }
        MyLog.d("actor-scan", "wifi SDK 111 = " + ssid);
        // When the SSID is hidden, fall back to the configured network with the same id.
        if (ssid != null && ssid.contains("unknown ssid")) {
            int netId = wifiInfo.getNetworkId();
            List<WifiConfiguration> configNetworks = ((WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConfiguredNetworks();
            if (configNetworks != null && configNetworks.size() > 0) {
                // There is no break, so if several configured networks share the id, the last
                // match wins.
                for (WifiConfiguration configNet : configNetworks) {
                    if (configNet.networkId == netId) {
                        ssid = configNet.SSID;
                        MyLog.d("actor-scan", "wifi SDK 222 = " + ssid);
                    }
                }
            }
        }
        this.mWifiName.setText("已链接Wi-Fi：" + ssid);
    }

    /**
     * On confirm, a good network picks gear 3 and a poor one picks gear 1. Only mGear and the
     * label change, so a stream already pushing keeps its quality until the next start.
     */
    public void showSwitchDefinitionDialog(final boolean netStateGood) {
        LFActorDialogUtil.showSwitchDefinitionDialog(netStateGood, getContext(), new LFDialog.OnClickListener() {
            public void onClick() {
                if (netStateGood) {
                    ActorScanCaptureFragment.this.switchDefinition(3);
                } else {
                    ActorScanCaptureFragment.this.switchDefinition(1);
                }
            }
        });
    }

    public boolean isContentView(@LayoutRes int layoutId) {
        return true;
    }

    public int getLayoutId() {
        return R.layout.lf_actor_scan_capture;
    }

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Records this fragment's tag as the current live tag in the LiveTagManager singleton.
        LiveTagManager.getInstance().setLiveTag(getTag());
        if (this.mCaptureHelper != null) {
            this.mCaptureHelper.onCreate();
        }
    }

    public void onResume() {
        super.onResume();
        // The helper is null while the projection page is shown, so camera lifecycle calls are
        // skipped there.
        if (this.mCaptureHelper != null) {
            this.mCaptureHelper.onResume();
        }
    }

    public void onPause() {
        super.onPause();
        if (this.mCaptureHelper != null) {
            this.mCaptureHelper.onPause();
        }
    }

    public void onDestroy() {
        super.onDestroy();
        if (this.mCaptureHelper != null) {
            this.mCaptureHelper.onDestroy();
        }
        // Detaching the listener stops the controller from calling into this destroyed fragment.
        // unbindService also stops the floating service.
        if (this.mActorRoomController != null) {
            this.mActorRoomController.setScanMiracastListener(null);
        }
        unbindService();
    }

    /**
     * An empty result is ignored silently, and any result without both markers shows a toast.
     * Always returns true.
     */
    public boolean onResultCallback(String result) {
        MyLog.e("actor-scan", "onResultCallback SCAN URL = " + result);
        if (!TextUtils.isEmpty(result)) {
            if (result.contains("rtmp:") && result.contains("screen")) {
                this.mRtmpUrl = result;
                // switchView releases the camera before the host probe starts, so scanning stops
                // as soon as a valid code is read.
                switchView(true);
                this.mScreenState.setText("连接中");
                this.mScreenStateMsg.setText("局域网检测中，请稍等…");
                this.mHost = Uri.parse(result).getHost();
                checkConnection();
            } else {
                ToastUtil.showCenterToast(this.mActorRoomActivity, "二维码无效，请重新扫码");
            }
        }
        return true;
    }

    /**
     * UI changes are posted to mRootView because the listener may not run on the main thread. On
     * success the start button is enabled; on failure a toast shows and switchView(false) returns
     * to the scanner with a new capture helper.
     */
    private void checkConnection() {
        YKMNetworkUtils.checkServerConnectionForScreenMirror(this.mHost, new YKMNetworkListener() {
            public void onConnectResult(final boolean isSuccess) {
                MyLog.d("actor-scan", "isSuccess= " + isSuccess);
                ActorScanCaptureFragment.this.mRootView.post(new Runnable() {
                    public void run() {
                        if (isSuccess) {
                            ActorScanCaptureFragment.this.mBtnStartScreenProject.setEnabled(true);
                            ActorScanCaptureFragment.this.mBtnStartScreenProject.setAlpha(1.0f);
                            ActorScanCaptureFragment.this.mScreenState.setText("连接成功");
                            ActorScanCaptureFragment.this.mScreenStateMsg.setText("点击下方的投屏按钮开始投屏吧");
                            return;
                        }
                        ToastUtil.showCenterToast(ActorScanCaptureFragment.this.mActorRoomActivity, "投屏失败，请重试");
                        ActorScanCaptureFragment.this.switchView(false);
                    }
                });
            }
        });
    }

    /**
     * Child 1 is the projection page and child 0 is the scanner, with mirrored animations so pages
     * slide in opposite directions. Going back resets the controls first and then rebuilds the
     * capture helper that releaseCapture set to null.
     */
    private void switchView(boolean toScreenProject) {
        if (toScreenProject) {
            releaseCapture();
            this.mScreenProjectionSwitcher.setInAnimation(getContext(), R.anim.lf_anim_right_fade_in);
            this.mScreenProjectionSwitcher.setOutAnimation(getContext(), R.anim.lf_anim_left_fade_out);
            this.mScreenProjectionSwitcher.setDisplayedChild(1);
            return;
        }
        resetStateToOrigin();
        initCapture();
        this.mScreenProjectionSwitcher.setInAnimation(getContext(), R.anim.lf_anim_left_fade_in);
        this.mScreenProjectionSwitcher.setOutAnimation(getContext(), R.anim.lf_anim_right_fade_out);
        this.mScreenProjectionSwitcher.setDisplayedChild(0);
    }

    /**
     * Restores the button tag, text and visibility, unlocks definition selection, and resets the
     * status texts to the "connecting" wording shown while a probe runs.
     */
    private void resetStateToOrigin() {
        this.mBtnStartScreenProject.setTag(VIEW_TAG_SCREEN_PROJECT);
        this.mBtnStartScreenProject.setText("开始投屏");
        this.mBtnStopScreenProject.setVisibility(View.GONE);
        this.mBtnDefinitionSelect.setEnabled(true);
        this.mBtnDefinitionSelect.setAlpha(1.0f);
        this.mScreenState.setText("连接中");
        this.mScreenStateMsg.setText("局域网检测中，请稍等…");
    }

    /**
     * The popup is built once and reused, and a showing popup is dismissed before it is shown
     * again at the bottom of the root view. The empty BitmapDrawable background together with
     * outside touch lets a tap outside close it.
     */
    private void showDefinitionListView() {
        if (this.mSelectDefinitionPopWindow == null) {
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.lf_dialog_preview_select_definition, null);
            TextView smooth = (TextView) contentView.findViewById(R.id.lf_dialog_definition_smooth);
            TextView hd = (TextView) contentView.findViewById(R.id.lf_dialog_definition_hd);
            TextView shd = (TextView) contentView.findViewById(R.id.lf_dialog_definition_shd);
            TextView mBluRay4M = (TextView) contentView.findViewById(R.id.lf_dialog_definition_blu_ray4m);
            TextView mBluRay8M = (TextView) contentView.findViewById(R.id.lf_dialog_definition_blu_ray8m);
            TextView cancel = (TextView) contentView.findViewById(R.id.lf_dialog_definition_cancel);
            smooth.setOnClickListener(this.mSelectDefinitionClickListener);
            hd.setOnClickListener(this.mSelectDefinitionClickListener);
            shd.setOnClickListener(this.mSelectDefinitionClickListener);
            mBluRay4M.setOnClickListener(this.mSelectDefinitionClickListener);
            mBluRay8M.setOnClickListener(this.mSelectDefinitionClickListener);
            cancel.setOnClickListener(this.mSelectDefinitionClickListener);
            this.mSelectDefinitionPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.mSelectDefinitionPopWindow.setBackgroundDrawable(new BitmapDrawable());
            this.mSelectDefinitionPopWindow.setFocusable(true);
            this.mSelectDefinitionPopWindow.setOutsideTouchable(true);
            this.mSelectDefinitionPopWindow.setAnimationStyle(R.style.yklive_popup_anim);
        }
        if (this.mSelectDefinitionPopWindow.isShowing()) {
            this.mSelectDefinitionPopWindow.dismiss();
        }
        this.mSelectDefinitionPopWindow.showAtLocation(this.mRootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void switchDefinition(int gear) {
        this.mGear = gear;
        this.mBtnDefinitionSelect.setText(getDefinitionName(gear));
    }

    /**
     * Without a controller this returns the fixed "超清" label whatever the gear.
     */
    private String getDefinitionName(int gear) {
        if (this.mActorRoomController != null) {
            return this.mActorRoomController.getGearDesName(gear);
        }
        return "超清";
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 14 && Build.VERSION.SDK_INT >= 21) {
            // A denied or cancelled capture only shows a toast, and the start button keeps asking
            // for projection.
            if (resultCode != Activity.RESULT_OK) {
                ToastUtil.showCenterToast(getActivity(), "投屏失败，未获得录屏权限");
                return;
            }
            this.mProjectionManager = (MediaProjectionManager) this.mActorRoomActivity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            this.mMediaProjection = this.mProjectionManager.getMediaProjection(resultCode, data);
            // The recorder is set up with the projection before startScreenProjection starts the
            // engine.
            this.mActorRoomController.setupScreenRecorder(this.mMediaProjection);
            startScreenProjection();
        }
    }

    /**
     * Switches the controller to miracast type and builds a push descriptor holding only the
     * scanned URL with stream type rtmp. It then starts the engine at mGear with that gear's
     * description. Afterwards it binds the floating menu, turns start into a launcher button,
     * shows stop, and locks definition selection at 60% alpha while the stream runs.
     */
    private void startScreenProjection() {
        this.mActorRoomController.setLiveType(LiveShowType.LIVE_TYPE_MIRACAST);
        PushStreamInfo2.Result.PushStreamDto pushStreamDto = new PushStreamInfo2.Result.PushStreamDto();
        pushStreamDto.rtmpStreamUrl = this.mRtmpUrl;
        pushStreamDto.streamType = "rtmp";
        this.mActorRoomController.startEngine(ControllerHelper.prepareQualification(pushStreamDto, 1L, "1", false, this.mGear, this.mActorRoomController.getGearDes(this.mGear)));
        bindService();
        this.mBtnStartScreenProject.setTag(VIEW_TAG_HOME);
        this.mBtnStartScreenProject.setText("返回手机桌面");
        this.mBtnStopScreenProject.setVisibility(View.VISIBLE);
        this.mBtnDefinitionSelect.setEnabled(false);
        this.mBtnDefinitionSelect.setAlpha(0.6f);
    }

    /**
     * Posted to the UI thread because the controller may report from another thread. With no
     * scanned URL it returns to the scanner. Otherwise it stays on the projection page, re-arms
     * the buttons and re-probes the host so the user can retry without scanning again. Either way
     * the floating service is released.
     */
    public void onRtcError(RtcError rtcError) {
        MyLog.d("actor-scan", "onRtcError= " + rtcError.errMsg);
        this.mRootView.post(new Runnable() {
            public void run() {
                ToastUtil.showCenterToast(ActorScanCaptureFragment.this.mActorRoomActivity, "投屏取消或者失败，请扫码重试");
                if (TextUtils.isEmpty(ActorScanCaptureFragment.this.mRtmpUrl)) {
                    ActorScanCaptureFragment.this.switchView(false);
                } else {
                    ActorScanCaptureFragment.this.mBtnStartScreenProject.setTag(VIEW_TAG_SCREEN_PROJECT);
                    ActorScanCaptureFragment.this.mBtnStartScreenProject.setText("开始投屏");
                    ActorScanCaptureFragment.this.mBtnStopScreenProject.setVisibility(View.GONE);
                    ActorScanCaptureFragment.this.checkConnection();
                }
                ActorScanCaptureFragment.this.unbindService();
            }
        });
    }

    /**
     * True from an accepted scan until a failed probe or an error with no URL switches back to the
     * scanner.
     */
    public boolean isInScreenProjection() {
        return this.mScreenProjectionSwitcher.getDisplayedChild() == 1;
    }

    /**
     * Starts and binds in one call and sets the flag without waiting for onServiceConnected.
     */
    private void bindService() {
        LFFloatingMenuService.startAndBind(getContext(), this.mFloatMenuServiceConnection);
        this.isFloatServiceBound = true;
    }

    /**
     * The service is stopped even when nothing was bound, and mFloatMenuService is cleared on
     * every call.
     */
    private void unbindService() {
        if (this.isFloatServiceBound) {
            this.isFloatServiceBound = false;
            LFFloatingMenuService.unBind(getContext(), this.mFloatMenuServiceConnection);
        }
        this.mFloatMenuService = null;
        LFFloatingMenuService.stop(getContext());
    }
}
