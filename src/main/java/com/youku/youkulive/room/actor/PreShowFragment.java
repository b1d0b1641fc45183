/*
 * Drives the pre-broadcast setup screen of an actor room, where the streamer sets title, cover,
 * category, definition, share target, background, orientation and live mode, then starts the
 * broadcast. Broadcast state lives in ActorRoomController: the fragment registers itself as its
 * preshow view and reads and writes title, cover URLs, category, gear and marketing state there.
 * The camera, the beauty panel and fragment switching come from the host ActorRoomActivity. Setup
 * runs onAttach, then onCreateView and initView, then biz info through handleBizInfo. The start
 * button runs startLive, then doStartLive, then the controller's onStartLiveBtnClick. Picker, crop
 * and permission screens report back through onActivityResult, keyed by request code.
 */
package com.youku.youkulive.room.actor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.nav.Nav;
import com.youku.laifeng.baselib.commonwidget.base.ICallback;
import com.youku.laifeng.baselib.commonwidget.base.activity.ClipImageActivity;
import com.youku.garbeto.baselib.event.AppEvents;
import com.youku.laifeng.baselib.utils.crop.BitmapUtil;
import com.youku.laifeng.baselib.utils.crop.FileUtil;
import com.youku.laifeng.baseutil.widget.dialog.LFDialog;
import com.youku.laifeng.lib.diff.bean.LFShare;
import com.youku.live.ailpbaselib.image.AILPImageLoader;
import com.youku.share.sdk.shareinterface.ShareInfo;
import com.youku.share.sdk.shareinterface.ShareInfo.SHARE_OPENPLATFORM_ID;
import com.youku.uikit.utils.DisplayUtils;
import com.youku.utils.DensityUtils;
import com.youku.youkulive.api.mtop.youku.yklive.yk.youlb.GetBizInfo;
import com.youku.youkulive.room.controller.ActorRoomController;
import com.youku.youkulive.room.dialog.SelectDefinitionDialog;
import com.youku.youkulive.room.dialog.SelectTypeDialog;
import com.youku.youkulive.room.dialog.YKLAlertDialog;
import com.youku.youkulive.room.dialog.YKLCoverDenyDialog;
import com.youku.youkulive.room.manager.LiveOrientationManager;
import com.youku.youkulive.room.manager.LiveTagManager;
import com.youku.youkulive.room.manager.LiveToolsManager;
import com.youku.youkulive.room.preview.IPreShowView;
import com.youku.youkulive.room.preview.LiveShowType;
import com.youku.youkulive.room.preview.model.ActorBgModel;
import com.youku.youkulive.room.preview.model.ActorCategoryModel;
import com.youku.youkulive.room.preview.model.CoverImageModel;
import com.youku.youkulive.room.preview.util.LFActorDataUtil;
import com.youku.youkulive.room.preview.util.LFActorDialogUtil;
import com.youku.youkulive.room.preview.util.LFActorViewUIUtil;
import com.youku.youkulive.room.uploadimages.ImageSelectorActivity;
import com.youku.youkulive.room.uploadimages.PreCoverEditActivity;
import com.youku.youkulive.room.util.ControllerHelper;
import com.youku.youkulive.room.util.LFActorSpUtils;
import com.youku.youkulive.room.util.MaxTextLengthFilter;
import com.youku.youkulive.room.widgets.ActorPublishBgPanel;
import com.youku.youkulive.room.widgets.ToggleRadioButton;
import com.youku.youkulive.room.widgets.popupwindow.LFTipsPopupWindow;
import com.youku.youkulive.service.ConfigService;
import com.youku.youkulive.service.UTService;
import com.youku.youkulive.service.UserCenterService;
import com.youku.youkulive.service.YKLiveService;
import com.youku.youkulive.uikit.base.PermissionCompatActivity;
import com.youku.youkulive.uikit.dialog.YKLiveDialog;
import com.youku.youkulive.uikit.toast.ToastUtil;
import com.youku.youkulive.utils.MyLog;
import com.youku.youkulive.utils.OrangeUtils;
import com.youku.youkulive.utils.ParseUtils;
import com.youku.youkulive.utils.UiUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.lfwebrtc.ContextUtils;

/**
 * Implements the controller callbacks, the tools listener, the title text watcher, the share radio
 * listener and the click listener, so every interactive view reports to this one object.
 */
public class PreShowFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, TextWatcher
        , LiveToolsManager.OnLiveToolsListener, ActorRoomController.OnRequestDataListener, ActorRoomController.OnMarketingStateListener
        , IPreShowView, ActorRoomController.OnShowAddGoodsEntranceListener, ActorRoomController.OnModifyMarketingStateListener {

    private final static String TAG = "PreShowFragment";
    private final String START_BTN_BG = "https://img.example/tfs/start-btn-bg.png";
    private FrameLayout mRootView;
    private TextView mStartLiveBtn;
    private View mSrceenOrientationBtn;
    private View mSpaceView;
    private View mBgShowSelectBtn;
    private TextView mLiveTypeShowBtn;
    private TextView mBtnDefinition;
    private TextView mLiveTypeRecordBtn;
    private View mLiveTypeSelectBtn;
    private View mAddGoodsBtn;
    private View mShareBtn;
    private ImageView mBtnInstruction;
    private ImageView mBtnScanQrcode;
    private ImageView mUploadPicIv;
    private TextView mUploadPicTv;
    private TextView mSelectTypeTv;
    private TextView mSelectTypeFlagTv;
    private ImageView mSelectTypeArrowIv;
    private View mCameraSwitchBtn;
    private View mBeautySwitchBtn;
    private RadioGroup mRadioGroup;
    private ToggleRadioButton mShareByWXFriendCircle;
    private ToggleRadioButton mShareByWXFriend;
    private ToggleRadioButton mShareByQQ;
    private ToggleRadioButton mShareBySina;
    private ToggleRadioButton mShareByDD;
    private TextView mPermissionTipTv;
    private EditText mRoomTitleEt;
    private TextView mRecordScreenTextView;
    private View mRecordScreenTipView;
    private ViewFlipper mLiveTypeViewSwitcher;
    private ActorRoomController mActorRoomController;
    private ActorRoomActivity mActorRoomActivity;
    private ShareInfo.SHARE_OPENPLATFORM_ID mShareTargetId;
    private YKLAlertDialog mStartLiveDialog;
    private long mUserId;
    private PopupWindow mPopWindow;
    private GestureDetector mRootViewDetector;
    /**
     * Which flipper page, 0 for camera show or 1 for screen record, was showing before a fling;
     * switchLiveType uses it to choose the slide direction.
     */
    private int mPreviousViewTypePosition = 0;
    private View mSoftKeyboardView;
    /**
     * Lets onResume skip the permission re-check on the first resume, because initView's
     * updatePermissionTip has already set the tip.
     */
    private boolean mIsFirstLoad = true;
    /**
     * Request codes for onActivityResult: 5 returns from the cover editor and 6 from the
     * background image picker.
     */
    public static final int PHOTO_REQUEST_SELECT = 5;
    public static final int BG_REQUEST_SELECT = 6;
    /**
     * Request code for the album picker opened when no cover exists yet; its result feeds back
     * into modifyCoverImage.
     */
    private static final int REQUEST_PICK = 101;
    private YKLCoverDenyDialog mDenyDialog;
    private CheckBox mAgreeLiveShoppingCb;
    private ActorPublishBgPanel mActorPublishBgPanel;
    private int mWidthPixels;
    private int mHeightPixels;
    /**
     * A picked album image waiting for the cover editor, with its cropped 1:1 variant in the next
     * field; modifyCoverImage clears both once it hands them on.
     */
    private String mSelectAlbumLocalImage;
    private String mSelectAlbumLocalImageW1H1;
    private LiveShowType mLiveType;
    private String mCurrentTitle;
    /**
     * A horizontal swipe counts as a fling only when it covers more than 250 px and moves faster
     * than 1000 px/s.
     */
    final int FLING_MIN_DISTANCE = 250;
    final int FLING_MIN_VELOCITY = 1000;
    private GestureDetector.SimpleOnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {
        // Switches between the two live-mode tabs on a horizontal fling, but only while both tabs
        // are visible. Example: a touch starting at x=800 and ending at x=500 has a distance of
        // 300, which is over 250; at velocityX=-1500 it is a left fling, so if page 0 is showing,
        // the record tab is clicked. The method returns true in every case, so the gesture is
        // always consumed.
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (mLiveTypeShowBtn.getVisibility() != View.VISIBLE || mLiveTypeRecordBtn.getVisibility() != View.VISIBLE) {
                return true;
            }
            if (e1.getX() - e2.getX() > FLING_MIN_DISTANCE
                    && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
                if (mLiveTypeViewSwitcher.getDisplayedChild() == 0) {
                    mPreviousViewTypePosition = 0;
                    mLiveTypeRecordBtn.performClick();
                }
                MyLog.i("gesture", "Fling left");
            } else if (e2.getX() - e1.getX() > FLING_MIN_DISTANCE
                    && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
                if (mLiveTypeViewSwitcher.getDisplayedChild() == 1) {
                    mPreviousViewTypePosition = 1;
                    mLiveTypeShowBtn.performClick();
                }
                MyLog.i("gesture", "Fling right");
            }
            return true;
        }
    };
    /**
     * Set to 1 when a background image was picked, so that the later crop result (request 50) is
     * added as a custom background.
     */
    private int mBgChooseType = 0;

    public static PreShowFragment newInstance() {
        return new PreShowFragment();
    }

    /**
     * Caches the host activity, which must be an ActorRoomActivity or the cast throws, and parses
     * the logged-in user id into a long for the background panel.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActorRoomActivity = (ActorRoomActivity) context;
        mUserId = ParseUtils.parse2Long(YKLiveService.getService(UserCenterService.class).getYkUid());
    }

    /**
     * Drops the root view reference and detaches the title watcher, so edits after the view is
     * gone no longer reach the controller.
     */
    @Override
    @Nullable
    public void onDestroyView() {
        super.onDestroyView();
        if (mRootView != null) {
            mRootView = null;
        }
        if (mRoomTitleEt != null) {
            mRoomTitleEt.removeTextChangedListener(this);
        }
    }

    /**
     * The inflated layout is used as the root without a parent. The controller must be fetched
     * before initView, which reads it to restore mode, gear and cached biz info. Orientation is
     * reset to portrait, and the last chosen background is reapplied. A click on the beauty
     * panel's extended area dismisses the beauty popup.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = (FrameLayout) inflater.inflate(R.layout.yklive_fragment_pre_show, null);
        mActorRoomController = mActorRoomActivity.getActorRoomController();
        mActorRoomController.setPreshowView(this);
        initView();
        LiveOrientationManager.getInstance().setLiveOrientation(Configuration.ORIENTATION_PORTRAIT);
        setLiveBackground(LFActorSpUtils.getLastSelectBgPath());
        if (mActorRoomActivity.getBeautyView() != null) {
            FrameLayout extendView = (FrameLayout) mActorRoomActivity.getBeautyView().findViewById(R.id.beauty_extend_view);
            extendView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPopWindow != null) mPopWindow.dismiss();
                }
            });
        }
        LiveToolsManager.getInstance().setAplus(false);
        return mRootView;
    }

    /**
     * Only in portrait: syncs the background UI with the controller's background-live flag and
     * asks for biz info, which returns through onResultBizInfo.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!LiveOrientationManager.getInstance().isLandscapeMode() && mActorRoomController != null) {
            switchLiveBgState(mActorRoomController.isBgLiveType());
            mActorRoomController.requestYKBizInfo(this);
        }
    }

    /**
     * Runs after the activity exists: tags the live session with this fragment's tag, shows the
     * actor info bar, lays out for the current orientation and restores the saved share choice.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LiveTagManager.getInstance().setLiveTag(getTag());
        mActorRoomActivity.showActorInfoView();
        changeSrceenOrientationResult(LiveOrientationManager.getInstance().isLandscapeMode());
        initShareSelect();
    }

    /**
     * Page-view tracking starts here and stops in onStop. The tools listener is registered for the
     * visible period only, so camera-switch results arrive in onSwitchCamera while the fragment is
     * visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        YKLiveService.getService(UTService.class).pvStartFragment(mActorRoomActivity, "page_tuiliuqian", "a2hd3.12642737");
        LiveToolsManager.getInstance().registerListener(this);
    }

    /**
     * Hiding the tip popup here keeps a share tip from outliving the visible screen.
     */
    @Override
    public void onStop() {
        super.onStop();
        YKLiveService.getService(UTService.class).pvStopFragment(mActorRoomActivity, "page_tuiliuqian", "a2hd3.12642737");
        LiveToolsManager.getInstance().unregisterListener(this);
        hideTipsDialog();
    }

    /**
     * On later resumes, for example after returning from the app settings opened by the permission
     * tip, it re-checks the live permission. If the permission is now granted and the tip was
     * showing, it hides the tip and starts the first preview. If it is still missing, the tip is
     * shown. It then syncs the orientation manager with the real configuration, re-requests biz
     * info while the user is not authenticated, and reports the page as appearing.
     */
    @Override
    public void onResume() {
        super.onResume();
        MyLog.i(TAG, "onResume");
        if (!mIsFirstLoad) {
            int visibleStatus = mPermissionTipTv.getVisibility();
            boolean permissionEnabled = false;
            if (mActorRoomController != null) {
                if (mActorRoomController.hasDoLivePermission()) {
                    if (visibleStatus == View.VISIBLE) {
                        mPermissionTipTv.setVisibility(View.GONE);
                        permissionEnabled = true;
                    }
                } else {
                    mPermissionTipTv.setVisibility(View.VISIBLE);
                }
            }
            if (permissionEnabled && mActorRoomController != null) {
                mActorRoomController.startPreviewAtFirstTime();
            }
        }
        LiveOrientationManager.getInstance().setLiveOrientation(getResources().getConfiguration().orientation);
        if (mActorRoomController != null && !mActorRoomController.isAuth()) {
            mActorRoomController.requestYKBizInfo(this);
            MyLog.i(TAG, "onResume requestYKBizInfo");
        }
        mActorRoomController.reportPreshowPageAppear();
        mIsFirstLoad = false;
    }

    /**
     * Pairs with the appear report in onResume, so the controller sees each visible period as one
     * appear/disappear span.
     */
    @Override
    public void onPause() {
        super.onPause();
        MyLog.i(TAG, "onPause");
        mActorRoomController.reportPreshowPageDisAppear();
    }

    private void showStartLiveDialog() {
        if (mStartLiveDialog == null) {
            mStartLiveDialog = new YKLAlertDialog(mActorRoomActivity);
            mStartLiveDialog.setTitle("温馨提示").setMaskClosable(true).setContent("优酷直播只对入驻优酷号的机构主播开放，非机构主播不会获得开播流量并且无法提现，请知晓。").setConfirmButtonListener("知道了", new YKLAlertDialog.OnDialogClickListener() {
                @Override
                public void onClick(YKLAlertDialog dialog) {
                    mActorRoomController.reportStartLiveBtnClick();
                    mActorRoomController.requestIdentificationList(new ActorRoomController.IDentificationCallback() {
                        @Override
                        public void onResult(boolean hasCertification) {
                            if (!hasCertification) {
                                showCertificationWindow(0);
                            } else {
                                mRootView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        doStartLive();
                                    }
                                });

                            }

                        }
                    });
                    dialog.dismiss();
                }
            });
        }
        if (!mStartLiveDialog.isShowing()) {
            mStartLiveDialog.show();
        }
    }

    /**
     * The start button is handled before the UiUtils.isFastClick(1000, id) check; every other
     * button is handled only when that check returns true for its id. Several modes reject camera
     * actions while background live is active and show a toast instead: orientation, camera flip
     * and beauty.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == mStartLiveBtn.getId()) {
            this.startLive();
        } else if (UiUtils.isFastClick(1000, v.getId())) {
            // Requests the opposite orientation; the actual layout change arrives later through
            // changeSrceenOrientationResult.
            if (v.getId() == mSrceenOrientationBtn.getId()) {
                if (!mActorRoomController.isBgLiveType()) {
                    boolean isLandscapeMode = LiveOrientationManager.getInstance().isLandscapeMode();
                    changeSrceenOrientation(isLandscapeMode);
                } else {
                    this.showToast("使用背景直播不支持横屏");
                }
                if (mActorRoomActivity.getBeautyView() != null) {
                    // The flag passed is true for landscape. It is the requested orientation, since
                    // the orientation manager still holds the old one until the request applies;
                    // background live requests none.
                    mActorRoomActivity.getBeautyView().notifyOrientationChanged(mActorRoomController.isBgLiveType() == LiveOrientationManager.getInstance().isLandscapeMode());
                }
            }
            if (v.getId() == mCameraSwitchBtn.getId()) {
                if (!mActorRoomController.isBgLiveType()) {
                    mActorRoomActivity.switchCamera();
                } else {
                    this.showToast("使用背景直播不支持翻转");
                }
            }
            if (v.getId() == mBtnInstruction.getId()) {
                gotoInstructionPage(getActivity());
            }
            // Scanning a QR code needs real-name certification; the scan page opens only when the
            // controller reports a certification exists.
            if (v.getId() == mBtnScanQrcode.getId()) {
                mActorRoomController.requestIdentificationList(new ActorRoomController.IDentificationCallback() {
                    @Override
                    public void onResult(boolean hasCertification) {
                        if (!hasCertification) {
                            showCertificationWindow(0);
                        } else {
                            mRootView.post(new Runnable() {
                                @Override
                                public void run() {
                                    gotoScanQrPage();
                                }
                            });

                        }

                    }
                });
            }
            if (v.getId() == mUploadPicIv.getId()) {
                YKLiveService.getService(UTService.class).set_cover();
                mActorRoomController.reportCoverBtnClick();
                this.modifyCoverImage();
            }
            // The return leaves onClick entirely, which is harmless because no later branch
            // matches the beauty button's id.
            if (v.getId() == mBeautySwitchBtn.getId()) {
                if (mActorRoomController.isBgLiveType()) {
                    showToast("使用背景直播不支持美颜");
                    return;
                }
                YKLiveService.getService(UTService.class).set_beauty();
                // Hides the setup UI while the beauty popup is open; the popup's dismiss listener
                // brings the actor info and the root view back.
                if (mActorRoomActivity.getBeautyView() != null) {
                    hideTipsDialog();
                    mActorRoomActivity.hideActorInfoView();
                    mRootView.setVisibility(View.GONE);
                    popUpBeautySettingView();
                }
            }
            if (v.getId() == mLiveTypeSelectBtn.getId()) {
                mActorRoomController.reportCategoryBtnClick();
                this.selectLiveType();
            }
            if (v.getId() == mAddGoodsBtn.getId()) {
                gotoAddGoods();
            }
            if (v.getId() == mShareBtn.getId() && mActorRoomController != null) {
                mActorRoomController.showShareDialog();
            }
            if (v.getId() == mLiveTypeRecordBtn.getId()) {
                switchLiveType(LiveShowType.LIVE_TYPE_SCREEN_RECORD);
            }
            if (v.getId() == mLiveTypeShowBtn.getId()) {
                switchLiveType(LiveShowType.LIVE_TYPE_SHOW);
            }
            if(v.getId() == R.id.cb_agree_shopping){
                changeMarketingState();
            }

            // The definition dialog opens only when the current category allows gear selection.
            if(v.getId() == mBtnDefinition.getId()) {
                if(mActorRoomController.getLiveCategory() != null && mActorRoomController.getLiveCategory().showGears){
                    selectnDefinition();
                }
            }

            // Background selection needs portrait and a category whose showBg flag is set.
            if(v.getId() == mBgShowSelectBtn.getId()){
                if(LiveOrientationManager.getInstance().isLandscapeMode()) {
                    showToast("该功能暂不支持横屏");
                }else if(!mActorRoomController.getCurrentCategory().showBg) {
                    showToast("该品类不支持背景设置");
                }else{
                    showBgSelectWindow(null, mUserId);
                }

            }
            // Opens the app's system details page. Request code 15 has no branch in
            // onActivityResult; the permission is re-checked in onResume when the user comes back.
            if(v.getId() == mPermissionTipTv.getId()){
                try {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                    startActivityForResult(intent, 15);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    ToastUtil.showCenterToast(getContext(), getContext().getString(R.string.no_start_live_permission_tip));
                }

            }
        }
    }

    /**
     * Does nothing once the activity is finishing or the fragment is detached. Without live
     * permission it asks a PermissionCompatActivity host to request the permissions again. With
     * permission, it reports the click and checks certification: a missing certification shows the
     * identification dialog, otherwise doStartLive is posted to the root view so it runs on the UI
     * thread.
     */
    private void startLive() {
        if (mActorRoomController == null
                || mActorRoomActivity == null
                || mActorRoomActivity.isFinishing()
                || isDetached()) {
            return;
        }

        if (!mActorRoomController.hasDoLivePermission()) {
            if (getActivity() != null && getActivity() instanceof PermissionCompatActivity) {
                PermissionCompatActivity permissionCompatActivity = (PermissionCompatActivity) getActivity();
                permissionCompatActivity.checkNeedPermission();
            }
        } else {
            mActorRoomController.reportStartLiveBtnClick();
            mActorRoomController.requestIdentificationList(new ActorRoomController.IDentificationCallback() {
                @Override
                public void onResult(boolean hasCertification) {
                    if (!hasCertification) {
                        showCertificationWindow(0);
                    } else {
                        mRootView.post(new Runnable() {
                            @Override
                            public void run() {
                                doStartLive();
                            }
                        });
                    }
                }
            });
        }

    }


    /**
     * Logs the start and beauty/filter analytics, tagging the player as "fplayer" in landscape or
     * "aplayer" in portrait. It aborts with a retry dialog when biz info is missing; the retry
     * calls requestYKBizInfo with false. Screen-record mode also blocks listed devices, and it
     * asks for confirmation when a wired or Bluetooth headset is connected, only proceeding from
     * that dialog's button. Camera mode goes straight to the controller, carrying the chosen share
     * target, which may be null if none was ever restored or checked.
     */
    private void doStartLive() {
        YKLiveService.getService(UTService.class).bo_kaishi(mActorRoomController.getLiveId(), mActorRoomController.getScreenId(), "live", LiveOrientationManager.getInstance().isLandscapeMode() ? "fplayer" : "aplayer", YKLiveService.getService(UserCenterService.class).getYkUid());
        HashMap<String, String> args = new HashMap<String, String>();
        if (mActorRoomActivity.getBeautyView() != null) {
            String beautyConfig = mActorRoomActivity.getBeautyView().getCurrentBeautyConfigString();
            args.put("beauty", beautyConfig);
            String filterConfig = mActorRoomActivity.getBeautyView().getCurrentFilterConfigString();
            args.put("filter", filterConfig);
        }

        YKLiveService.getService(UTService.class).meiyan_zhiboqian(mActorRoomController.getLiveId(), mActorRoomController.getScreenId(), "live", LiveOrientationManager.getInstance().isLandscapeMode() ? "fplayer" : "aplayer", YKLiveService.getService(UserCenterService.class).getYkUid(), args);
        hideTipsDialog();
        if (mActorRoomController.getBizInfo() == null) {
            ControllerHelper.showGetBizInfoFailDialog(mActorRoomActivity, new YKLiveDialog.OnDialogButtonClickListener() {
                @Override
                public void onClick(View v) {
                    mActorRoomController.requestYKBizInfo(PreShowFragment.this, false);
                }
            });
            return;
        }
        if (mLiveType == LiveShowType.LIVE_TYPE_SCREEN_RECORD) {
            if (LFActorDataUtil.isRecordScreenDeviceInBlackList()) {
                LFActorDialogUtil.showUnsupportPhoneModelDialog(getActivity(), null);
                return;
            } else {
                AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                boolean isHeadSetOn = audioManager.isWiredHeadsetOn();
                boolean isBlueToothEarOn = isBlueToothEarOn();
                if (isHeadSetOn || isBlueToothEarOn) {
                    LFActorDialogUtil.showHeadsetDialog(getContext(), new LFDialog.OnClickListener() {
                        @Override
                        public void onClick() {
                            mActorRoomController.onStartLiveBtnClick(mShareTargetId);
                        }
                    });
                    return;
                }
                mActorRoomController.onStartLiveBtnClick(mShareTargetId);
            }
        } else {
            mActorRoomController.onStartLiveBtnClick(mShareTargetId);
        }
    }

    /**
     * The scan page is laid out for portrait, so a landscape screen first asks for portrait;
     * passing true to changeSrceenOrientation requests portrait.
     */
    private void gotoScanQrPage() {
        if(LiveOrientationManager.getInstance().isLandscapeMode()){
            changeSrceenOrientation(LiveOrientationManager.getInstance().isLandscapeMode());
        }
        mActorRoomActivity.showFragment("tag_scan");
        mActorRoomActivity.hideActorInfoView();
    }

    /**
     * Returns false on devices without a Bluetooth adapter; otherwise it is true only when the
     * headset profile reports STATE_CONNECTED.
     */
    private boolean isBlueToothEarOn() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            return false;
        }
        return BluetoothProfile.STATE_CONNECTED == mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
    }

    public void gotoInstructionPage(Activity activity) {
        String url = "https://docs.example/live/instruction";
        Map<String,String> params = new HashMap<>();
        params.put("url", url);
        params.put("isHideTitle", "true");
        params.put("isTransparentBackground", "true");
        EventBus.getDefault().post(new AppEvents.AppInnerProtocolEvent(activity, "lf://webview", params));
    }

    /**
     * Builds the dialog from the controller's gear descriptions and the category's gear list. A
     * selection stores the gear in the controller and shows its name on the definition button.
     */
    private void selectnDefinition() {
        if(mActorRoomController.getLiveCategory() != null) {
            SelectDefinitionDialog selectDefinitionDialog = new SelectDefinitionDialog(mActorRoomActivity, mActorRoomController.getGearDesList(), mActorRoomController.getLiveCategory().gears);
            selectDefinitionDialog.setOnSelectDefinitionClickListener(new SelectDefinitionDialog.OnSelectDefinitionListener() {
                @Override
                public void onSelectDefinition(int gear, String gearName) {
                    if (mActorRoomController != null) {
                        mActorRoomController.setLiveDefinition(gear);
                    }
                    if (mBtnDefinition != null)
                        mBtnDefinition.setText(gearName);
                }
            });
            selectDefinitionDialog.show();
        }
    }

    /**
     * Falls back to a fixed label when the controller has no name for the gear, so the definition
     * button never shows empty text.
     */
    private String getDefinitionName(int gear){
        String definitinName = mActorRoomController.getGearDesName(gear);
        if(TextUtils.isEmpty(definitinName)){
            definitinName = "超清";
        }
        return definitinName;
    }

    /**
     * Creates the beauty popup once, wrapping the activity's beauty view at full width. The
     * background drawable together with focusable and outside-touchable lets a tap outside dismiss
     * it. A popup that is already showing is dismissed first, which runs the restore listener,
     * before it is shown again at the bottom centre.
     */
    private void popUpBeautySettingView() {
        if (mPopWindow == null) {
            mPopWindow = new PopupWindow(mActorRoomActivity.getBeautyView(), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mActorRoomActivity.showActorInfoView();
                    mRootView.setVisibility(View.VISIBLE);
                }
            });
            mPopWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopWindow.setFocusable(true);
            mPopWindow.setOutsideTouchable(true);
            mPopWindow.setAnimationStyle(R.style.yklive_popup_anim);
        }
        if (mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
        mPopWindow.showAtLocation(mRootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with no Intent are dropped, except the overlay result (request code 12), which
        // carries none.
        if (data == null && requestCode != 12) {
            return;
        }
        // The cover editor returns URLs in three aspect ratios; only a non-empty 1:1 URL updates
        // the thumbnail, but all three are stored in the controller as returned.
        if (requestCode == PHOTO_REQUEST_SELECT) {
            if (resultCode == Activity.RESULT_OK) {
                String coverW16H9Image = data.getStringExtra("coverW16H9Image");
                String coverW9H16Image = data.getStringExtra("coverW9H16Image");
                String coverW1H1Image = data.getStringExtra("coverW1H1Image");
                if (!TextUtils.isEmpty(coverW1H1Image)) {
                    updateCoverImage(coverW1H1Image);
                }
                mActorRoomController.setLiveCoverW16H9Url(coverW16H9Image);
                mActorRoomController.setLiveCoverW9H16Url(coverW9H16Image);
                mActorRoomController.setLiveCoverW1H1Url(coverW1H1Image);
            }
        } else if (requestCode == REQUEST_PICK) {
            if (resultCode == Activity.RESULT_OK) {
                final String path = data.getStringExtra("path");
                if (mActorRoomController != null) {
                    mSelectAlbumLocalImage = path;
                    Uri uri = data.getData();
                    if (uri != null) {
                        String cropImagePath = FileUtil.getRealFilePathFromUri(ContextUtils.getApplicationContext(), uri);
                        if (TextUtils.isEmpty(cropImagePath)) {
                            mSelectAlbumLocalImageW1H1 = path;
                        } else {
                            mSelectAlbumLocalImageW1H1 = cropImagePath;
                        }
                    }
                    modifyCoverImage();
                }
            }
        } else if (requestCode == 11) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (resultCode != Activity.RESULT_OK) {
                    ToastUtil.showCenterToast(getActivity(), "未获得录屏权限");
                } else {
                    mActorRoomController.onRecordPermissionResult(resultCode, data);
                }
            }
        } else if (requestCode == 12) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(getActivity())) {
                    ToastUtil.showCenterToast(getActivity(), "未取得悬浮窗权限");
                } else {
                    checkRecordScreenPermission();
                }
            }
        } else if (requestCode == BG_REQUEST_SELECT) {
            if (resultCode == Activity.RESULT_OK) {
                String path = data.getStringExtra("path");
                mBgChooseType = 1;
                gotoClipActivity(path);
            }
        } else if (requestCode == 50) {
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = data.getData();
                if (uri != null) {
                    String cropImagePath = FileUtil.getRealFilePathFromUri(ContextUtils.getApplicationContext(), uri);
                    if (mBgChooseType == 1) {
                        addCustomizeBg(cropImagePath, mUserId);
                    }
                }
            }
        }
    }


    /**
     * A null path is ignored; otherwise the clip screen is launched for this fragment, with 4
     * passed as its last argument.
     */
    public void gotoClipActivity(String path) {
        if (path != null) {
            ClipImageActivity.goToClipActivityByFragment(getActivity(), this, path, 4);
        }
    }

    /**
     * Stores the 1:1 URL and shows it with rounded corners (radius argument 10), switching the
     * label to the "change cover" text.
     */
    private void updateCoverImage(String coverImage) {
        mActorRoomController.setLiveCoverW1H1Url(coverImage);
        AILPImageLoader.getInstance().showRoundCorner(mActorRoomActivity, coverImage, 10, mUploadPicIv);
        mUploadPicTv.setText("更换封面");
    }

    /**
     * Chooses among three ways to reach a cover. When the controller already holds cover images,
     * the editor opens with them. When a freshly picked album image is pending, the editor opens
     * with it and the pending paths are cleared, so the next tap starts over. Otherwise the album
     * picker opens first, and its result comes back through REQUEST_PICK to this method.
     */
    private void modifyCoverImage() {

        if (mActorRoomController != null) {
            if (mActorRoomController.hasCoverImages()) {
                Intent intent = new Intent(getActivity(), PreCoverEditActivity.class);
                intent.putExtra("coverW1H1", mActorRoomController.getLiveCoverW1H1Url());
                intent.putExtra("coverW16H9", mActorRoomController.getLiveCoverW16H9Url());
                startActivityForResult(intent, PHOTO_REQUEST_SELECT);
            } else {
                if (!TextUtils.isEmpty(mSelectAlbumLocalImage)) {
                    Intent intent = new Intent(getActivity(), PreCoverEditActivity.class);
                    intent.putExtra("coverPath", mSelectAlbumLocalImage);
                    intent.putExtra("coverPathW1H1", mSelectAlbumLocalImageW1H1);
                    mSelectAlbumLocalImage = "";
                    mSelectAlbumLocalImageW1H1 = "";
                    startActivityForResult(intent, PHOTO_REQUEST_SELECT);
                } else {
                    Intent intent = new Intent(getActivity(), ImageSelectorActivity.class);
                    intent.putExtra("isFirstSelected", true);
                    startActivityForResult(intent, REQUEST_PICK);
                }
            }
        }
    }

    /**
     * Results that are null or have an empty category name are only logged; a valid one is
     * tracked, stored in the controller and shown.
     */
    private void selectLiveType() {
        SelectTypeDialog dialog = new SelectTypeDialog(getActivity(), mActorRoomController.getCategories(), mActorRoomController.getLiveCategory());
        dialog.setOnDialogClickListener(new SelectTypeDialog.OnDialogClickListener() {
            @Override
            public void onCallback(GetBizInfo.Result.DataDataModeCategory result) {
                if (result == null) {
                    MyLog.e(TAG, "result is null");
                } else if (TextUtils.isEmpty(result.categoryName)) {
                    MyLog.e(TAG, "result.categoryName is null");
                } else {
                    YKLiveService.getService(UTService.class).set_item(String.valueOf(result.categoryId));
                    mActorRoomController.setLiveCategory(result);
                    updateCategoryDisplay(result);
                }
            }
        });
        dialog.show();
    }

    /**
     * The definition button is shown only when the definition switch is open and the category has
     * showGears set; both branches apply that same rule. Only outside screen-record mode can a
     * category change cancel the background: in portrait, with background live active, a category
     * whose showBg is false turns the background off.
     */
    private void updateCategoryDisplay(GetBizInfo.Result.DataDataModeCategory result) {
        setSelectLiveType(result == null ? "" : result.categoryName);
        if (LFActorDataUtil.isDefinitionOpen() && mLiveType == LiveShowType.LIVE_TYPE_SCREEN_RECORD) {

            if(result != null && (result.showGears)){
                mBtnDefinition.setVisibility(View.VISIBLE);
                mBtnDefinition.setText(getDefinitionName(result.gear));
            }else{
                mBtnDefinition.setVisibility(View.GONE);
            }
        }else{
            if (LFActorDataUtil.isDefinitionOpen()) {
                if(result != null && (result.showGears)){
                    mBtnDefinition.setVisibility(View.VISIBLE);
                    mBtnDefinition.setText(getDefinitionName(result.gear));
                }else{
                    mBtnDefinition.setVisibility(View.GONE);
                }

            } else {
                mBtnDefinition.setVisibility(View.GONE);
            }
            if(!LiveOrientationManager.getInstance().isLandscapeMode() && result != null && (!result.showBg) && mActorRoomController.isBgLiveType()){
                callToCancelActorShowBg();
            }
        }

    }


    private void gotoAddGoods() {
        if (!mAgreeLiveShoppingCb.isChecked()) {
            ToastUtil.showCenterToast(getActivity(), "请先在页面底部同意直播带货");
            return;
        }
        String defultUrl = "https://static.example/live-platform/user-center/1.0.26/goodsWindow/index.weex.js";
        String addGoodsWeexUrl = OrangeUtils.getString("yklive_weex", "goods_window_url", defultUrl);
        Map<String, String> params = new HashMap<>();
        params.put("url", addGoodsWeexUrl);
        params.put("isHideTitle", "true");
        EventBus.getDefault().post(new AppEvents.AppInnerProtocolEvent(getContext(), "lf://weex", params));
    }

    /**
     * Flips the controller's marketing flag first, then sends the change with this fragment as the
     * listener for the outcome.
     */
    private void changeMarketingState(){
        if(mActorRoomController != null){
            mActorRoomController.setMarketingState(!mActorRoomController.getMarketingState());
            mActorRoomController.modifyAgreeShoppingState(this);
        }
    }

    /**
     * Takes the current mode and requests the opposite: true requests portrait, false requests
     * landscape. Any share tip is hidden first so it does not stay anchored to a view that is
     * being laid out again.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    private void changeSrceenOrientation(boolean isLandscapeMode) {
        hideTipsDialog();

        if (isLandscapeMode) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Re-applies the category display, then sizes the top spacer to 50 dp in landscape or 61 dp in
     * portrait. The start button width is set in its layout params: 207 dp in landscape, or the
     * screen width minus 168 dp in portrait. For example, a 1080 px screen at density 3 gives 1080
     * - 504 = 576 px. The vertical spacer is hidden in landscape.
     */
    public void changeSrceenOrientationResult(boolean isLandscapeMode) {
        updateCategoryDisplay(mActorRoomController.getCurrentCategory());
        View topMargin = mRootView.findViewById(R.id.topMargin);

        RelativeLayout.LayoutParams paramsTop = (RelativeLayout.LayoutParams) topMargin.getLayoutParams();
        paramsTop.height = UiUtils.dip2px(getActivity(), isLandscapeMode ? 50 : 61);
        topMargin.setLayoutParams(paramsTop);



        int portWidth = DisplayUtils.getWidthPixels()-DensityUtils.dp2px(mActorRoomActivity, 168);
        int dp2px = DensityUtils.dp2px(mActorRoomActivity, 207);
        ViewGroup.LayoutParams layoutParams = mStartLiveBtn.getLayoutParams();
        layoutParams.width = isLandscapeMode ? dp2px :portWidth;
        mSpaceView.setVisibility(isLandscapeMode ? View.GONE : View.VISIBLE);


    }


    /**
     * For an authenticated user it also checks certification and prompts when none exists; the biz
     * info is applied only when the controller holds it.
     */
    @Override
    public void onResultBizInfo(GetBizInfo.Result.DataData data) {
        if (mActorRoomController.isAuth()) {
            mActorRoomController.requestIdentificationList(new ActorRoomController.IDentificationCallback() {
                @Override
                public void onResult(boolean hasCertification) {
                    if (!hasCertification) {
                        showCertificationWindow(0);
                    }
                }
            });
        }

        if(mActorRoomController != null && mActorRoomController.getBizInfo() != null){
            handleBizInfo(true, data);
        }
    }

    /**
     * Fills the UI from the controller: actor info, category name, title with the cursor at its
     * end, cover thumbnail and label, and the share button, which is shown only once a live id
     * exists. It then fetches the shopping-agreement state. The orientation and resume logic runs
     * only for fresh request data, not for the cached copy applied in initView.
     */
    private void handleBizInfo(boolean isDataFromRequest, GetBizInfo.Result.DataData data){
        mActorRoomActivity.setActorInfoData(mActorRoomController.getLiveId(), mActorRoomController.isAuth(), mActorRoomController.isPugc());
        if (!TextUtils.isEmpty(mActorRoomController.getLiveCategory().categoryName)) {
            setSelectLiveType(mActorRoomController.getLiveCategory().categoryName);
        }
        if (!TextUtils.isEmpty(mActorRoomController.getLiveTitle())) {
            mRoomTitleEt.setText(mActorRoomController.getLiveTitle());
            mRoomTitleEt.setSelection(mActorRoomController.getLiveTitle().length());
        }
        if (!TextUtils.isEmpty(mActorRoomController.getLiveCoverW1H1Url())) {
            AILPImageLoader.getInstance().showRoundCorner(mActorRoomActivity, mActorRoomController.getLiveCoverW1H1Url(), 10, mUploadPicIv);
            mUploadPicTv.setText("更换封面");
        } else {
            mUploadPicTv.setText("上传封面");
        }

        mShareBtn.setVisibility(TextUtils.isEmpty(mActorRoomController.getLiveId()) ? View.GONE : View.VISIBLE);

        mActorRoomController.getAgreeShoppingState(this);
        if (isDataFromRequest) {
            // liveStatus 0 locks the orientation: the toggle is hidden and unwired, and the screen
            // is turned to landscape when landScape is 1, otherwise to portrait. Any other status
            // requests portrait.
            if (data != null && data.liveStatus != null && data.liveStatus.intValue() == 0) {
                mSrceenOrientationBtn.setVisibility(View.GONE);
                mSrceenOrientationBtn.setOnClickListener(null);
                if (data.landScape.intValue() == 1) {
                    boolean isLandscapeMode = LiveOrientationManager.getInstance().isLandscapeMode();
                    if (!isLandscapeMode) {
                        changeSrceenOrientation(false);
                    }
                } else {
                    boolean isLandscapeMode = LiveOrientationManager.getInstance().isLandscapeMode();
                    if (isLandscapeMode) {
                        changeSrceenOrientation(true);
                    }
                }
            } else {
                changeSrceenOrientation(true);
            }
            // liveStatus 1 restores the previous session. A camera session's orientation is
            // reapplied, the category id and gear are copied from startHistory into the current
            // category (a new one is created if there is none), and a camera session also shows
            // the resume dialog.
            if (data != null && data.liveStatus != null && data.liveStatus.intValue() == 1) {
                if (!TextUtils.isEmpty(data.startHistory.categoryMode) && data.startHistory.categoryMode.equals("camera")) {
                    if (data.landScape.intValue() == 1) {
                        boolean isLandscapeMode = LiveOrientationManager.getInstance().isLandscapeMode();
                        if (!isLandscapeMode) {
                            changeSrceenOrientation(false);
                        }
                    } else {
                        boolean isLandscapeMode = LiveOrientationManager.getInstance().isLandscapeMode();
                        if (isLandscapeMode) {
                            changeSrceenOrientation(true);
                        }
                    }
                }
                GetBizInfo.Result.DataDataModeCategory dataModeCategory = mActorRoomController.getCurrentCategory();
                if (dataModeCategory == null)
                    dataModeCategory = new GetBizInfo.Result.DataDataModeCategory();
                dataModeCategory.categoryId = data.startHistory.categoryId;
                dataModeCategory.gear = data.startHistory.gear;
                mActorRoomController.setLiveCategory(dataModeCategory);
                if (!TextUtils.isEmpty(data.startHistory.categoryMode) && data.startHistory.categoryMode.equals("camera")) {
                    mActorRoomController.showLiveResumeDialog();
                }
            }
        }

        updateCategoryDisplay(mActorRoomController.getCurrentCategory());
        this.handCoverDenyInfo(data.reason);
    }

    /**
     * An empty type shows the placeholder text with the "not chosen" flag and hides the arrow; a
     * named type does the reverse.
     */
    private void setSelectLiveType(String type) {
        if (TextUtils.isEmpty(type)) {
            mSelectTypeTv.setText("未选择");
            mSelectTypeFlagTv.setVisibility(View.VISIBLE);
            mSelectTypeArrowIv.setVisibility(View.GONE);
        } else {
            mSelectTypeTv.setText(type);
            mSelectTypeFlagTv.setVisibility(View.GONE);
            mSelectTypeArrowIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * reason is a JSON object string. Only a non-empty "coverDenyReason" value opens the deny
     * dialog, which is created once and reused. Reload re-enters the cover flow, and confirm opens
     * the help page as a webview event.
     */
    private void handCoverDenyInfo(String reason) {
        if (!TextUtils.isEmpty(reason)) {
            JSONObject reasonObject = JSON.parseObject(reason);
            if (reasonObject.containsKey("coverDenyReason")) {
                String coverDenyReason = reasonObject.getString("coverDenyReason");
                if (!TextUtils.isEmpty(coverDenyReason)) {
                    if (mDenyDialog == null) {
                        mDenyDialog = new YKLCoverDenyDialog(mActorRoomActivity);
                    }
                    mDenyDialog.setContent(coverDenyReason);
                    mDenyDialog.setListener(new YKLCoverDenyDialog.OnDialogClickListener() {
                        @Override
                        public void clickClose() {
                        }

                        @Override
                        public void clickReload() {
                            modifyCoverImage();
                        }

                        @Override
                        public void clickConfirm() {
                            String url = "https://page.example/yep/page/m/y4aq6in6ys?wh_weex=true&isNeedBaseImage=1";
                            Map<String,String> params = new HashMap<>();
                            params.put("url", url);
                            params.put("isHideTitle", "false");
                            params.put("isTransparentBackground", "false");
                            EventBus.getDefault().post(new AppEvents.AppInnerProtocolEvent(mActorRoomActivity, "lf://webview", params));
                        }
                    });
                    if (!mDenyDialog.isShowing()) mDenyDialog.show();
                }
            }
        }
    }

    /**
     * Restores the share target saved by onCheckedChanged by comparing its stored int with each
     * platform id. A value that matches none, such as the undefined id, leaves mShareTargetId and
     * every button unchanged.
     */
    private void initShareSelect() {
        int lastSelectShareType = LFActorSpUtils.getLastSelectShareType();
        MyLog.i(TAG, "initShareSelect = " + lastSelectShareType);
        if (lastSelectShareType == SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIXINCIRCLE.getValue() ) {
            mShareTargetId = SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIXINCIRCLE;
            mShareByWXFriendCircle.setChecked(true);
        } else if(lastSelectShareType == SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIXIN.getValue()) {
            mShareTargetId = SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIXIN;
            mShareByWXFriend.setChecked(true);
        } else if(lastSelectShareType == SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_QQ.getValue()) {
            mShareTargetId = SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_QQ;
            mShareByQQ.setChecked(true);
        } else if(lastSelectShareType == SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIBO.getValue()) {
            mShareTargetId = SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIBO;
            mShareBySina.setChecked(true);
        } else if(lastSelectShareType == SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_DINGDING.getValue()) {
            mShareTargetId = SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_DINGDING;
            mShareByDD.setChecked(true);
        }
    }

    /**
     * A checked button sets the matching share target, logs it and shows a tip above the button;
     * an unknown id is treated as undefined. An unchecked state, as when a toggle button is turned
     * off, resets the target to undefined and hides the tip. Both paths persist the result for
     * initShareSelect.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        MyLog.i(TAG, "onCheckedChanged checkedId" + checkedId);
        RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
        if (radioButton != null && radioButton.isChecked()) {
            if (checkedId == R.id.rb_pyq) {
                YKLiveService.getService(UTService.class).bo_fenxiang("wechatmonments");
                mShareTargetId = SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIXINCIRCLE;
                showTipsDialog(radioButton, "开启分享至朋友圈");
            } else if (checkedId == R.id.rb_wx) {
                YKLiveService.getService(UTService.class).bo_fenxiang("wechatmyfriend");
                mShareTargetId = SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIXIN;
                showTipsDialog(radioButton, "开启分享至微信");
            } else if (checkedId == R.id.rb_qq) {
                YKLiveService.getService(UTService.class).bo_fenxiang("qq");
                mShareTargetId = SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_QQ;
                showTipsDialog(radioButton, "开启分享至QQ");
            } else if (checkedId == R.id.rb_wb) {
                YKLiveService.getService(UTService.class).bo_fenxiang("weibo");
                mShareTargetId = SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIBO;
                showTipsDialog(radioButton, "开启分享至微博");
            } else if (checkedId == R.id.rb_dd) {
                YKLiveService.getService(UTService.class).bo_fenxiang("dd");
                mShareTargetId = SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_DINGDING;
                showTipsDialog(radioButton, "开启分享至钉钉");
            } else {
                mShareTargetId = SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_UNDEFINED;
                hideTipsDialog();
            }

            LFActorSpUtils.setLastSelectShareType(mShareTargetId.getValue());

        } else {
            mShareTargetId = SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_UNDEFINED;
            LFActorSpUtils.setLastSelectShareType(mShareTargetId.getValue());
            hideTipsDialog();
        }
    }

    /**
     * The single tip popup currently on screen, shared by showTipsDialog and hideTipsDialog; it is
     * null when no tip is shown.
     */
    private static LFTipsPopupWindow popupWindow;

    /**
     * Cancels the view's pending auto-hide and closes any tip, then builds the new one in a posted
     * runnable so the anchor has been laid out. The tip is hidden again after 3000 ms by
     * popupRunnable.
     */
    private void showTipsDialog(final View view, final String text) {
        view.removeCallbacks(popupRunnable);
        hideTipsDialog();
        view.post(new Runnable() {
            @Override
            public void run() {
                popupWindow = new LFTipsPopupWindow(mActorRoomActivity, text);
                popupWindow.showUp(view);
            }
        });
        view.postDelayed(popupRunnable, 3000);
    }

    private void hideTipsDialog() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    Runnable popupRunnable = new Runnable() {
        @Override
        public void run() {
            hideTipsDialog();
        }
    };

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Pushes the trimmed title to the controller on every edit; for example "  night run " is
     * stored as "night run".
     */
    @Override
    public void afterTextChanged(Editable s) {
        if(s != null){
            String originText = s.toString();
            if(originText == null)
                originText = "";
            if(mActorRoomController != null){
                mActorRoomController.setLiveTitle(originText.trim());
            }
        }
    }


    /**
     * Confirms the camera switch with a toast and saves the direction for later sessions.
     */
    @Override
    public void onSwitchCamera(boolean isFrontCamera) {
        if (isFrontCamera) {
            ToastUtil.showCenterToast(mActorRoomActivity, "前置摄像头已开启");
        } else {
            ToastUtil.showCenterToast(mActorRoomActivity, "后置摄像头已开启");
        }
        LFActorSpUtils.setLastCameraDirection(isFrontCamera);
    }

    @Override
    public void onSwitchBeauty(boolean isBeautyOpen) {

    }

    @Override
    public void onSwitchMute(boolean isMute) {

    }

    @Override
    public void onSwitchTorch(boolean isTorchShow) {

    }

    @Override
    public void onSwitchAPlus(boolean isOpen) {

    }

    /**
     * Binds the views from the root layout, except the live-type flipper, which is looked up in
     * the activity. The title is capped with MaxTextLengthFilter(13), and all buttons route to
     * onClick. The Weibo button is shown only when the share config enables it, with false as the
     * default. Touches on the soft-keyboard area go to the fling detector. The gear is reset
     * before the last mode is restored, and the screen size is stored for scaling remote
     * backgrounds. Cached biz info is applied without orientation changes.
     */
    @Override
    public void initView() {
        mRootViewDetector = new GestureDetector(getContext(), mGestureListener);
        mLiveTypeViewSwitcher = (ViewFlipper) getActivity().findViewById(R.id.live_view_switcher);
        mSoftKeyboardView = mRootView.findViewById(R.id.softKeyBoardViewGroup);
        mLiveTypeShowBtn = (TextView) mRootView.findViewById(R.id.tv_live_type_show);
        mLiveTypeRecordBtn = (TextView) mRootView.findViewById(R.id.tv_live_type_record);
        mBtnDefinition = (TextView) mRootView.findViewById(R.id.tv_definition_selection);
        mBtnInstruction = (ImageView) mRootView.findViewById(R.id.iv_instruction);
        mBtnScanQrcode = (ImageView) mRootView.findViewById(R.id.iv_scan_qrcode);
        mBgShowSelectBtn = mRootView.findViewById(R.id.btn_select_bg);
        mStartLiveBtn = (TextView) mRootView.findViewById(R.id.btn_start_live);
        mSrceenOrientationBtn = mRootView.findViewById(R.id.iv_srceen_orientation);
        mSrceenOrientationBtn.setVisibility(View.VISIBLE);
        mCameraSwitchBtn = mRootView.findViewById(R.id.iv_camera_switch);
        mBeautySwitchBtn = mRootView.findViewById(R.id.btn_beauty_show);
        mRadioGroup = (RadioGroup) mRootView.findViewById(R.id.mRadioGroup);
        mShareByWXFriendCircle = (ToggleRadioButton) mRootView.findViewById(R.id.rb_pyq);
        mShareByWXFriend = (ToggleRadioButton) mRootView.findViewById(R.id.rb_wx);
        mShareByQQ = (ToggleRadioButton) mRootView.findViewById(R.id.rb_qq);
        mShareBySina = (ToggleRadioButton) mRootView.findViewById(R.id.rb_wb);
        mShareByDD = (ToggleRadioButton) mRootView.findViewById(R.id.rb_dd);
        mUploadPicIv = (ImageView) mRootView.findViewById(R.id.iv_cover_image);
        mUploadPicTv = (TextView) mRootView.findViewById(R.id.tv_cover_state);
        mSelectTypeFlagTv = (TextView) mRootView.findViewById(R.id.tv_choose_type_flag);
        mSelectTypeTv = (TextView) mRootView.findViewById(R.id.tv_choose_type);
        mSelectTypeArrowIv = (ImageView) mRootView.findViewById(R.id.iv_choose_type_arrow);
        mLiveTypeSelectBtn = mRootView.findViewById(R.id.ll_live_type_select_layout);
        mShareBtn = mRootView.findViewById(R.id.btn_share);
        mAddGoodsBtn = mRootView.findViewById(R.id.btn_add_goods);
        mAgreeLiveShoppingCb = (CheckBox) mRootView.findViewById(R.id.cb_agree_shopping);
        mRecordScreenTipView = mRootView.findViewById(R.id.lf_screen_pop_tip_layout);
        mRoomTitleEt = (EditText) mRootView.findViewById(R.id.et_live_title);
        // The title watcher is added after the filter, so only text that passed the filter reaches
        // afterTextChanged and the controller.
        mRoomTitleEt.setFilters(new InputFilter[]{new MaxTextLengthFilter(13)});
        mRoomTitleEt.addTextChangedListener(this);
        mRoomTitleEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YKLiveService.getService(UTService.class).set_title();
            }
        });

        mPermissionTipTv = (TextView) mRootView.findViewById(R.id.tv_permission_tip);
        mPermissionTipTv.setOnClickListener(this);
        this.updatePermissionTip();

        mSpaceView = mRootView.findViewById(R.id.space_view_vertical);

        mStartLiveBtn.setOnClickListener(this);
        mSrceenOrientationBtn.setOnClickListener(this);
        mCameraSwitchBtn.setOnClickListener(this);
        mUploadPicIv.setOnClickListener(this);
        mBeautySwitchBtn.setOnClickListener(this);
        mLiveTypeSelectBtn.setOnClickListener(this);
        mAddGoodsBtn.setOnClickListener(this);
        mShareBtn.setOnClickListener(this);
        mLiveTypeShowBtn.setOnClickListener(this);
        mLiveTypeRecordBtn.setOnClickListener(this);
        mBtnDefinition.setOnClickListener(this);
        mBtnInstruction.setOnClickListener(this);
        mBtnScanQrcode.setOnClickListener(this);
        mBgShowSelectBtn.setOnClickListener(this);
        mAgreeLiveShoppingCb.setOnClickListener(this);
        mRadioGroup.setOnCheckedChangeListener(this);

        View view = mRootView.findViewById(R.id.rb_wb);
        if (view != null) {
            boolean enableWeibo = YKLiveService.getService(ConfigService.class).get("youku_sharesdk_config", "enableWeibo", false);
            if (!enableWeibo) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }
        mRootView.requestDisallowInterceptTouchEvent(true);
        mSoftKeyboardView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mRootViewDetector.onTouchEvent(event);
            }
        });

        // mLiveType starts null, so this first switchLiveType call always applies the saved mode
        // in full.
        if (mActorRoomController != null) {
            mActorRoomController.resetCurrentGear();
            switchLiveType(LFActorSpUtils.getLastSelectMode());
        }
        // The record-screen tip is shown only once; the flag is saved right away, so later
        // launches skip it.
        if (!LFActorDataUtil.hasShowRecordScreenTip()) {
            this.showScreenTipView();
            LFActorDataUtil.setHasShowRecordScreenTip(true);
        }
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        mWidthPixels = displayMetrics.widthPixels;
        mHeightPixels = displayMetrics.heightPixels;
        if(mActorRoomController != null && mActorRoomController.getBizInfo() != null){
            handleBizInfo(false, mActorRoomController.getBizInfo());
        }
    }

    /**
     * Shows the permission tip exactly when the controller reports that live permission is
     * missing; a null controller leaves it unchanged.
     */
    public void updatePermissionTip() {
        if (mActorRoomController != null) {
            if (mActorRoomController.hasDoLivePermission()) {
                mPermissionTipTv.setVisibility(View.GONE);
            } else {
                mPermissionTipTv.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void showCategoryWindow(List<ActorCategoryModel> mData) {

    }

    /**
     * Creates the background panel and its listener once. Adding a custom image is refused once
     * the panel says no more can be added, and the toast puts that limit at 10. Picking a custom
     * or remote item applies it, and cancelling clears the saved path and turns background live
     * off. The panel is shown and refreshed for the actor only when it is not already added.
     */
    @Override
    public void showBgSelectWindow(List<ActorBgModel> data, long actorId) {
        if (mActorPublishBgPanel == null) {
            mActorPublishBgPanel = ActorPublishBgPanel.newInstance();
            mActorPublishBgPanel.setOnActorBgItemClickListener(new ActorPublishBgPanel.OnActorBgItemClickListener() {
                @Override
                public void onAddCustomBgBtnClick() {
                    if (mActorPublishBgPanel != null && mActorPublishBgPanel.canAddNewBg()) {
                        Intent intent = new Intent(getActivity(), ImageSelectorActivity.class);
                        intent.putExtra("showStandardDocLayout", false);
                        startActivityForResult(intent, BG_REQUEST_SELECT);
                    } else {
                        showToast("最多只能自定义10张背景图哦");
                    }
                }

                @Override
                public void onCustomBgItemClick(String path) {
                    setLiveBackground(path);
                }

                @Override
                public void onRemoteBgItemClick(String url) {
                    setLiveBackground(url);
                }

                @Override
                public void onBgCancel() {
                    LFActorSpUtils.setLastSelectBgPath("");
                    callToCancelActorShowBg();
                }
            });
        }
        if (!mActorPublishBgPanel.isAdded()) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            mActorPublishBgPanel.show(fm, "ActorPublishBgPanel");
            mActorPublishBgPanel.notifyDataChange(actorId);
        }
    }

    /**
     * An empty path does nothing. A path starting with "http" is downloaded and scaled to the
     * stored screen size; any other path is decoded from a local file without scaling. Only a
     * successful decode saves the path and applies the bitmap, so a failure leaves the saved path
     * and the current background unchanged.
     */
    private void setLiveBackground(final String path){
        if(!TextUtils.isEmpty(path)) {
            if(path.startsWith("http")) {
                BitmapUtil.decodeUrl2Bitmap(path, new ICallback() {
                    @Override
                    public void onSuccess(Object data) {
                        if (data != null && (data instanceof Bitmap)) {
                            LFActorSpUtils.setLastSelectBgPath(path);
                            Bitmap background = BitmapUtil.zoomBitmap((Bitmap) data, mWidthPixels, mHeightPixels);
                            callToSetActorShowBg(background);
                        }
                    }
                    @Override
                    public void onFailed(int requestCode, int errorCode) {}
                });
            }else{
                BitmapUtil.decodeLocalFile2Bitmap(path, new ICallback() {
                    @Override
                    public void onSuccess(Object data) {
                        if (data != null && (data instanceof Bitmap)) {
                            LFActorSpUtils.setLastSelectBgPath(path);
                            callToSetActorShowBg((Bitmap) data);
                        }
                    }
                    @Override
                    public void onFailed(int requestCode, int errorCode) {}
                });
            }
        }

    }

    @Override
    public void showBeautyWindow() {

    }

    @Override
    public void showCertificationWindow(int type) {
        LFActorDialogUtil.showUserRealIdentifyDialog(mActorRoomActivity, new LFDialog.OnClickListener() {
            @Override
            public void onClick() {
                String defultUrl = "https://static.example/live-platform/user-center/1.0.29/bindUserId/index.weex.js";
                String identifiationWeexUrl = OrangeUtils.getString("yklive_weex", "bind_id_url", defultUrl);
                Uri uri = new Uri.Builder().scheme("yklive").authority("weex")
                        .appendQueryParameter("_bar", "false")
                        .appendQueryParameter("_url", identifiationWeexUrl).build();
                Nav.from(mActorRoomActivity).toUri(uri);

            }
        });
    }


    /**
     * Sends the user to the overlay permission screen with request code 12, whose result is
     * checked in onActivityResult; when that screen cannot be opened, a toast asks the user to
     * enable it by hand.
     */
    @Override
    public void showFloatWindowPermissionDialog() {
        LFActorDialogUtil.showFloatingWindowDialog(getActivity(), new LFDialog.OnClickListener() {
            @Override
            public void onClick() {
                try {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                    startActivityForResult(intent, 12);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    ToastUtil.showCenterToast(getContext(), "请手动去手机系统设置中打开悬浮窗权限");
                }
            }
        }, new LFDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                ToastUtil.showCenterToast(getContext(), "未取得悬浮窗权限");
            }
        });
    }

    @Override
    public void modifyCoverImage(CoverImageModel data) {

    }

    @Override
    public void updateCoverImage(String coverImgUrl, String coverStatusText) {

    }

    /**
     * Adds the cropped image only when the background panel exists and has a dialog.
     */
    @Override
    public void addCustomizeBg(String url, long mUserId) {
        if(mActorPublishBgPanel != null && mActorPublishBgPanel.getDialog() != null){
            mActorPublishBgPanel.addCustomizeBg(url, mUserId);
        }
    }

    @Override
    public void onChooseBgBack(String path) {

    }

    @Override
    public void updateCategory(String category) {

    }

    @Override
    public void updateShareBtn(int shareType) {

    }

    @Override
    public void gotoShare(LFShare share) {

    }

    @Override
    public void switchCamera() {

    }

    @Override
    public void rotateScreen() {

    }

    @Override
    public void close() {

    }

    @Override
    public void hideAllView(boolean isShow) {

    }

    @Override
    public void displayVerifyIcon(boolean isVerify) {

    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void showLoadingView() {

    }

    @Override
    public void hideLoadingView() {

    }

    @Override
    public void showToast(String text) {
        ToastUtil.showCenterToast(getContext(), text);
    }


    @Override
    public void enableStartShowBtn(boolean enabled) {

    }

    /**
     * The bitmap goes to the controller at once, while the UI state switch is posted to the root
     * view's queue.
     */
    @Override
    public void callToSetActorShowBg(Bitmap bitmap){
        mRootView.post(new Runnable() {
            @Override
            public void run() {
                switchLiveBgState(true);
            }
        });

        mActorRoomController.callToSetActorShowBg(bitmap);
    }

    /**
     * Passing null to the controller removes the background, and the saved path is cleared so the
     * next onCreateView does not restore it.
     */
    @Override
    public void callToCancelActorShowBg() {
        mActorRoomController.callToSetActorShowBg(null);
        LFActorSpUtils.setLastSelectBgPath("");
        mRootView.post(new Runnable() {
            @Override
            public void run() {
                switchLiveBgState(false);
            }
        });
    }

    private void switchLiveBgState(boolean hasLiveBg){
    }

    @Override
    public void showCoverFailDialog() {

    }

    /**
     * Does nothing when the type is unchanged. Otherwise it reports a disappear and appear around
     * the switch and, for screen recording in landscape, first requests portrait. It then persists
     * the type and updates the controller, the controls and the category display. Finally the
     * flipper moves: show slides page 0 in from the left, while record slides page 1 in from the
     * right when coming from page 0, otherwise from the left.
     */
    @Override
    public void switchLiveType(LiveShowType type) {

        if (mLiveType != type) {

            mActorRoomController.reportPreshowPageDisAppear();
            if (type == LiveShowType.LIVE_TYPE_SCREEN_RECORD && LiveOrientationManager.getInstance().isLandscapeMode()) {
                changeSrceenOrientation(LiveOrientationManager.getInstance().isLandscapeMode());
            }

            mLiveType = type;
            LFActorSpUtils.setLastSelectMode(type);
            mActorRoomController.reportPreshowPageAppear();
            mActorRoomController.reportStartLiveBtnExpose();
            mActorRoomController.setLiveType(type);
            setShowFunction(type);
            updateCategoryDisplay(mActorRoomController.getLiveCategory());
            if (type == LiveShowType.LIVE_TYPE_SHOW) {
                mLiveTypeViewSwitcher.setInAnimation(getContext(), R.anim.lf_anim_left_fade_in);
                mLiveTypeViewSwitcher.setOutAnimation(getContext(), R.anim.lf_anim_right_fade_out);
                mLiveTypeViewSwitcher.setDisplayedChild(0);
                mPreviousViewTypePosition = 0;
                LFActorViewUIUtil.liveTypeViewChecked(getContext(), mLiveTypeShowBtn, true);
                LFActorViewUIUtil.liveTypeViewChecked(getContext(), mLiveTypeRecordBtn, false);
            } else if (type == LiveShowType.LIVE_TYPE_SCREEN_RECORD) {
                if (mPreviousViewTypePosition == 0) {
                    mLiveTypeViewSwitcher.setInAnimation(getContext(), R.anim.lf_anim_right_fade_in);
                    mLiveTypeViewSwitcher.setOutAnimation(getContext(), R.anim.lf_anim_left_fade_out);
                } else {
                    mLiveTypeViewSwitcher.setInAnimation(getContext(), R.anim.lf_anim_left_fade_in);
                    mLiveTypeViewSwitcher.setOutAnimation(getContext(), R.anim.lf_anim_right_fade_out);
                }
                mLiveTypeViewSwitcher.setDisplayedChild(1);
                LFActorViewUIUtil.liveTypeViewChecked(getContext(), mLiveTypeShowBtn, false);
                LFActorViewUIUtil.liveTypeViewChecked(getContext(), mLiveTypeRecordBtn, true);
            }
            // Screen recording requires Lollipop or later
            if (mLiveType == LiveShowType.LIVE_TYPE_SCREEN_RECORD) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    ToastUtil.showCenterToast(getActivity(), "当前系统版本过低");
                }
            }
        }
    }

    /**
     * Shows the record-screen tip and hides it again after 3000 ms.
     */
    @Override
    public void showScreenTipView() {
        mRecordScreenTipView.setVisibility(View.VISIBLE);
        mRootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRecordScreenTipView.setVisibility(View.GONE);
            }
        }, 3000);
    }

    @Override
    public void showStartLiveView() {

    }

    @Override
    public void showCountdownView() {

    }

    @Override
    public void updateLiveTypeTab(boolean isShow, boolean isRecord) {

    }

    @Override
    public void exitPreShowView() {

    }

    @Override
    public void showRoomTitle(String title) {

    }

    /**
     * Asks the system for screen-capture consent on Lollipop and later; the result comes back
     * under request code 11.
     */
    @Override
    public void checkRecordScreenPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MediaProjectionManager projectionManager = (MediaProjectionManager) mActorRoomActivity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            startActivityForResult(projectionManager.createScreenCaptureIntent(), 11);
        }
    }

    /**
     * Camera-only controls are shown for show mode and hidden for every other mode: beauty,
     * background, camera flip and orientation.
     */
    private void setShowFunction(LiveShowType type) {
        if (type == LiveShowType.LIVE_TYPE_SHOW) {
            mBeautySwitchBtn.setVisibility(View.VISIBLE);
            mBgShowSelectBtn.setVisibility(View.VISIBLE);
            mCameraSwitchBtn.setVisibility(View.VISIBLE);
            mSrceenOrientationBtn.setVisibility(View.VISIBLE);
        } else {
            mBeautySwitchBtn.setVisibility(View.GONE);
            mSrceenOrientationBtn.setVisibility(View.GONE);
            mBgShowSelectBtn.setVisibility(View.GONE);
            mCameraSwitchBtn.setVisibility(View.GONE);
        }
    }

    /**
     * The goods button and the shopping-agreement checkbox are shown or hidden together.
     */
    @Override
    public void onShowAddGoodsEntrance(boolean isShow) {
        mAddGoodsBtn.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mAgreeLiveShoppingCb.setVisibility(!isShow ? View.GONE : View.VISIBLE);
    }

    /**
     * The checkbox update is posted to the checkbox's queue so it happens on the UI thread.
     */
    @Override
    public void onStateChange(boolean isOpen) {
        mAgreeLiveShoppingCb.post(new Runnable() {
            @Override
            public void run() {
                mAgreeLiveShoppingCb.setChecked(isOpen);
            }
        });
    }

    /**
     * Stores the confirmed marketing state in the controller, logs it with the user id and live
     * id, and mirrors it on the checkbox.
     */
    @Override
    public void onMarketingStateChange(boolean isOpen) {
        if (mActorRoomController != null) {
            mActorRoomController.setMarketingState(isOpen);
            String liveId = mActorRoomController.getLiveId();
            String userId = YKLiveService.getService(UserCenterService.class).getYkUid();
            YKLiveService.getService(UTService.class).marketing_checked(isOpen, userId, liveId);
        }
        mAgreeLiveShoppingCb.setChecked(isOpen);
    }

}
