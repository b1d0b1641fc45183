/*
 * Runs the broadcaster's room screen. onCreate inflates the layout, builds an ActorRoomController
 * over the capture container and opens the pre-show page. From then on showFragment swaps the
 * single fragment in the container between the pre-show, live, post-show and scan pages, each
 * added under its tag "tag_pre", "tag_liveing", "tag_post" or "tag_scan". Lifecycle events,
 * permission results and configuration changes are forwarded to the controller, and the camera,
 * beauty, mute and torch toggles update both the controller and the LiveToolsManager singleton.
 * Back presses are routed by the page LiveTagManager reports and the tagged fragment that exists,
 * and end in a two-press exit. Query parameters from the launching or new intent feed the live
 * widget page URL.
 */
package com.youku.youkulive.room.actor;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.taobao.update.datasource.UpdateDataSource;
import com.umeng.socialize.UMShareAPI;
import com.youku.laifeng.baseutil.widget.dialog.LFDialog;
import com.youku.live.animation.SVGAAnimationView;
import com.youku.live.dago.widgetlib.ailpbaselib.utils.AppContextUtils;
import com.youku.ykmediasdk.beautyconfig.YKMLocalConfigManager;
import com.youku.ykmediasdk.beautyview.MediaSDKBeautyMainView;
import com.youku.ykmediasdk.plugin.YKMPlugin;
import com.youku.youkulive.api.mtop.youku.gift.dict.Get;
import com.youku.youkulive.api.mtop.youku.live.com.PushStreamInfo2;
import com.youku.youkulive.api.mtop.youku.live.interact.platform.widgetInitInfo.Get.Result.DataWidget;
import com.youku.youkulive.api.mtop.youku.yklive.yk.youlb.GetBizInfo;
import com.youku.youkulive.room.controller.ActorRoomController;
import com.youku.youkulive.room.manager.LiveOrientationManager;
import com.youku.youkulive.room.manager.LiveTagManager;
import com.youku.youkulive.room.manager.LiveToolsManager;
import com.youku.youkulive.room.preview.LiveShowType;
import com.youku.youkulive.room.preview.util.LFActorDialogUtil;
import com.youku.youkulive.room.scan.ActorScanCaptureFragment;
import com.youku.youkulive.room.util.ControllerHelper;
import com.youku.youkulive.room.util.LFActorSpUtils;
import com.youku.youkulive.room.widgets.ActorInfoView;
import com.youku.youkulive.room.widgets.clearscreen.FrameRootView;
import com.youku.youkulive.sdk.constants.InteractType;
import com.youku.youkulive.service.ImageEditorActionService;
import com.youku.youkulive.service.UTService;
import com.youku.youkulive.service.YKLiveService;
import com.youku.youkulive.uikit.base.BaseYKLiveActivity;
import com.youku.youkulive.uikit.runtimepermission.PermissionCompat;
import com.youku.youkulive.uikit.toast.ToastUtil;
import com.youku.youkulive.utils.MyLog;
import com.youku.youkulive.utils.UiUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ActorRoomActivity extends BaseYKLiveActivity implements ActorRoomController.OnRequestDataListener{

    private static final String TAG = "ActorRoomActivity";

    private FrameRootView mFrameRootView;
    private ActorInfoView mActorInfoView;
    /**
     * Becomes visible only after the countdown animation finishes and the controller reports the
     * screen-record live type.
     */
    private TextView mRecordScreenTip;

    /**
     * Handed to ActorRoomController in initController, so it must be looked up before that call,
     * as onCreate does.
     */
    private RelativeLayout mCaptureContainer;

    /**
     * Created once in onCreate and reachable by the page fragments through getActorRoomController;
     * the lifecycle callbacks below forward to it.
     */
    private ActorRoomController mActorRoomController;

    /**
     * These cached fragment references are refreshed with findFragmentByTag before use, because
     * showFragment removes and replaces fragments and an old reference may point to a removed one.
     */
    private PreShowFragment mPreShowFragment;
    private ShowActorFragment mShowActorFragment;

    private PostActorInfoFragment mPostActorInfoFragment;

    private FragmentManager mSupportFragmentManager;
    /**
     * Picks WidgetFragment over ShowActorFragment in createLivingFragment; nothing in this class
     * changes it, so the widget branch is the one taken.
     */
    private boolean useWidgetFragment = true;
    /**
     * Value of the wxbundle query parameter from the latest intent with a data URI; null when that
     * parameter is absent.
     */
    private String mWxUrl;


    private static final String APP_ID = "601";

    /**
     * Starts empty, then holds the sdkversion query parameter, or null if it is missing; it is
     * appended to the live page URL only when non-empty.
     */
    String debugSdkVersion = "";

    /**
     * Time of the last back press that showed the exit toast. It starts at zero, so the first
     * press is always at least 2000 ms after it and shows the toast instead of finishing.
     */
    private long firstTime ;

    /**
     * The setup order matters: the screen is kept on, intent parameters are read, views are found
     * after setContentView, and then come the controller, the tool state and the first page.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContextUtils.init(getApplication());

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Reads the parameters before any fragment exists, so createLivingFragment later sees
        // them.
        initWeexData(getIntent());

        initPhotoError();

        YKLiveService.getService(UTService.class).skipPage(this);

        setContentView(R.layout.yklive_activity_actor_room);
        mFrameRootView = (FrameRootView) findViewById(R.id.mFrameRootView);
        mActorInfoView = (ActorInfoView) findViewById(R.id.mActorInfoView);
        mRecordScreenTip= (TextView) findViewById(R.id.lf_record_screen_text);
        mCaptureContainer = (RelativeLayout)findViewById(R.id.mCaptureContainer);

        YKMLocalConfigManager.getInstance().setContext(ActorRoomActivity.this);
        // The controller must exist before initFragment, because showing tag_pre calls
        // startPreviewAtFirstTime and resetFans on it.
        initController();
        // Restores the last saved camera direction into the shared tool state; the other three
        // flags are fixed values.
        LiveToolsManager.getInstance().init(LFActorSpUtils.getLastCameraDirection(), true, false, false);

        initFragment();

        // Fires the gift dictionary request for this interact type with a null listener, so this
        // class does not handle its response.
        Get.request(new Get.Parameter().pushData(InteractType.YOUKU_LIVE.getValue()), null);

        // The update check runs on a plain background thread so it does not block onCreate.
        new Thread(new Runnable() {
            @Override
            public void run() {
                UpdateDataSource.getInstance().startUpdate(true, true);
            }
        }).start();

    }

    /**
     * Null until the controller exists; isBeautyOn and switchBeauty check for that.
     */
    public MediaSDKBeautyMainView getBeautyView() {
        return mActorRoomController != null ? mActorRoomController.getBeautyView() : null;
    }

    /**
     * Replaces the stored intent and rereads wxbundle and sdkversion. When result equals true,
     * ignoring case, and a controller exists, a success dialog is shown. Any other result value
     * shows a failure dialog with the verify, error and uuid values, but only if verify is
     * present. Without a result parameter no dialog appears.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                String result = uri.getQueryParameter("verify");
                String verify_result = uri.getQueryParameter("result");
                String uuid = uri.getQueryParameter("uuid");
                String error = uri.getQueryParameter("error");

                initWeexData(intent);
                if (verify_result != null) {
                    if (verify_result.compareToIgnoreCase("true") == 0) {
                        if (mActorRoomController != null) {
                            ControllerHelper.showAuthSuccessDialog(this, mActorRoomController.getLiveId(), mActorRoomController.isPugc());
                        }
                    } else {
                        if (result != null) {
                            ControllerHelper.showAuthFailDialog(this, result, error, uuid);
                        }
                    }
                }
            }
        }
    }

    /**
     * Empty and without a call to the superclass, so nothing is written to the bundle; on
     * recreation onCreate opens the pre-show page again.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Also empty, so the superclass restore step is skipped.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    /**
     * On API 18 and above this installs a VM policy built from a fresh builder, replacing any
     * policy set earlier in the process.
     */
    private void initPhotoError() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
    }

    /**
     * Overwrites both fields whenever a data URI is present, so a new intent lacking one of the
     * parameters sets that field to null. An intent without data leaves them unchanged.
     */
    private void initWeexData(Intent intent) {
        if (intent != null) {
            Uri uri = intent.getData();

            if (uri != null) {
                mWxUrl = uri.getQueryParameter("wxbundle");
                debugSdkVersion = uri.getQueryParameter("sdkversion");
            }
        }
    }

    /**
     * Each lifecycle callback calls the superclass first and then forwards to the controller,
     * guarding against null.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mActorRoomController != null) {
            mActorRoomController.onActivityPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mActorRoomController != null) {
            mActorRoomController.onActivityResume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mActorRoomController != null) {
            mActorRoomController.onActivityStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mActorRoomController != null) {
            mActorRoomController.onActivityStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mActorRoomController != null) {
            mActorRoomController.onActivityDestroy();
        }
    }

    /**
     * Every result goes to both the image editor service and the share API; nothing here filters
     * on the request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyLog.e("Streamer", "onActivityResult");
        YKLiveService.getService(ImageEditorActionService.class).handleResultToUri(this,requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Results go to the image editor service and to the controller. When
     * isCheckPermissionBeforeInit is true and the pre-show page is present, that page also
     * refreshes its permission tip.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MyLog.e("Streamer", "onRequestPermissionsResult");
        YKLiveService.getService(ImageEditorActionService.class).handlePermissionResult(ActorRoomActivity.this,requestCode, permissions, grantResults);
        if (mActorRoomController != null) {
            mActorRoomController.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        if (isCheckPermissionBeforeInit()) {
            mPreShowFragment = (PreShowFragment) mSupportFragmentManager.findFragmentByTag("tag_pre");
            if (mPreShowFragment != null) {
                mPreShowFragment.updatePermissionTip();
            }
        }
    }

    /**
     * Set by dynamicStopCamera so dynamicStartCamera restarts the preview only after an explicit
     * stop. It stays true if the controller is null when a start is attempted.
     */
    private boolean cameraStopped = false;
    public void dynamicStartCamera() {
        if (cameraStopped) {
            if (mActorRoomController != null) {
                mActorRoomController.startPreview();
                cameraStopped = false;
            }
        }
    }

    /**
     * Marks the camera stopped only when a controller exists, so a later start without a real stop
     * does nothing.
     */
    public void dynamicStopCamera() {
        if (mActorRoomController != null) {
            mActorRoomController.stopPreview();
            cameraStopped = true;
        }
    }

    /**
     * No-op; isFix is ignored.
     */
    public void dynamicSwapWidthAndHeight(boolean isFix) {

    }

    /**
     * False while no beauty view exists.
     */
    public boolean isBeautyOn() {
        if(getBeautyView() != null){
            return getBeautyView().isBeautyOn();
        }
        return false;
    }

    /**
     * Toggles nothing itself: it copies the beauty view's current on/off state into
     * LiveToolsManager.
     */
    public void switchBeauty() {
        if (mActorRoomController != null && getBeautyView() != null) {
            LiveToolsManager.getInstance().setBeauty(getBeautyView().isBeautyOn());
        }
    }

    /**
     * Flips the stored front-camera flag first, then asks the controller to switch.
     */
    public void switchCamera() {
        if (mActorRoomController != null) {
            LiveToolsManager.getInstance().setCamera(!LiveToolsManager.getInstance().isFrontCamera());
            mActorRoomController.switchCamera();
        }
    }

    /**
     * The controller gets isChecked, while LiveToolsManager's mute flag is inverted from its own
     * previous value rather than set from isChecked.
     */
    public void switchMute(boolean isChecked) {
        if (mActorRoomController != null) {
            mActorRoomController.switchMute(isChecked);
            LiveToolsManager.getInstance().setMute(!LiveToolsManager.getInstance().isMute());
        }
    }

    /**
     * Does nothing when there is no torch. The stored torch flag is toggled only while the back
     * camera is in use, so on the front camera only the controller is called.
     */
    public void switchTorch() {
        if (mActorRoomController != null && mActorRoomController.hasTorch()) {
            mActorRoomController.switchTorch();
            if(!LiveToolsManager.getInstance().isFrontCamera()){
                LiveToolsManager.getInstance().setTorch(!LiveToolsManager.getInstance().isTorch());
            }
        }
    }

    public boolean isMirror() {
        return mActorRoomController == null ? false : mActorRoomController.isMirror();
    }

    private void initController() {
        mActorRoomController = new ActorRoomController(this, mCaptureContainer);
    }


    /**
     * Caches the manager that every tag lookup in this class uses, so it must run before any of
     * them; then it opens the pre-show page.
     */
    private void initFragment() {
        mSupportFragmentManager = getSupportFragmentManager();
        showFragment("tag_pre");
    }

    /**
     * Each fragment is removed in its own transaction. commitAllowingStateLoss lets this run even
     * after the activity's state would normally be frozen.
     */
    public void removeAllFragments() {
        List<Fragment> fragments = mSupportFragmentManager.getFragments();
        for (Fragment f : fragments) {
            mSupportFragmentManager.beginTransaction().remove(f).commitAllowingStateLoss();
        }
    }

    /**
     * Keeps at most one page: every fragment is removed, the live tag is cleared, and the new
     * fragment is added under the same tag so later findFragmentByTag calls find it. For example,
     * "tag_scan" stops the preview and adds ActorScanCaptureFragment as "tag_scan". An unknown tag
     * leaves the container empty, and a null tag throws.
     */
    public void showFragment(String tag) {
        removeAllFragments();

        Fragment fragment = null;
        LiveTagManager.getInstance().setLiveTag("");

        if (tag.equals("tag_pre")) {
            if (mActorRoomController != null) {
                mActorRoomController.startPreviewAtFirstTime();
            }

            fragment = PreShowFragment.newInstance();
            // A failure while refreshing the fan count is printed and does not stop the pre-show
            // page from being added.
            try {
                if (mActorRoomController != null) {
                    mActorInfoView.resetFans(mActorRoomController.getLiveId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (tag.equals("tag_liveing")) {
            fragment = createLivingFragment();
        } else if (tag.equals("tag_post")) {
            fragment = PostActorInfoFragment.newInstance();
            if (mActorRoomController != null) {
            }
        } else if (tag.equals("tag_scan")) {
            fragment = ActorScanCaptureFragment.newInstance();
            if (mActorRoomController != null) {
                mActorRoomController.stopPreview();
            }
        }

        if (fragment != null) {
            mSupportFragmentManager.beginTransaction().add(R.id.layoutFragmentContainer, fragment, tag).commitAllowingStateLoss();
        }
    }

    /**
     * On the widget branch the URL carries ttag=ykpush and id set to the live id, which is empty
     * without a controller. sdkversion and wx_url follow only when non-empty, each passed through
     * Uri.encode. For example, live id 123 with sdkversion "a b" gives the query
     * ttag=ykpush&id=123&sdkversion=a%20b. The bundle passed along is empty.
     */
    private Fragment createLivingFragment() {
        Fragment fragment = null;

        if (useWidgetFragment) {
            Bundle bundle = new Bundle();
            String  mLiveId = "";
            if (mActorRoomController != null) {
                mLiveId = mActorRoomController.getLiveId();
            }
            String  ttag = "ykpush";
            String  debugLayout = "";
            String mWeexUrl = "https://vku.youku.com/ilproom?ttag="+ttag+"&id="+mLiveId;
            if(!TextUtils.isEmpty(debugLayout)){
                mWeexUrl = mWeexUrl +"&layout="+debugLayout;
            }

            if(!TextUtils.isEmpty(debugSdkVersion)){
                mWeexUrl = mWeexUrl +"&sdkversion="+Uri.encode(debugSdkVersion);
            }

            if(!TextUtils.isEmpty(mWxUrl)){
                mWeexUrl = mWeexUrl +"&wx_url="+Uri.encode(mWxUrl);
            }

            Uri uri = Uri.parse(mWeexUrl);
            fragment = WidgetFragment.newInstance(uri, bundle, getApplication());
        } else {
            // This branch gives the page the controller's live title and, unlike the widget
            // branch, does not check the controller for null.
            fragment = ShowActorFragment.newInstance();
            ((ShowActorFragment)fragment).setLiveRoomName(mActorRoomController.getLiveTitle());
        }
        return fragment;
    }

    public void showActorInfoView() {
        mActorInfoView.setVisibility(View.VISIBLE);
    }
    public void hideActorInfoView() {
        mActorInfoView.setVisibility(View.GONE);
    }

    public void setActorInfoData(String liveId, boolean auth, int pugc) {
        mActorInfoView.setActorInfoData(liveId, auth, pugc, true);
    }

    public void updateUserFans(String totalfans) {
        mActorInfoView.updateFans(totalfans);
    }

    /**
     * Starts the elapsed-time counter from startTime and marks the info view live. Coins are shown
     * only if mShowActorFragment was cached by an earlier lookup.
     */
    public void showStartTime(long startTime) {
        mActorInfoView.showStartTime(startTime);
        mActorInfoView.startCounting();
        mActorInfoView.setLiveing(true);
        if (mShowActorFragment != null) {
            mShowActorFragment.showCoin();
        }
    }

    /**
     * Reverses showStartTime's display and live flag on the info view.
     */
    public void hideStartTime() {
        mActorInfoView.hideStartTime();
        mActorInfoView.setLiveing(false);
    }


    public View getFrameRootView() {
        return mFrameRootView;
    }

    public ActorRoomController getActorRoomController() {
        return mActorRoomController;
    }

    /**
     * Null when the live page is absent or is a ShowActorFragment.
     */
    public WidgetFragment getWidgetFragment() {
        Fragment fragment =  mSupportFragmentManager.findFragmentByTag("tag_liveing");
        return fragment instanceof WidgetFragment ? (WidgetFragment) fragment : null;
    }

    /**
     * Stores the orientation from the current resources in LiveOrientationManager and sets
     * fullscreen for landscape or clears it for portrait. The pre-show page and a
     * ShowActorFragment live page, whichever exist, get the landscape flag, and the controller
     * receives the raw configuration last.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        LiveOrientationManager.getInstance().setLiveOrientation(getResources().getConfiguration().orientation);
        boolean isLandscape = LiveOrientationManager.getInstance().isLandscapeMode();
        if (isLandscape) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        mPreShowFragment = (PreShowFragment) mSupportFragmentManager.findFragmentByTag("tag_pre");
        if (mPreShowFragment != null) {
            mPreShowFragment.changeSrceenOrientationResult(LiveOrientationManager.getInstance().isLandscapeMode());
        }

        Fragment fragment =  mSupportFragmentManager.findFragmentByTag("tag_liveing");

        if (fragment instanceof ShowActorFragment) {
            mShowActorFragment = (ShowActorFragment) fragment;
            mShowActorFragment.changeSrceenOrientationResult(LiveOrientationManager.getInstance().isLandscapeMode());
        } else if (fragment instanceof WidgetFragment) {
        }

        if(mActorRoomController!=null){
            mActorRoomController.onActivityConfigurationChanged(newConfig);
        }
    }

    /**
     * Opts this screen into the base class's permission check, which uses the camera and
     * microphone permissions listed below.
     */
    @Override
    public boolean isSupportCheckPermission() {
        return true;
    }

    @Override
    public String[] getPermissions() {
        return new String[] {
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
        };
    }

    @Override
    public void checkPermissionBeforeInit() {
        super.checkPermissionBeforeInit();
    }

    /**
     * Returns whether every listed permission is already granted. When they are, or when the list
     * is empty, it also runs checkPermissionBeforeInit. It never requests permissions itself.
     */
    public boolean hasDoLivePermission() {
        boolean ret = true;
        String[] permission = getPermissions();
        if(permission != null && permission.length != 0) {
            if (PermissionCompat.isGranted(getApplicationContext(), permission)) {
                checkPermissionBeforeInit();
                ret = true;
            } else {
                ret = false;
            }
        } else {
            checkPermissionBeforeInit();
        }
        return ret;
    }

    /**
     * Checks pages in a fixed order: live, then screen projection, then post-show. Each branch
     * runs only when LiveTagManager reports that page and its fragment exists; otherwise the
     * double-press exit applies. On the live page a ShowActorFragment handles back itself, while a
     * WidgetFragment page defers to the controller.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = mSupportFragmentManager.findFragmentByTag("tag_liveing");
        // This cast relies on showFragment adding only ActorScanCaptureFragment under "tag_scan".
        final ActorScanCaptureFragment fragmentScreenProject = (ActorScanCaptureFragment)mSupportFragmentManager.findFragmentByTag("tag_scan");
        mPostActorInfoFragment = (PostActorInfoFragment) mSupportFragmentManager.findFragmentByTag("tag_post");

        if(LiveTagManager.getInstance().isShowLiveing() && fragment != null){
            if (fragment instanceof ShowActorFragment) {
                mShowActorFragment = (ShowActorFragment)fragment;
                mShowActorFragment.onBackPressed();
            } else if (fragment instanceof WidgetFragment) {
                if (mActorRoomController != null) {
                    mActorRoomController.onBackPressed();
                }
            }
        }else if(LiveTagManager.getInstance().isScreenProject() && fragmentScreenProject!=null){
            // During an active projection the user must confirm in a dialog before the scan is
            // released, the live type is restored and the pre-show page opens. Outside projection
            // this happens at once and the pre-show appearance is also reported.
            if(fragmentScreenProject.isInScreenProjection()){
                LFActorDialogUtil.showEndScreenProjectDialog(ActorRoomActivity.this, new LFDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        if (fragmentScreenProject instanceof ActorScanCaptureFragment) {
                            fragmentScreenProject.releaseScan();
                        }
                        mActorRoomController.resumeLiveType();
                        showFragment("tag_pre");
                    }
                });
            }else {
                if (fragmentScreenProject instanceof ActorScanCaptureFragment) {
                    fragmentScreenProject.releaseScan();
                }
                mActorRoomController.resumeLiveType();
                showFragment("tag_pre");
                mActorRoomController.reportPreshowPageAppear();
            }
        } else if (LiveTagManager.getInstance().isShowPost() && mPostActorInfoFragment!= null) {
            // The post-show page returns to pre-show on its own, and the controller reports the
            // live page as gone.
            mPostActorInfoFragment.goPreShowPage();
            mActorRoomController.reportLiveshowPageDisAppear();
        } else {
            exitApp(2000);
        }
    }

    /**
     * Updates reach only a ShowActorFragment. A live id that is null or fails to parse as a long
     * is passed as 0.
     */
    public void onWidgetsInfoUpdate(List<DataWidget> dataWidgets) {
        Fragment  fragment = mSupportFragmentManager.findFragmentByTag("tag_liveing");
        if (fragment instanceof ShowActorFragment && mActorRoomController != null) {
            ShowActorFragment showActorFragment = (ShowActorFragment)fragment;
            long liveId = 0;
            try {
                liveId = Long.valueOf(mActorRoomController.getLiveId());
            } catch (Exception e) {}
            showActorFragment.onWidgetsInfoUpdate(liveId, mActorRoomController.getScreenId(), dataWidgets);
        } else if (fragment instanceof WidgetFragment) {
        }
    }

    /**
     * With time 2000: a first press at 10000 ms (firstTime 0) shows the toast and sets firstTime
     * to 10000. A press at 11500 is 1500 ms later, under 2000, so the activity finishes; a press
     * at 12500 would show the toast again.
     */
    private void exitApp(long time) {
        //如果两次按键时间间隔大于2秒，则不退出
        if (System.currentTimeMillis() - firstTime >= time) {
            ToastUtil.showToast(this, "再按一次退出程序");
            firstTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    /**
     * Delegates to whichever live page type is present; without a live page nothing happens.
     */
    public void clearScreen() {
        Fragment  fragment =  mSupportFragmentManager.findFragmentByTag("tag_liveing");
        if (fragment instanceof ShowActorFragment && mActorRoomController != null) {
            mShowActorFragment = (ShowActorFragment)fragment;
            mShowActorFragment.clearScreen();
        } else if (fragment instanceof WidgetFragment) {
            ((WidgetFragment)fragment).clearScreen();
        }
    }

    /**
     * Controller callback; the business info reaches only the pre-show page and is dropped while
     * another page is showing.
     */
    @Override
    public void onResultBizInfo(GetBizInfo.Result.DataData dataData) {
        mPreShowFragment = (PreShowFragment) mSupportFragmentManager.findFragmentByTag("tag_pre");
        if (mPreShowFragment != null) {
            mPreShowFragment.onResultBizInfo(dataData);
        }
    }

    public void setPlugin(YKMPlugin plugin, String pluginName) {
    }

    /**
     * Adds a 250 dp square SVGA view centred over the content frame and plays the countdown asset.
     * When playback finishes or parsing fails, the view is removed and the listener is told the
     * countdown finished, so callers are notified on either path.
     */
    public void playCountdownAnim(final ActorRoomActivity.OnCountdownListener onCountdownListener) {
        final SVGAAnimationView animationView = new SVGAAnimationView(this);
        int defaultSize = UiUtils.dip2px(this,250);
        animationView.setSize(defaultSize, defaultSize);
        // A single loop makes the callback's onFinished fire after one pass.
        animationView.setLoops(1);

        FrameLayout rootView = (FrameLayout) findViewById(android.R.id.content);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(defaultSize,defaultSize, Gravity.CENTER);
        rootView.addView(animationView, params);

        final FrameLayout finalRootView = rootView;
        SVGAParser parser = new SVGAParser(ActorRoomActivity.this);
        parser.parse("countdown.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                animationView.setVideoItem(svgaVideoEntity);
                animationView.startAnimation();
            }

            @Override
            public void onError() {
                if (finalRootView != null && animationView != null) {
                    finalRootView.removeView(animationView);
                }
                if (onCountdownListener != null) {
                    onCountdownListener.onCountdownFinished();
                }
            }
        });

        final FrameLayout finalRootView1 = rootView;
        animationView.setCallback(new SVGACallback() {

            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                if (finalRootView1 != null && animationView != null) {
                    finalRootView1.removeView(animationView);
                }

                if (onCountdownListener != null) {
                    onCountdownListener.onCountdownFinished();
                }

                // Only a finished animation checks for the screen-record live type and reveals the
                // tip; a parse failure skips this.
                if (mActorRoomController.getLiveType() == LiveShowType.LIVE_TYPE_SCREEN_RECORD) {
                    mRecordScreenTip.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {

            }
        });
    }

    /**
     * Null when no controller exists.
     */
    public PushStreamInfo2.Result.DataData getPushStreamInfo() {
        if (mActorRoomController != null) {
            return mActorRoomController.getPushStreamInfoJson();
        }
        return null;
    }

    /**
     * Called by playCountdownAnim once the animation view has been removed.
     */
    public interface OnCountdownListener {
        void onCountdownFinished();
    }


    /**
     * On ACTION_DOWN, a tap outside the focused EditText hides the keyboard and clears focus, then
     * normal dispatch runs. Other actions go straight to the window and then to onTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // Holds, because isShouldHideInput returns true only for a non-null EditText.
                    assert v != null;
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    v.clearFocus();
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Compares the event coordinates with the EditText's window bounds using strict inequalities,
     * so a touch exactly on an edge counts as outside. Example: a field at (100, 400) sized 300 by
     * 80 keeps the keyboard for (150, 450) but hides it for (150, 500), since 500 is past the
     * bottom at 480. Focus that is null or not an EditText returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

}
