/*
 * Hosts the broadcaster side of a live room as a Fragment that renders a widget engine
 * (WidgetInstance) and wires it to the room controller owned by ActorRoomActivity. newInstance
 * packs the page Uri and extras into the arguments; onCreateView turns them into render params and
 * engine data, then requests the live full-info data. The network callback renders the Base64
 * layout on the main thread and swaps the loading view for the engine's host view, or shows retry
 * on failure. For screen-record rooms it also binds a floating menu service, watches headset plugs
 * and routes record settings dialogs to the controller. Keyboard heights, the beauty popup and
 * draggable text stickers are handled here too; sticker snapshots reach the controller through one
 * debounced Runnable.
 */
package com.youku.youkulive.room.actor;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.laifeng.baselib.commonwidget.base.ICallback;
import com.youku.garbeto.baselib.event.AppEvents;
import com.youku.garbeto.baselib.support.broadcast.BroadCastConst;
import com.youku.garbeto.baselib.support.storagedata.SharedPreferencesUtil;
import com.youku.garbeto.baselib.utils.ParseUtils;
import com.youku.laifeng.baselib.utils.crop.BitmapUtil;
import com.youku.laifeng.baseutil.widget.dialog.LFDialog;
import com.youku.live.arch.utils.MapUtils;
import com.youku.live.arch.utils.ObjectUtils;
import com.youku.live.dago.broadcast.BroadCastManager;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.network.INetCallback;
import com.youku.live.dsl.network.INetClient;
import com.youku.live.dsl.network.INetRequest;
import com.youku.live.dsl.network.INetResponse;
import com.youku.live.livesdk.model.mtop.LiveFullInfoV4;
import com.youku.live.livesdk.model.mtop.data.LiveFullInfoData;
import com.youku.live.livesdk.widgets.helper.MtopDataHelper;
import com.youku.live.livesdk.wkit.view.LoadingRetryView;
import com.youku.youkulive.room.widgets.keyboard.KeyboardHeightObserver;
import com.youku.youkulive.room.widgets.keyboard.KeyboardHeightProvider;
import com.youku.live.widgets.WidgetInstance;
import com.youku.live.widgets.protocol.IDataHandler;
import com.youku.live.widgets.protocol.IEngineRenderListener;
import com.youku.messagecenter.chat.vo.UserLogin;
import com.youku.messagecenter.util.SharedHelper;
import com.youku.messagecenter.util.UIUtil;
import com.youku.ykmediafilterengine.Typedefs;
import com.youku.yktalk.sdk.base.core.IMSDKInitManager;
import com.youku.youkulive.config.Pages;
import com.youku.youkulive.room.controller.ActorRoomController;
import com.youku.youkulive.room.dialog.GoldTotalDialog;
import com.youku.youkulive.room.dialog.LiveToolsDialog;
import com.youku.youkulive.room.dialogfragment.FloatWindowSettingDialogFragment;
import com.youku.youkulive.room.dialogfragment.LFRecordScreenSizeSettingDialogFragment;
import com.youku.youkulive.room.dialogfragment.LFVolumnSettingDialogFragment;
import com.youku.youkulive.room.dialogfragment.ShowRecordMoreDialogFragment;
import com.youku.youkulive.room.floatview.FloatScreenRotateEvent;
import com.youku.youkulive.room.manager.LiveOrientationManager;
import com.youku.youkulive.room.manager.LiveTagManager;
import com.youku.youkulive.room.preview.LiveShowType;
import com.youku.youkulive.room.preview.model.ActorStickerModel;
import com.youku.youkulive.room.preview.util.LFActorDataUtil;
import com.youku.youkulive.room.preview.util.LFActorDialogUtil;
import com.youku.youkulive.room.preview.util.LFActorViewUIUtil;
import com.youku.youkulive.room.service.LFFloatingMenuService;
import com.youku.youkulive.room.service.LFFloatingVideoService;
import com.youku.youkulive.room.util.GiftListUtil;
import com.youku.youkulive.room.widgets.ActorStickPanel;
import com.youku.youkulive.room.widgets.LFStickerView;
import com.youku.youkulive.room.widgets.StickerRemoveView;
import com.youku.youkulive.room.widgets.userlist.UserListView;
import com.youku.youkulive.service.UTService;
import com.youku.youkulive.service.UserCenterService;
import com.youku.youkulive.service.YKLiveService;
import com.youku.youkulive.uikit.toast.ToastUtil;
import com.youku.youkulive.utils.MyLog;

import de.greenrobot.event.EventBus;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements the engine render and data callbacks, the tools dialog's beauty and sticker
 * listeners, the controller's end-of-live callback and the keyboard observer, so all of those call
 * straight back into this fragment.
 */
public class WidgetFragment extends Fragment implements IEngineRenderListener, IDataHandler, LiveToolsDialog.OnBeautyItemClickListener, ActorRoomController.OnSaasEndListener, LiveToolsDialog.OnStickerClickListener, KeyboardHeightObserver {
    /**
     * Set in onAttach by casting the host context, so the fragment can only live inside an
     * ActorRoomActivity.
     */
    private ActorRoomActivity mActorRoomActivity;
    /**
     * Taken from the activity in onAttach; most actions delegate to it, and several paths use it
     * without a null check, so they assume onAttach has run.
     */
    private ActorRoomController mActorRoomController;
    /**
     * Last keyboard height in pixels that was reported to the engine; starting at 0 means only a
     * real change triggers an event.
     */
    private int mKeyboardHeight = 0;
    protected ViewGroup mRootView;
    /**
     * Created lazily by getInstance and released in onDestroy, which also sets it back to null.
     */
    private WidgetInstance mInstance;
    private LoadingRetryView mLoadingRetryView;
    /**
     * Render parameters handed to WidgetInstance.render; filled from URL query keys, String bundle
     * extras and the push type, and created on first use by getRenderParams.
     */
    private Map<String, Object> mBundleParams;
    private PopupWindow mPopWindow;
    private UserListView mUserListView;
    private KeyboardHeightProvider mKeyboardHeightProvider;

    //for screen record
    private boolean isFloatVideoOpen;
    /**
     * Mirrors the larger-font toggle from the record "more" dialog and is passed back to it as
     * "isAplusOpen".
     */
    private boolean isAplusOpen;

    private LFFloatingMenuService mFloatMenuService;
    /**
     * Set once the floating menu service connects; handleServiceData checks it together with
     * mFloatMenuService.
     */
    private boolean isFloatServiceConnected = false;
    /**
     * Guards unBindLFFloatingMenuService so the service connection is unbound at most once per
     * bind.
     */
    private boolean isFloatServiceBound = false;
    /**
     * Set by onRenderSuccess; the delayed hand-off of the engine to the floating menu service runs
     * only once both this flag and the service are ready.
     */
    private boolean isWidgetRenderSuccess = false;
    private StickerRemoveView mRemoveAreaView;
    private LFStickerView mStickerView;
    private ActorStickPanel mActorStickPanel;

    /**
     * Binding callback for the floating menu service, used only in screen-record rooms.
     */
    private ServiceConnection mFloatMenuServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            isFloatServiceConnected = true;
            mFloatMenuService = ((LFFloatingMenuService.LFFloatMenuBinder) service).getService();
            // Pushes the listener, activity and room id/title into the service as soon as it is
            // bound.
            handleServiceData();
            // Service connection and engine render can finish in either order: this delayed task
            // covers render-first, and onRenderSuccess posts the same task for service-first.
            // Either task gives the engine to the service only if both are ready when it runs,
            // 2000 ms later.
            mRootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(isWidgetRenderSuccess && mFloatMenuService != null) {
                        mFloatMenuService.setWidgetInstance(mInstance);
                    }
                }
            }, 2000);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Receives callbacks from the floating menu; rotation is ignored here and only the camera
     * state is copied into isFloatVideoOpen.
     */
    private LFFloatingMenuService.FloatMenulListener mFloatMenulListener = new LFFloatingMenuService.FloatMenulListener() {

        @Override
        public void onDeviceRotate(int rotate) {
        }

        @Override
        public void onCameraOpenClick(boolean isCameraOpen) {
            isFloatVideoOpen = isCameraOpen;
        }
    };

    /**
     * Reacts to both Bluetooth headset connection changes and wired headset plugs; any connection
     * opens the headset warning dialog, and a disconnection is only logged.
     */
    private BroadcastReceiver mHeadsetPlugReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                // Reads the adapter's current HEADSET profile state instead of the intent extras,
                // so the dialog appears whenever the profile reports connected after any state
                // change.
                if (BluetoothProfile.STATE_CONNECTED == BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothProfile.HEADSET)) {
                    showHeadsetDialog();
                    MyLog.d("WidgetFragment", "连接蓝牙耳机");
                } else {
                    MyLog.d("WidgetFragment", "断开蓝牙耳机");
                }
            } else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                // For ACTION_HEADSET_PLUG the "state" extra is 1 when plugged and 0 when
                // unplugged; an intent without the extra is ignored.
                if (intent.hasExtra("state")) {
                    int state = intent.getIntExtra("state", 0);
                    if (state == 1) {
                        showHeadsetDialog();
                        MyLog.d("WidgetFragment", "插入耳机");
                    } else if (state == 0) {
                        MyLog.d("WidgetFragment", "拔出耳机");
                    }
                }
            }
        }
    };
    /**
     * True while mHeadsetPlugReceiver is registered; lets unRegisterHeadsetReceiver skip the
     * unregister call, which the platform rejects for a receiver that is not registered.
     */
    private boolean isRegisterHeadsetReceiver;

    /**
     * Copies the caller's bundle first and then writes "pageUrl", so a "pageUrl" key in the bundle
     * is replaced by the Uri. Every call also runs initIMSDK as a side effect before the fragment
     * is attached.
     */
    public static WidgetFragment newInstance(Uri pageUrl, Bundle bundle, Application application) {
        Bundle args = new Bundle();
        args.putAll(bundle);
        args.putParcelable("pageUrl", pageUrl);
        WidgetFragment fragment = new WidgetFragment();
        fragment.setArguments(args);
        initIMSDK(application);

        return fragment;
    }

    /**
     * Initialises the IM SDK with the current user id and gives the message-center helpers the
     * application context.
     */
    private static void initIMSDK(Application application) {
        IMSDKInitManager.getInstance().init(application, "1", "1",
                UserLogin.getUserId());
        SharedHelper.getInstance().withContext(application);
        UIUtil.setApplicationContext(application);

    }

    /**
     * Lazily builds the engine with this fragment as render listener; onAttach, parseParams and
     * onCreateView all go through here, so the first of them creates it.
     */
    protected WidgetInstance getInstance() {
        if (mInstance == null) {
            mInstance = new WidgetInstance();
            mInstance.setContext(getContext());
            mInstance.setRenderListener(this);
        }
        return mInstance;
    }

    /**
     * Used by the loading view's back button; it only destroys the engine and leaves the fragment
     * and the field in place.
     */
    public void finish() {
        if (mInstance != null) {
            mInstance.destroy();
        }
    }

    /**
     * The loading view is added to the root before the engine's host view (see onHostViewCreated),
     * and FrameLayout draws later children on top.
     */
    private void initLoadingView() {
        if (mRootView != null) {
            mLoadingRetryView = new LoadingRetryView(getContext());
            mRootView.addView(mLoadingRetryView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Back goes to onBackClick, which clears the loading view and destroys the engine.
            mLoadingRetryView.setBackListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackClick();
                }
            });
            mLoadingRetryView.setRetryListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRetryClick();
                }
            });

            // Removes the background of the loading layout's root when it exists, so the spinner
            // draws over whatever lies behind the fragment.
            if (mLoadingRetryView.findViewById(R.id.dago_container_loading_root) != null) {
                mLoadingRetryView.findViewById(R.id.dago_container_loading_root).setBackground(null);
            }

            animStartLoading();
        }
    }

    /**
     * Starting the spinner also hides retry, so the two states do not show together.
     */
    private void animStartLoading() {
        if (mLoadingRetryView != null) {
            mLoadingRetryView.startLoading();
        }
        animHideRetry();
    }

    private void animStopLoading() {
        if (mLoadingRetryView != null) {
            mLoadingRetryView.stopLoading();
        }
    }

    /**
     * Showing retry also stops the spinner; used when the request or render fails.
     */
    private void animShowRetry() {
        if (mLoadingRetryView != null) {
            mLoadingRetryView.showRetry();
        }
        animStopLoading();
    }

    private void animHideRetry() {
        if (mLoadingRetryView != null) {
            mLoadingRetryView.hideRetry();
        }
    }


    /**
     * Retry works only if parseParams stored a String live id. It restarts the spinner and
     * publishes the id under the refresh key for the engine's data handlers; it does not call
     * requestLiveFullInfoV4 itself.
     */
    private void onRetryClick() {
        Object roomIdObj = getInstance().getData("dagoLiveIdProp");
        if (roomIdObj instanceof String) {
            String roomId = (String) roomIdObj;
            animStartLoading();
            getInstance().asyncPutData("dagoLiveIdRefreshProp", roomId);
        }
    }

    /**
     * Detaches both click listeners and hides the view, leaving it in the hierarchy but inert;
     * runs after a successful render and on back.
     */
    private void animClear() {
        if (mLoadingRetryView != null) {
            mLoadingRetryView.setBackListener(null);
            mLoadingRetryView.setRetryListener(null);
            mLoadingRetryView.setVisibility(View.INVISIBLE);
        }
        animHideRetry();
        animStopLoading();
    }

    private void onBackClick() {
        animClear();
        finish();
    }

    /**
     * Tracks app foreground or background from AppForeBackStateChange events.
     */
    private boolean isForeground;

    /**
     * Needs both the connected flag and the service reference; the live id string goes through
     * ParseUtils.parse2Long before it reaches setRoomInfo.
     */
    private void handleServiceData(){
        if(isFloatServiceConnected && null != mFloatMenuService){
            mFloatMenuService.setFloatMenuListner(mFloatMenulListener);
            mFloatMenuService.setActivity(getActivity());
            mFloatMenuService.setRoomInfo(ParseUtils.parse2Long(mActorRoomController.getLiveId()),mActorRoomController.getLiveTitle());
        }
    }
    /**
     * The engine is created here and receives the current configuration before any view exists, so
     * later data puts in onCreateView hit a configured instance.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActorRoomActivity = (ActorRoomActivity)context;
        mActorRoomController = mActorRoomActivity.getActorRoomController();

        getInstance().onActivityConfigurationChanged(getContext().getResources().getConfiguration());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mRootView = new FrameLayout(getContext());

        initLoadingView();

        parseParams(getArguments());

        // Subscribes only to the quit-blocker key; onDataChanged handles it.
        getInstance().addDataHandler("dagoContainerQuitBlockerProp", this);

        getInstance().putData("dago_data_center_key_mic_weex_module", mActorRoomActivity.getActorRoomController().getWeexDelegate());
        getInstance().putData("dago_data_center_key_mic_module", mActorRoomActivity.getActorRoomController().getLinkMicProtocolProxy());
        getInstance().putData("dago_data_center_key_mic_layout", mActorRoomActivity.getActorRoomController().getLayoutProtocolProxy());

        // Asynchronous; the result arrives in the INetCallback inside requestLiveFullInfoV4.
        requestLiveFullInfoV4();

        // Screen-record rooms additionally start and bind the floating menu service, listen for
        // headsets, prefetch gift tracking and apply the stored volume and fill mode.
        if (mActorRoomController != null && mActorRoomController.getLiveType() == LiveShowType.LIVE_TYPE_SCREEN_RECORD) {
            LFFloatingMenuService.startAndBind(getContext(), mFloatMenuServiceConnection);
            isFloatServiceBound = true;
            registerHeadsetReceiver();

            GiftListUtil.fetchGiftTrack(mActorRoomController.getLiveId());
            MyLog.d("WidgetFragment", "registerHeadsetReceiver");
            initRecordSetting();
        }

        // Tapping the beauty view's extend area closes the beauty popup if one was created.
        if (mActorRoomActivity.getBeautyView() != null) {
            FrameLayout frameLayout = (FrameLayout)mActorRoomActivity.getBeautyView().findViewById(R.id.beauty_extend_view);
            frameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mPopWindow != null) {
                        mPopWindow.dismiss();
                    }
                }
            });
        }

        // Starting the provider is posted to the root view's queue, so it runs after the view is
        // attached; the runnable reads the field when it runs, not when it is posted.
        if (mKeyboardHeightProvider == null) {
            mKeyboardHeightProvider = new KeyboardHeightProvider(getActivity());
            mRootView.post(new Runnable() {
                public void run() {
                    if (mKeyboardHeightProvider != null) {
                        mKeyboardHeightProvider.start();
                    }
                }
            });
        }

        return mRootView;
    }

    /**
     * Restores the stored microphone volume and fill mode. A stored screen size model of "1" maps
     * to aspect-preserving fit; anything else, including no stored value, maps to
     * aspect-preserving fill, matching the standard and expand choices of the size dialog.
     */
    private void initRecordSetting() {
        mActorRoomController.setMicPhoneVolumn(LFActorDataUtil.getActorVolumn());
        if("1".equals(LFActorDataUtil.getScreenSizeModel())) {
            mActorRoomController.setScreenFillModel(Typedefs.YKMFE_VIEW_FILL_MODE.YKMFE_PreserveAspectRatio);
        } else {
            mActorRoomController.setScreenFillModel(Typedefs.YKMFE_VIEW_FILL_MODE.YKMFE_PreserveAspectRatioAndFill);
        }
    }

    /**
     * Builds a keyboard height provider on the activity, replacing any provider created in
     * onCreateView, and registers for EventBus events handled by the onEventMainThread methods;
     * onDestroy unregisters.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mKeyboardHeightProvider = new KeyboardHeightProvider(mActorRoomActivity);
        mRootView.post(new Runnable() {
            public void run() {
                if (mKeyboardHeightProvider != null) {
                    mKeyboardHeightProvider.start();
                }
            }
        });
        EventBus.getDefault().register(this);
    }

    /**
     * Registered on the application context, so unregistering must use the same context, which
     * unRegisterHeadsetReceiver does.
     */
    private void registerHeadsetReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        getContext().getApplicationContext().registerReceiver(mHeadsetPlugReceiver, filter);
        isRegisterHeadsetReceiver = true;
    }

    /**
     * The flag is cleared before unregistering, so a second call does nothing.
     */
    private void unRegisterHeadsetReceiver() {
        if (isRegisterHeadsetReceiver) {
            isRegisterHeadsetReceiver = false;
            getContext().getApplicationContext().unregisterReceiver(mHeadsetPlugReceiver);
        }
    }

    /**
     * Created once and reused; showHeadsetDialog shows it only if it is not already visible, so
     * repeated plug events do not stack dialogs.
     */
    LFDialog mHeadsetLivingDialog;
    private void showHeadsetDialog() {
        if(mHeadsetLivingDialog == null) {
            mHeadsetLivingDialog = LFActorDialogUtil.showHeadsetLivingDialog(getActivity(), null);
        }
        if(!mHeadsetLivingDialog.isShowing()) {
            mHeadsetLivingDialog.show();
        }
    }
    /**
     * Builds the full-info request from the stored live id (null if none was parsed), the SDK
     * version (default "2.1.0", overridable by the "sdkversion" URL parameter) and an optional
     * template tag. For example, a page URL with id=123 and ttag=abc sends liveId=123,
     * sdkVersion=2.1.0, tplTag=abc. If the client returns no request, nothing is sent and the
     * spinner keeps running.
     */
    private void requestLiveFullInfoV4() {
        String roomId = null;
        Object roomIdObj = getInstance().getData("dagoLiveIdProp");
        if (roomIdObj instanceof String) {
            roomId = (String) roomIdObj;
        }
        INetClient client = Dsl.getService(INetClient.class);

        String sdkVersion = ObjectUtils.asString(getInstance().getData("sdkDebugFullInfoSdkVersionProp"), "2.1.0");

        Map<String, String> data = MapUtils.build(new HashMap<String, String>(), "liveId", roomId);
        data = MapUtils.build(data, "sdkVersion", sdkVersion);

        Map<String, Object> params = getRenderParams();
        // Only a non-empty String "ttag" render param becomes "tplTag"; other types are skipped.
        if (params.containsKey("ttag")) {
            Object obj = params.get("ttag");
            if (obj instanceof String) {
                String ttag = (String) obj;
                if (!TextUtils.isEmpty(ttag)) {
                    data = MapUtils.build(data, "tplTag", ttag);
                }
            }
        }
        INetRequest request = client.createRequestWithMTop("mtop.youku.live.com.livefullinfo", "4.0", data, false, false);


        if (request != null) {
            request.async(new INetCallback() {
                @Override
                public void onFinish(INetResponse response) {
                    // The raw response is parsed twice, into the typed model and into JSON; both
                    // are stored under the API name before rendering is scheduled.
                    if (response != null) {
                        String data = response.getSource();
                        final LiveFullInfoData modelDataData = (LiveFullInfoData) MtopDataHelper.getDataDataWithModel(data, LiveFullInfoV4.class);
                        final JSONObject jsonData = MtopDataHelper.getDataDataWithJson(data, LiveFullInfoV4.class);

                        getInstance().putData("mtop.youku.live.com.livefullinfo", modelDataData, jsonData);

                        // Rendering touches views, so it is moved to the main thread, and it is
                        // skipped if the activity is gone or finishing.
                        getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    renderWithLiveFullInfo(modelDataData, jsonData);
                                }
                            }
                        });

                    } else {
                        // A null response only shows the retry button; onRetryClick is the way
                        // back in.
                        getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                animShowRetry();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Rendering succeeds only when model and JSON are present and a layout string exists;
     * otherwise retry is shown. Debug values from the URL take priority over the template's bundle
     * and layout.
     */
    private void renderWithLiveFullInfo(LiveFullInfoData model, JSONObject jsonObject) {
        boolean success = false;
        if (model != null && jsonObject != null) {
            String layoutData = (String) getInstance().getData("sdkDebugLayoutProp");
            String staticBundleData = (String) getInstance().getData("sdkDebugStaticWeexBundleProp");

            // The push type is "screenRecord" for screen-record rooms and "broadcastLive"
            // otherwise; it goes both into engine data and into the render params.
            String pushType = "broadcastLive";
            if(mActorRoomController.getLiveType() == LiveShowType.LIVE_TYPE_SCREEN_RECORD) {
                pushType = "screenRecord";
            }
            getInstance().asyncPutData("pushType", pushType);
            getRenderParams().put("pushType", pushType);


            if (model.template != null) {
                if (TextUtils.isEmpty(staticBundleData)) {
                    if (!TextUtils.isEmpty(model.template.staticJsBundle)) {
                        // The template's static bundle is URL-decoded and stored only when no
                        // debug bundle was supplied.
                        staticBundleData = URLDecoder.decode(model.template.staticJsBundle);
                        getInstance().putData("sdkDebugStaticWeexBundleProp", staticBundleData);
                    }
                }
                if (TextUtils.isEmpty(layoutData)) {
                    layoutData = model.template.layout;
                }

            }
            if (!TextUtils.isEmpty(layoutData)) {
                // The layout is Base64-decoded and turned into a String with the platform default
                // charset before being handed to render.
                String layout = new String(Base64.decode(layoutData, Base64.DEFAULT));
                // The full-info key is cleared before render and put back asynchronously after the
                // lifecycle steps, so handlers created during render receive the model after they
                // exist.
                getInstance().putData("mtop.youku.live.com.livefullinfo", null);
                getInstance().render(layout, getRenderParams());
                // Runs the engine lifecycle in order: active, then appear. onDestroy reverses it
                // with didDisappear and didDeactive.
                getInstance().willActive();
                getInstance().didActive();
                getInstance().willAppear();
                getInstance().didAppear();

                getInstance().asyncPutData("mtop.youku.live.com.livefullinfo", model, jsonObject);

                success = true;
            }
        }
        if (success) {
            animClear();
        } else {
            animShowRetry();
        }
    }

    /**
     * Reads the page Uri put there by newInstance; with no arguments nothing is parsed and no live
     * id is stored.
     */
    private void parseParams(Bundle bundle) {
        if (bundle != null) {
            Uri uri = bundle.getParcelable("pageUrl");
            parseParams(uri, bundle);
        }
    }

    /**
     * Every query parameter becomes a render param, and "id" also becomes the live id. String
     * bundle extras are copied last and win on name clashes. For example, URL id=5 with bundle
     * id="7" gives dagoLiveIdProp=5 and liveId=5 but render param id=7.
     */
    private void parseParams(Uri uri, Bundle bundle) {

        String roomId = null;
        Set<String> keySet;
        if (uri != null) {
            String pageUrl = uri.toString();
            getInstance().putData("sdkPageUrlProp", pageUrl);
            getRenderParams().put("pageUrl", pageUrl);
        }

        if (TextUtils.isEmpty(roomId)) {

            if (uri != null) {
                keySet = uri.getQueryParameterNames();
                for (String key : keySet) {
                    String value = uri.getQueryParameter(key);
                    getRenderParams().put(key, value);
                    if ("id".equals(key)) {
                        roomId = value;
                    }
                }
            }
        }
        // The live id is published both as engine data for requestLiveFullInfoV4 and onRetryClick,
        // and as the "id" and "liveId" render params.
        if (roomId != null) {
            getInstance().putData("dagoLiveIdProp", roomId);
            getRenderParams().put("id", roomId);
            getRenderParams().put("liveId", roomId);
        }

        if (uri != null) {
            // Debug overrides: "wx_url" and "wxbundle" both write the static bundle key, so
            // "wxbundle" wins when both are given. "sdkversion" and "layout" override the request
            // version and the template layout; each value is URL-decoded first.
            String wxBundle = uri.getQueryParameter("wx_url");
            if (!TextUtils.isEmpty(wxBundle)) {
                wxBundle = URLDecoder.decode(wxBundle);
                getInstance().putData("sdkDebugStaticWeexBundleProp", wxBundle);
            }
            wxBundle = uri.getQueryParameter("wxbundle");
            if (!TextUtils.isEmpty(wxBundle)) {
                wxBundle = URLDecoder.decode(wxBundle);
                getInstance().putData("sdkDebugStaticWeexBundleProp", wxBundle);
            }
            String sdkversion = uri.getQueryParameter("sdkversion");
            if (!TextUtils.isEmpty(sdkversion)) {
                sdkversion = URLDecoder.decode(sdkversion);
                getInstance().putData("sdkDebugFullInfoSdkVersionProp", sdkversion);
            }
            String layout = uri.getQueryParameter("layout");
            if (!TextUtils.isEmpty(layout)) {
                layout = URLDecoder.decode(layout);
                getInstance().putData("sdkDebugLayoutProp", layout);
            }
        }

        // Only String values are copied, so the Parcelable "pageUrl" and any non-String extras are
        // skipped.
        if (bundle != null) {
            keySet = bundle.keySet();
            for (String key : keySet) {
                Object value = bundle.get(key);
                if (value instanceof String) {
                    getRenderParams().put(key, (String) value);
                }
            }
        }
    }


    /**
     * Creates the map once, under a lock on the fragment, with a second null check; the HashMap
     * itself is not synchronized.
     */
    private Map<String, Object> getRenderParams() {
        if (mBundleParams == null) {
            synchronized (this){
                if (mBundleParams == null) {
                    mBundleParams = new HashMap<>();
                }
            }
        }
        return mBundleParams;
    }


    /**
     * Reports the online-user click, then opens the ban list page through an inner-protocol
     * EventBus event. The URL carries the live id, screen id and "landscapeLeft" or "portrait";
     * "fullscreen" is "1" in landscape and "0" in portrait.
     */
    public void openUserBanList() {
        if (null != mActorRoomController) {
            YKLiveService.getService(UTService.class).bo_onlineuser(mActorRoomController.getLiveId(), mActorRoomController.getScreenId(), "live", LiveOrientationManager.getInstance().isLandscapeMode() ? "fplayer" : "aplayer", YKLiveService.getService(UserCenterService.class).getYkUid());
            String orientation = LiveOrientationManager.getInstance().isLandscapeMode() ? "landscapeLeft" : "portrait";
            String url = Pages.getUserBanList();
            url = url + "?id=" + mActorRoomController.getLiveId() + "&youlaibo=1&sid=" + mActorRoomController.getScreenId() + "&orientation=" + orientation;


            new Uri.Builder().scheme("yklive").authority("weex")
                    .appendQueryParameter("_bar", "false")
                    .appendQueryParameter("_url", url).build();
            Map<String, String> params = new HashMap<String, String>();
            params.put("url", url);
            params.put("isHideTitle", "true");
            params.put("isTransparentBackground", "true");
            params.put("transitionType", "alpha");
            params.put("type", "2");
            if (LiveOrientationManager.getInstance().isLandscapeMode()) {
                params.put("fullscreen", "1");
            } else {
                params.put("fullscreen", "0");
            }

            EventBus.getDefault().post(new AppEvents.AppInnerProtocolEvent(getContext(), "lf://weex", params));

        }
    }

    /**
     * Reports the ranking click and opens the gold total dialog for the current live id.
     */
    public void onRankListClick() {
        if (null != mActorRoomController) {
            //点击观众查看贡献榜按钮
            YKLiveService.getService(UTService.class).bo_rewardranking(mActorRoomController.getLiveId(), mActorRoomController.getScreenId(), "live", LiveOrientationManager.getInstance().isLandscapeMode() ? "fplayer" : "aplayer", YKLiveService.getService(UserCenterService.class).getYkUid());
            final GoldTotalDialog total = new GoldTotalDialog(mActorRoomActivity, String.valueOf(mActorRoomController.getLiveId()));
            total.show();
        }
    }

    /**
     * Back handling is left to the controller so it can apply its own exit flow.
     */
    public void onCloseClick() {
        if (null != mActorRoomController) {
            mActorRoomController.onBackPressed();
        }
    }

    public void stopLive() {
        if (null != mActorRoomController) {
            mActorRoomController.endLive();
        }
    }

    public void onShareClick() {

        if (null != mActorRoomController) {
            mActorRoomController.showShareDialog();
        }
    }

    /**
     * Screen-record rooms get the record settings dialog; other rooms report the click and open
     * the live tools dialog.
     */
    public void onMoreClick() {
        if (mActorRoomController.getLiveType() == LiveShowType.LIVE_TYPE_SCREEN_RECORD) {
            //录屏房间
            showRecordScreenMoreDialog();
        } else {
            YKLiveService.getService(UTService.class).bo_gengduo(mActorRoomController.getLiveId(), mActorRoomController.getScreenId(), "", "live", LiveOrientationManager.getInstance().isLandscapeMode() ? "fplayer" : "aplayer", YKLiveService.getService(UserCenterService.class).getYkUid());
            showLiveToolsDialog();
        }
    }

    /**
     * Any fragment already shown under the tag is removed in the same transaction, so only one
     * copy shows. Adding to the back stack lets Back close it, and commitAllowingStateLoss lets it
     * commit even after state is saved. The current camera and font flags go in as arguments.
     */
    private void showRecordScreenMoreDialog() {
        FragmentTransaction ft  = getFragmentManager().beginTransaction();
        Fragment fragment = getFragmentManager().findFragmentByTag("ShowMoreDialogFragment");

        if(fragment != null) {
            ft.remove(fragment);
        }
        ft.addToBackStack(null);

        ShowRecordMoreDialogFragment recordMoreFragment = new ShowRecordMoreDialogFragment();
        recordMoreFragment.setItemClick(mRecoredMoreItemClick);

        Bundle bundle = new Bundle();
        bundle.putBoolean("isCameraOpen", isFloatVideoOpen);
        bundle.putBoolean("isAplusOpen", isAplusOpen);
        recordMoreFragment.setArguments(bundle);
        ft.add(recordMoreFragment, "ShowMoreDialogFragment");
        ft.commitAllowingStateLoss();
    }

    /**
     * Same replace-by-tag pattern as the record "more" dialog; its onBack reopens that dialog.
     */
    private void showFloatWindowSettingDialog() {
        FragmentTransaction ft  = getFragmentManager().beginTransaction();
        Fragment fragment = getFragmentManager().findFragmentByTag("FloatWindowSettingDialogFragment");

        if(fragment != null) {
            ft.remove(fragment);
        }
        ft.addToBackStack(null);

        FloatWindowSettingDialogFragment floatWindowDialog = new FloatWindowSettingDialogFragment();
        floatWindowDialog.setSettingStateListener(mFloatWindowStateListener);

        Bundle bundle = new Bundle();
        floatWindowDialog.setArguments(bundle);
        ft.add(floatWindowDialog, "FloatWindowSettingDialogFragment");
        ft.commitAllowingStateLoss();
    }

    /**
     * Opens the fill-mode dialog, whose choices go to mSizeSettingListener.
     */
    private void showSizeSettingDialog() {
        FragmentTransaction ft  = getFragmentManager().beginTransaction();
        Fragment fragment = getFragmentManager().findFragmentByTag("LFRecordScreenSizeSettingDialogFragment");

        if(fragment != null) {
            ft.remove(fragment);
        }
        ft.addToBackStack(null);

        LFRecordScreenSizeSettingDialogFragment floatWindowDialog = new LFRecordScreenSizeSettingDialogFragment();
        floatWindowDialog.setScreenSizeListener(mSizeSettingListener);

        Bundle bundle = new Bundle();
        floatWindowDialog.setArguments(bundle);
        ft.add(floatWindowDialog, "LFRecordScreenSizeSettingDialogFragment");
        ft.commitAllowingStateLoss();
    }

    /**
     * Opens the microphone volume dialog, whose slider goes to mVolumnListener.
     */
    private void showVolumnSettingDialog() {
        FragmentTransaction ft  = getFragmentManager().beginTransaction();
        Fragment fragment = getFragmentManager().findFragmentByTag("LFVolumnSettingDialogFragment");

        if(fragment != null) {
            ft.remove(fragment);
        }
        ft.addToBackStack(null);

        LFVolumnSettingDialogFragment volumnSettingDialog = new LFVolumnSettingDialogFragment();
        volumnSettingDialog.setSeekListener(mVolumnListener);

        Bundle bundle = new Bundle();
        volumnSettingDialog.setArguments(bundle);
        ft.add(volumnSettingDialog, "LFVolumnSettingDialogFragment");
        ft.commitAllowingStateLoss();
    }

    /**
     * This fragment is registered as beauty and sticker listener, so picking those items leads to
     * onBeautyItemClick and onStickerClick.
     */
    private void showLiveToolsDialog() {
        LiveToolsDialog dialog = new LiveToolsDialog(mActorRoomActivity);
        dialog.setRoomInfo(mActorRoomController.getLiveId(), mActorRoomController.getScreenId());
        dialog.setOnBeautyItemClickListener(this);
        dialog.setOnStickerClickListener(this);
        dialog.show();
    }

    /**
     * Sends the clear-screen broadcast only while attached to a context.
     */
    public void clearScreen() {
        if (getContext() != null)
            BroadCastConst.sendClearScreenBroadCast(getContext());
    }

    /**
     * Handles the record "more" dialog: three items open sub-dialogs, and two toggle state kept in
     * this fragment.
     */
    ShowRecordMoreDialogFragment.OnItemClick mRecoredMoreItemClick = new ShowRecordMoreDialogFragment.OnItemClick() {

        @Override
        public void onMicphoneClick() {
            showVolumnSettingDialog();
        }

        @Override
        public void onFloatingSettingClick() {
            showFloatWindowSettingDialog();
        }

        @Override
        public void onSizeSettingClick() {
            showSizeSettingDialog();
        }

        // The camera flag is stored before the overlay permission check, so it records the user's
        // choice even when the window cannot open and only a toast shows.
        @Override
        public void onCameraOpenClick(boolean isOpen) {
            isFloatVideoOpen = isOpen;
            if(LFActorViewUIUtil.checkFloatPermission(getContext())) {
                LFFloatingVideoService.handleVideoWindow(getContext());
            } else {
                ToastUtil.showCenterToast(mActorRoomActivity, "未取得悬浮窗权限");
            }

        }

        // The font toggle is stored locally for the next dialog opening and broadcast so other
        // views can resize.
        @Override
        public void onAplus(boolean isAplus) {
            isAplusOpen = isAplus;
            BroadCastManager.sendFontSizeChangedBroadcastReceiver(mActorRoomActivity, isAplusOpen);
        }
    };

    /**
     * Every message-type switch makes the same call; the isOpen value is not passed on, and
     * updateMessageSwtich takes no arguments.
     */
    FloatWindowSettingDialogFragment.SettingItemStateListener mFloatWindowStateListener = new FloatWindowSettingDialogFragment.SettingItemStateListener() {

        @Override
        public void onDanmakuSwtich(boolean isOpen) {
            if (mFloatMenuService != null) mFloatMenuService.updateMessageSwtich();
        }

        @Override
        public void onNotificationSwtich(boolean isOpen) {
            if (mFloatMenuService != null) mFloatMenuService.updateMessageSwtich();
        }

        @Override
        public void onLikeMsgSwtich(boolean isOpen) {
            if (mFloatMenuService != null) mFloatMenuService.updateMessageSwtich();
        }

        @Override
        public void onLotteryMsgSwtich(boolean isOpen) {
            if (mFloatMenuService != null) mFloatMenuService.updateMessageSwtich();
        }

        @Override
        public void onGiftMsgSwtich(boolean isOpen) {
            if (mFloatMenuService != null) mFloatMenuService.updateMessageSwtich();
        }

        @Override
        public void onEnterMsgSwtich(boolean isOpen) {
            if (mFloatMenuService != null) mFloatMenuService.updateMessageSwtich();
        }

        // Going back from a sub-dialog reopens the record "more" dialog.
        @Override
        public void onBack() {
            showRecordScreenMoreDialog();
        }
    };

    /**
     * Standard means aspect-preserving fit and expand means aspect-preserving fill, the same two
     * modes initRecordSetting picks from stored settings.
     */
    LFRecordScreenSizeSettingDialogFragment.SizeSettingListener mSizeSettingListener = new LFRecordScreenSizeSettingDialogFragment.SizeSettingListener() {

        @Override
        public void onStandardSelected() {
            if (mActorRoomController != null) {
                mActorRoomController.setScreenFillModel(Typedefs.YKMFE_VIEW_FILL_MODE.YKMFE_PreserveAspectRatio);
            }
        }

        @Override
        public void onExpandSelected() {
            if (mActorRoomController != null) {
                mActorRoomController.setScreenFillModel(Typedefs.YKMFE_VIEW_FILL_MODE.YKMFE_PreserveAspectRatioAndFill);
            }
        }

        @Override
        public void onBack() {
            showRecordScreenMoreDialog();
        }
    };

    /**
     * Each slider progress value goes straight to the controller's microphone volume.
     */
    LFVolumnSettingDialogFragment.SeekListener mVolumnListener = new LFVolumnSettingDialogFragment.SeekListener() {
        @Override
        public void onProgress(int progress) {
            if (mActorRoomController != null) {
                mActorRoomController.setMicPhoneVolumn(progress);
            }
        }

        @Override
        public void onBack() {
            showRecordScreenMoreDialog();
        }
    };

    /**
     * Hides the activity's own actor info view once this fragment is set up, and records the
     * fragment tag with LiveTagManager.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActorRoomActivity.hideActorInfoView();
        LiveTagManager.getInstance().setLiveTag(getTag());
    }

    /**
     * Engine start or stop is forwarded, and page-view tracking is started here and stopped in
     * onStop with the same page name and id.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mInstance != null) {
            mInstance.onActivityStart();
        }

        YKLiveService.getService(UTService.class).pvStartFragment(mActorRoomActivity, "page_zhiboz", "a2hd3.12642753");
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mInstance != null) {
            mInstance.onActivityStop();
        }

        YKLiveService.getService(UTService.class).pvStopFragment(mActorRoomActivity, "page_zhiboz", "a2hd3.12642753");
    }

    /**
     * The keyboard observer is attached only between onResume and onPause, so height changes while
     * paused are not forwarded.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mInstance != null) {
            mInstance.onActivityResume();
        }
        if (mKeyboardHeightProvider != null) {
            mKeyboardHeightProvider.setKeyboardHeightObserver(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mInstance != null) {
            mInstance.onActivityPause();
        }
        if (mKeyboardHeightProvider != null) {
            mKeyboardHeightProvider.setKeyboardHeightObserver(null);
        }
    }

    /**
     * Teardown order: end the engine lifecycle, clear the mic listener key, destroy and drop the
     * engine, close the keyboard provider, and drop pending posts on the root view's handler, such
     * as the sticker upload and the service hand-off. Screen-record rooms also unbind the service,
     * hide the record text and unregister the headset receiver. The floating video service is
     * stopped for every room type.
     */
    @Override
    public void onDestroy() {
        if (mInstance != null) {
            mInstance.didDisappear();
            mInstance.didDeactive();
            mInstance.putData("dago_data_center_key_mic_module_listener", null);

            mInstance.onActivityDestroy();
            mInstance.destroy();
            mInstance = null;
        }

        if (mKeyboardHeightProvider != null) {
            mKeyboardHeightProvider.close();
        }

        if (mRootView != null && mRootView.getHandler() != null){
            mRootView.getHandler().removeCallbacksAndMessages(null);
        }
        if (mActorRoomController != null && mActorRoomController.getLiveType() == LiveShowType.LIVE_TYPE_SCREEN_RECORD) {
            unBindLFFloatingMenuService();
            getActivity().findViewById(R.id.lf_record_screen_text).setVisibility(View.GONE);
            unRegisterHeadsetReceiver();
        }

        EventBus.getDefault().unregister(this);

        LFFloatingVideoService.stop(mActorRoomActivity);

        super.onDestroy();
    }

    /**
     * Called by the controller when the live session ends; it releases the floating menu and video
     * services before the fragment is destroyed.
     */
    @Override
    public void onSaasEnd() {
        unBindLFFloatingMenuService();
        LFFloatingVideoService.stop(mActorRoomActivity);
    }

    /**
     * The bind flag makes unbinding happen once, while the reference is cleared and stop is
     * requested on every call, so onSaasEnd followed by onDestroy is harmless.
     */
    private void unBindLFFloatingMenuService() {
        if (isFloatServiceBound) {
            isFloatServiceBound = false;
            LFFloatingMenuService.unBind(getContext(), mFloatMenuServiceConnection);
        }
        mFloatMenuService = null;
        LFFloatingMenuService.stop(getContext());
    }

    /**
     * The configuration, activity result and permission callbacks are passed to the engine only
     * while it exists.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mInstance != null) {
            mInstance.onActivityConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mInstance != null) {
            mInstance.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mInstance != null) {
            mInstance.onActivityRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * Uses getInstance rather than the field, so the low-memory event is delivered even if it has
     * to create an instance.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        getInstance().asyncPutData("onDagoContainerLowMemoryWarningEvent", null);
    }


    /**
     * The engine's host view is added after the loading view, so it sits above it at full size.
     */
    @Override
    public void onHostViewCreated(WidgetInstance widgetInstance, View hostView) {
        if (mRootView != null) {
            mRootView.addView(hostView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Covers the case where the floating menu service connected before render finished; the 2000
     * ms delay matches the one in onServiceConnected.
     */
    @Override
    public void onRenderSuccess(WidgetInstance widgetInstance) {
        isWidgetRenderSuccess = true;
        if(null != mFloatMenuService && mActorRoomController.getLiveType() == LiveShowType.LIVE_TYPE_SCREEN_RECORD) {
            mRootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(isWidgetRenderSuccess && mFloatMenuService != null) {
                        mFloatMenuService.setWidgetInstance(mInstance);
                    }
                }
            }, 2000);
        }
    }

    @Override
    public void onRefreshSuccess(WidgetInstance widgetInstance) {

    }

    @Override
    public void onException(WidgetInstance widgetInstance, String errorCode, String errorMessage) {

    }

    /**
     * Holds the last Boolean published under the quit-blocker key; it starts false.
     */
    private boolean mSupportQuitBlocker = false;

    /**
     * Only the quit-blocker key is registered in onCreateView; values that are not Boolean leave
     * the flag unchanged.
     */
    @Override
    public void onDataChanged(String key, Object newValue, Object oldValue) {
        if ("dagoContainerQuitBlockerProp".equals(key)) {
            if (newValue instanceof Boolean) {
                mSupportQuitBlocker = ((Boolean) newValue).booleanValue();
            }
        }
    }

    /**
     * Hides the engine UI and the actor info view while the beauty panel is up; the popup's
     * dismiss listener restores both.
     */
    @Override
    public void onBeautyItemClick() {
        if (mActorRoomActivity.getBeautyView() != null) {
            mRootView.setVisibility(View.INVISIBLE);
            BroadCastConst.sendHideActorInfoViewBroadCast(getContext());
            popUpBeautySettingView();
        }
    }

    /**
     * The popup wraps the activity's beauty view and is created once. A background drawable is set
     * because PopupWindow needs one for outside touches to dismiss it on older platform versions.
     * A popup that is already showing is dismissed and shown again at the bottom.
     */
    private void popUpBeautySettingView() {
        if (mPopWindow == null) {
            mPopWindow = new PopupWindow(mActorRoomActivity.getBeautyView(),
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    BroadCastConst.sendShowActorInfoViewBroadCast(getContext());
                    mRootView.setVisibility(View.VISIBLE);
                }
            });

            mPopWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopWindow.setFocusable(true);
            mPopWindow.setOutsideTouchable(true);

            mPopWindow.setAnimationStyle(R.style.yklive_popup_anim);
        }
        if(mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
        mPopWindow.showAtLocation(mRootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Negative heights are clamped to 0 and unchanged heights are ignored. Above 200 px the
     * keyboard counts as shown. "height" adds 60 dp and converts to 750-wide units: keyboard 800
     * px at density 3 on a 2340 px screen gives (800 + 180) * 750 / 2340 = 314.
     */
    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        height = Math.max(height, 0);
        if (mKeyboardHeight != height) {
            mKeyboardHeight = height;
            boolean shown = mKeyboardHeight > 200;
            Map<String, Integer> data = new HashMap<>();
            data.put("height", px2wx(mKeyboardHeight + dip2px(60)));
            data.put("keyboardHeight", mKeyboardHeight);
            data.put("isShow", shown ? 1 : 0);

            getInstance().putData("EVENT_KEY_BOARD_CHANGED", data);

            if (shown) {
                // "adrKeyboardHeight" is updated only when the keyboard is shown here; the sticker
                // focus-loss path writes 0 to it.
                getInstance().putData("adrKeyboardHeight", data);
            }
        }
    }

    /**
     * 转成wa长度,主要是用于键盘的高度的调整
     */
    private int px2wx(int px) {
        // Scales pixels so the full activity height equals 750 units; for example 1170 px on a
        // 2340 px tall activity becomes 375.
        return (int) (px * 750.0f / com.youku.laifeng.baselib.utils.UIUtil.getFullActivityHeight(mActorRoomActivity));
    }

    /**
     * Rounds to the nearest pixel: 60 dp at density 2.75 gives 165.5, which becomes 165.
     */
    private int dip2px(int dp) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Rotation changes from the floating window are passed to the controller's screen rotation.
     */
    public void onEventMainThread(FloatScreenRotateEvent event) {
        if (mActorRoomController!=null){
            mActorRoomController.setScreenRotation(event.rotate);
        }
    }

    /**
     * In screen-record rooms the floating ball is hidden while the app is in front and shown when
     * it goes to the background.
     */
    public void onEventMainThread(AppEvents.AppForeBackStateChange event) {
        AppEvents.AppForeBackStateChange.EnumForeBackState state = event.getState();
        switch (state) {
        case Fore:
            isForeground = true;
            MyLog.d("demo-Live", "App Foreground");

            if (mActorRoomController.getLiveType() == LiveShowType.LIVE_TYPE_SCREEN_RECORD) {
                LFFloatingMenuService.hideFloatBall(getContext());
            }
            if (SharedPreferencesUtil.getInstance().getSupportBgPlay()) {
            }
            break;
        case Back:
            isForeground = false;
            MyLog.d("demo-Live", "App Background");
            if (mActorRoomController.getLiveType() == LiveShowType.LIVE_TYPE_SCREEN_RECORD) {
                LFFloatingMenuService.showFloatBall(getContext());
            }
            if (SharedPreferencesUtil.getInstance().getSupportBgPlay()) {
            }
            break;
        default:
            break;
        }
    }

    /**
     * Stickers are refused in landscape with a toast. The remove-area view is added once, hidden,
     * even if no stickers exist. The list comes from stored JSON via fastjson, and an empty or
     * null list returns before any panel opens.
     */
    @Override
    public void onStickerClick() {
        if(LiveOrientationManager.getInstance().isLandscapeMode()) {
            ToastUtil.showCenterToast(mActorRoomActivity, "该功能暂不支持横屏");
            return;
        }
        if(mRemoveAreaView == null) {
            mRemoveAreaView = new StickerRemoveView(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mRemoveAreaView.setLayoutParams(params);
            mRootView.addView(mRemoveAreaView);
            mRemoveAreaView.setVisibility(View.GONE);
        }

        List<ActorStickerModel> stickerList = JSON.parseArray(LFActorDataUtil.getActorStickerList(), ActorStickerModel.class);
        if(stickerList == null || stickerList.isEmpty()) {
            return;
        }
        // The panel is created once and reused; it is shown only if not already added, and its
        // click listener is set again on every call.
        if(mActorStickPanel == null) {
            mActorStickPanel = ActorStickPanel.newInstance();
        }

        mActorStickPanel.setRemoteUrlData(stickerList);
        if(!mActorStickPanel.isAdded()) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            mActorStickPanel.show(fm, "ActorStickPanel");
        }
        mActorStickPanel.setOnStickItemClickListener(new ActorStickPanel.OnStickItemClickListener() {
            @Override
            public void onStickClick(String url) {
                addStickerTextView(url);
            }
        });
    }

    /**
     * Holds the sticker background scaled to 153 x 39 dp, the same size addSticker gives the
     * sticker view.
     */
    private Bitmap mStickerBitmap;
    /**
     * The bitmap is loaded through BitmapUtil; on success it is scaled and applied, and a failure
     * leaves the current sticker unchanged.
     */
    private void addStickerTextView(String url) {
        BitmapUtil.decodeUrl2Bitmap(url, new ICallback() {
            @Override
            public void onSuccess(Object object) {
                if(object != null && object instanceof Bitmap) {
                    mStickerBitmap = (Bitmap)object;
                    mStickerBitmap = Bitmap.createScaledBitmap(mStickerBitmap, com.youku.laifeng.baselib.utils.UIUtil.dip2px(153), com.youku.laifeng.baselib.utils.UIUtil.dip2px(39), true);
                    addSticker(mStickerBitmap);
                }
            }

            @Override
            public void onFailed(int what, int extra) {

            }
        });
    }

    /**
     * A single reusable Runnable; each caller removes it before posting, so only the last request
     * within the delay reaches the controller.
     */
    private UpdateStickerTask mUpdateStickerTask = new UpdateStickerTask();
    /**
     * If a sticker view with the "LFStickerView" tag is already in the root, only its background
     * changes and an upload is posted at once. Otherwise the view is created if needed, wired with
     * its touch listener and added.
     */
    private void addSticker(Bitmap bitmap) {
        if(mRootView.findViewWithTag("LFStickerView") != null) {
            mStickerView.setStickerBgBitmap(bitmap);
            mRootView.getHandler().removeCallbacks(mUpdateStickerTask);
            mRootView.getHandler().post(mUpdateStickerTask);
        } else {
            if(mStickerView == null) {
                mStickerView = new LFStickerView(getContext());
            }
            mStickerView.setStikcerTouchListner(new LFStickerView.StickerViewTouchListener() {
                @Override
                public void onFocusChange(boolean hasFocus) {
                    // Losing focus ends text editing: the upload is scheduled for 1000 ms later
                    // and the engine is told the keyboard height is 0.
                    if(!hasFocus){
                        mRootView.getHandler().removeCallbacks(mUpdateStickerTask);
                        mRootView.getHandler().postDelayed(mUpdateStickerTask, 1000);
                        Map<String, Integer> data = new HashMap<>();
                        data.put("height", 0);
                        getInstance().asyncPutData("adrKeyboardHeight", data);
                    }
                }

                @Override
                public void onStickViewUpdateView() {
                    mUpdateStickerTask.updateSize(mStickerView.getMeasuredWidth(), mStickerView.getMeasuredHeight());
                    mRootView.getHandler().removeCallbacks(mUpdateStickerTask);
                    mRootView.getHandler().postDelayed(mUpdateStickerTask, 1000);
                }

                @Override
                public void onStickerViewMove() {
                    // Dragging shows the remove area so the user can drop the sticker on it.
                    if(null != mRemoveAreaView && mRemoveAreaView.getVisibility() == View.GONE) {
                        mRemoveAreaView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onStickerViewUpPosition(float x, float y) {
                    int[] self_location = new int[2];
                    mStickerView.getLocationOnScreen(self_location);
                    if (null!= mRemoveAreaView && mRemoveAreaView.isInRemoveArea(self_location[1], mStickerView.getMeasuredHeight())
                            && mRemoveAreaView.getVisibility() == View.VISIBLE) {
                        mStickerView.removeSelf();
                        if(mStickerView != null) {
                            mStickerBitmap.recycle();
                            mStickerBitmap = null;
                        }
                        if(mUploadStickerBitmap != null) {
                            mUploadStickerBitmap.recycle();
                            mUploadStickerBitmap = null;
                        }

                        mLastStickerX = -1;
                        mLastStickerY = -1;
                        mActorStickPanel.onStickerCancel();
                        mUpdateStickerTask.updatePosition(-1,-1);
                        mStickerView = null;
                    } else {
                        mUpdateStickerTask.updateSize(mStickerView.getMeasuredWidth(), mStickerView.getMeasuredHeight());
                        mUpdateStickerTask.updatePosition(self_location[0], self_location[1]);
                    }
                    mRootView.getHandler().removeCallbacks(mUpdateStickerTask);
                    mRootView.getHandler().postDelayed(mUpdateStickerTask, 1000);

                    if (mRemoveAreaView.getVisibility() == View.VISIBLE) {
                        mRemoveAreaView.setVisibility(View.GONE);
                    }
                }
            });
            // Size matches the scaled bitmap; a remembered position from the last upload is
            // reused, and -1 means it is centered instead.
            FrameLayout.LayoutParams textParam = new FrameLayout.LayoutParams(com.youku.laifeng.baselib.utils.UIUtil.dip2px(153), com.youku.laifeng.baselib.utils.UIUtil.dip2px(39));
            mStickerView.setStickerBgBitmap(bitmap);
            if(mLastStickerX != -1 && mLastStickerY != -1) {
                textParam.leftMargin = mLastStickerX;
                textParam.topMargin = mLastStickerY;
            } else {
                textParam.gravity = Gravity.CENTER;
            }

            mStickerView.setHintText("输入文案最多十个汉字");
            mStickerView.setTextColor(Color.BLACK);
            mStickerView.setTextSize(12);
            mStickerView.setTag("LFStickerView");
            mRootView.addView(mStickerView, textParam);
            // A tap anywhere on the root hides the soft keyboard. Returning false lets the touch
            // go on to normal handling.
            mRootView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (getActivity().getCurrentFocus() != null && getActivity().getCurrentFocus().getWindowToken() != null) {
                            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                            // touching outside the sticker drops its focus and refreshes the uploaded sticker
                            if (mStickerView!=null&&mStickerView.hasFocus()){
                                mStickerView.clearFocus();
                                mRootView.getHandler().removeCallbacks(mUpdateStickerTask);
                                mRootView.getHandler().postDelayed(mUpdateStickerTask, 1000);
                            }
                        }
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Last position sent to the controller; -1 means no sticker is placed, so the next one is
     * centered.
     */
    private int mLastStickerX = -1;
    private int mLastStickerY = -1;
    /**
     * Latest snapshot sent to the controller; it is recycled when the sticker is hidden or
     * removed.
     */
    private Bitmap mUploadStickerBitmap;
    /**
     * Carries the pending position and size, then snapshots the sticker and sends bitmap and
     * geometry to the controller. Fields are only overwritten by updatePosition and updateSize, so
     * they persist between runs.
     */
    private class UpdateStickerTask implements Runnable {

        int x = 0;
        int y = 0;
        int width;
        int height;

        public void updatePosition(int x, int y) {
            this.x = x;
            this.y = y;
        }

        public void updateSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public void run() {
            if(mStickerView != null) {
                if(mStickerView.getVisibility() == View.VISIBLE) {
                    mUploadStickerBitmap = loadBitmapFromView(mStickerView);
                } else {
                    MyLog.d("lf_sticker", "HIDE STICKER");
                    if(mUploadStickerBitmap != null) {
                        mUploadStickerBitmap.recycle();
                    }
                    mUploadStickerBitmap = null;
                }

                // Zero or negative coordinates, including the -1 removal marker, are replaced by
                // the view's current x and y. An exact 0, such as updatePosition(0, 500), is also
                // replaced by getX.
                if(x <= 0) {
                    x = (int)mStickerView.getX();
                }
                if(y <= 0) {
                    y = (int)mStickerView.getY();
                }

                // A size of 0 means none was reported yet, so the view's measured size is used
                // instead.
                if(width == 0) {
                    width = mStickerView.getMeasuredWidth();
                }
                if(height == 0) {
                    height = mStickerView.getMeasuredHeight();
                }
            } else {
                // With no sticker view the upload bitmap is released and null is sent, which
                // clears the sticker on the controller side.
                if(mUploadStickerBitmap != null) {
                    mUploadStickerBitmap.recycle();
                }
                mUploadStickerBitmap = null;
            }
            setStickerBitmap(mUploadStickerBitmap);
            setStikcerPostion(x,y, width, height);
        }
    }

    /**
     * Null is forwarded as well; the controller gets it when the sticker is hidden or removed.
     */
    private void setStickerBitmap(Bitmap bitmap) {
        if(mActorRoomController != null) {
            mActorRoomController.setStickerBitmap(bitmap);
        }
    }

    /**
     * Stores the position sent so addSticker can put a new sticker back in the same spot.
     */
    private void setStikcerPostion(int x, int y, int width, int height) {
        mLastStickerX = x;
        mLastStickerY = y;
        if(mActorRoomController != null) {
            mActorRoomController.setStikcerPostion(x,y,width,height);
        }
    }

    /**
     * Draws the view into an ARGB_4444 bitmap at its current layout size, so it must already be
     * laid out: Bitmap.createBitmap rejects a width or height of 0.
     */
    private Bitmap loadBitmapFromView(View v) {
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
        Canvas c = new Canvas(bmp);

        v.draw(c);

        return bmp;
    }
}
