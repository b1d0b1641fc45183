/*
 * Bottom-anchored dialog fragment that lists the share targets available on the device in a grid
 * and handles a tap by sharing or copying the link. newInstance stores the share data, a type code
 * and a background flag in the arguments. onCreateDialog then builds the styled dialog, reads
 * those arguments in initData and fills the grid in initShareView. A tap maps the entry's label to
 * a platform id, shares, and closes the panel. A completed share posts a success event carrying
 * the room id. While its view exists, the fragment stays registered on EventBus and closes itself
 * when a broadcast's body status is not 1.
 */
package com.youku.youkulive.room.widgets.share;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.youku.laifeng.sdk.baselib.event.im.ImDownEvents;
import com.youku.garbeto.baselib.event.room.ViewerLiveEvents;
import com.youku.garbeto.baselib.utils.ShareSupportUtil;
import com.youku.laifeng.baselib.utils.UIUtil;
import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.laifeng.baseutil.widget.toast.ToastUtil;
import com.youku.share.sdk.shareinterface.IShareCallback;
import com.youku.share.sdk.shareinterface.IShareManager;
import com.youku.share.sdk.shareinterface.ShareInfo;
import com.youku.youkulive.room.actor.R;
import com.youku.youkulive.service.ConfigService;
import com.youku.youkulive.service.YKLiveService;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONObject;

public class SharePanel extends DialogFragment {

    private static final String TAG = "SharePanel";
    /**
     * Height in dp. It is converted with dip2px for both the dialog window and the root layout, so
     * the two stay the same height.
     */
    private static final int DEFAULT_HEIGHT = 322;
    private WeakReference<FragmentActivity> mActivityRef;

    private boolean isShowSave = false;
    private boolean isShowDelete = false;
    private boolean isShowReport = false;

    private ShareInfo mShareInfo;
    private int mShareType;
    private GridView mShareView;
    private LinearLayout mBaseView;
    private View mShareLineView;
    private Button mCancleButton;
    private View mRootLayout;

    /**
     * The labels are both the text of the grid items and the case keys in switchShareType.
     * Changing one label affects both uses. Being final with constant values lets them serve as
     * switch cases.
     */
    private final String SHARE_TYPE_WECHAT = "微信";
    private final String SHARE_TYPE_WECHATCIRCLE = "朋友圈";
    private final String SHARE_TYPE_SINA = "新浪微博";
    private final String SHARE_TYPE_QQ = "QQ";
    private final String SHARE_TYPE_QQZONE = "QQ空间";
    private final String SHARE_TYPE_COPY = "复制链接";
    private final String SHARE_TYPE_DD = "钉钉";

    /**
     * Cached item width in dp. A value of 0 means it has not been computed yet.
     */
    private int mItemSize = 0;
    private boolean mHideBackGround;
    private OnReportBtnClick mOnReportBtnClick;

    public static SharePanel newInstance(@NonNull ShareInfo shareData, int shareType) {
        return newInstance(shareData, shareType, false);
    }

    /**
     * The values travel in the arguments Bundle, so the fragment can be re-created with them.
     */
    public static SharePanel newInstance(@NonNull ShareInfo shareData, int shareType, boolean hideBackGround) {
        SharePanel fragment = new SharePanel();
        Bundle args = new Bundle();
        args.putSerializable("shareData", shareData);
        args.putInt("shareType", shareType);
        args.putBoolean("hideBackGround", hideBackGround);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The flag selects the light style when true and the dark style otherwise.
        mHideBackGround = getArguments().getBoolean("hideBackGround", false);
        Dialog mDialog = new Dialog(getActivity(), mHideBackGround ? R.style.ShareLightDialogStyle : R.style.ShareDarkDialogStyle);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.lf_fragment_sharepanel);
        mDialog.setCanceledOnTouchOutside(true);
        // initData must run before initView, because initShareView reads mActivityRef and the
        // share data that initData sets.
        setDialogWindow(mDialog);
        initData();
        initView(mDialog);
        return mDialog;
    }

    /**
     * Pins the window to the bottom edge at full width and DEFAULT_HEIGHT dp, using the bottom
     * slide animation style.
     */
    private void setDialogWindow(Dialog dialog) {
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.LF_AnimBottom);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = UIUtil.dip2px(DEFAULT_HEIGHT);
        window.setAttributes(lp);
    }

    private void initData() {
        mActivityRef = new WeakReference<FragmentActivity>(getActivity());
        if (getArguments() != null) {
            mShareInfo = (ShareInfo) getArguments().getSerializable("shareData");
            mShareType = getArguments().getInt("shareType");
            if (mShareInfo != null && mShareInfo.getExtraInfo() != null) {
                // The room id is parsed only when extra info is present. A content id that is not
                // numeric makes parseInt throw. When no id is parsed, mRoomId stays -1 and no
                // success event is posted.
                mRoomId = Integer.parseInt(mShareInfo.getContentId());
            }
        }

        initItemSize();
    }

    /**
     * Computes the width of one of the four columns once and caches it. It takes the screen width
     * in dp, subtracts the margin and padding on both sides, and divides by 4. For example, a
     * 360dp-wide screen with px2dip returning 4 and 5 gives 360 - 2*(4+5) = 342, and 342 / 4 = 85.
     */
    public int initItemSize(){
        if(mItemSize == 0){
            WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            float density = dm.density;
            int densityDpi = dm.densityDpi;
            // Dividing by density gives the width in dp, and the cast truncates it.
            int screenWidth = (int) (width / density);
            int screenHeight = (int) (height / density);
            MyLog.i(TAG, "width(px)= " + width + " height(px)= " + height);
            MyLog.i(TAG, "screenWidth(dp)= " + screenWidth + " screenHeight(dp)= " + screenHeight);
            // 12是父容器左右两侧的margin, 16是父容器里面的padding.
            int marginDip = UIUtil.px2dip(12);
            int paddingDip = UIUtil.px2dip(16);
            int displayContentWidth = screenWidth - 2 * (marginDip + paddingDip);
            mItemSize = displayContentWidth / 4;
        }
        return mItemSize;
    }

    private void initView(Dialog dialog) {
        mRootLayout = dialog.findViewById(R.id.rootLayout);
        setRootLayoutParams();
        // Tapping the root layout closes the panel.
        mRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mShareView = (GridView) dialog.findViewById(R.id.layout_share);
        mBaseView = (LinearLayout) dialog.findViewById(R.id.layout_base);
        mShareLineView = dialog.findViewById(R.id.line_share);
        mCancleButton = (Button) dialog.findViewById(R.id.btn_cancle);
        initShareView();
    }

    /**
     * Sizes the root layout to match the window height set in setDialogWindow.
     */
    private void setRootLayoutParams() {
        ViewGroup.LayoutParams layoutParams = mRootLayout.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = UIUtil.dip2px(DEFAULT_HEIGHT);
        mRootLayout.setLayoutParams(layoutParams);
    }

    /**
     * The list order is the grid order. The position from onItemClick indexes directly into this
     * list.
     */
    private ArrayList<ShareTypeBean> mShareList = new ArrayList<>();

    /**
     * -1 means no room id. sendViewerSuccessNotifyService posts nothing in that case.
     */
    private int mRoomId = -1;

    private void initShareView() {
        mShareView.setPadding(UIUtil.dip2px(29), 0, UIUtil.dip2px(29), 0);
        if (!isActivityFinishing()) {
            // Clearing first keeps repeated calls from adding duplicate entries.
            mShareList.clear();
            // Platform entries appear only when sharing is supported and the matching app check
            // passes. Weibo also needs the enableWeibo config flag, which defaults to false.
            if (ShareSupportUtil.isSupportShare(mActivityRef.get())) {
                if (ShareSupportUtil.isSupportWeixin(mActivityRef.get())){
                    mShareList.add(new ShareTypeBean(SHARE_TYPE_WECHAT, R.drawable.lf_icon_weixin));
                    mShareList.add(new ShareTypeBean(SHARE_TYPE_WECHATCIRCLE, R.drawable.lf_icon_pengyouquan));
                }
                if (YKLiveService.getService(ConfigService.class).get("youku_sharesdk_config", "enableWeibo", false) &&
                            ShareSupportUtil.isSupportWeibo(mActivityRef.get()))
                    mShareList.add(new ShareTypeBean(SHARE_TYPE_SINA, R.drawable.lf_icon_sina));
                if (ShareSupportUtil.isSupportQQ(mActivityRef.get())) {
                    mShareList.add(new ShareTypeBean(SHARE_TYPE_QQ, R.drawable.lf_icon_qq));
                    mShareList.add(new ShareTypeBean(SHARE_TYPE_QQZONE, R.drawable.lf_icon_qqkongjian));
                }
                if (ShareSupportUtil.isSupportDingDing(mActivityRef.get())){
                    mShareList.add(new ShareTypeBean(SHARE_TYPE_DD, R.drawable.lf_icon_dd));
                }
            }
            // Copy link is added whatever the support checks say, so the grid always has at least
            // one entry.
            mShareList.add(new ShareTypeBean(SHARE_TYPE_COPY, R.drawable.lf_icon_copy));
            ShareWindowAdapter adapter = new ShareWindowAdapter(mActivityRef.get(), mShareList);
            mShareView.setAdapter(adapter);
            mShareView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switchShareType(mShareList.get(position).name);
                }
            });
        }
    }

    /**
     * Copy and unknown labels leave the platform id null, so share does nothing for them. In every
     * case the panel is closed, but only while the activity is still alive.
     */
    private void switchShareType(String name) {
        if (!isActivityFinishing()) {
            ShareInfo.SHARE_OPENPLATFORM_ID shareOpenPlatformId = null;
            switch (name) {
                case SHARE_TYPE_QQZONE:
                    shareOpenPlatformId = ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_QQSPACE;
                    break;
                case SHARE_TYPE_QQ:
                    shareOpenPlatformId = ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_QQ;
                    break;
                case SHARE_TYPE_WECHAT:
                    shareOpenPlatformId = ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIXIN;
                    break;
                case SHARE_TYPE_SINA:
                    shareOpenPlatformId = ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIBO;
                    break;
                case SHARE_TYPE_WECHATCIRCLE:
                    shareOpenPlatformId = ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIXINCIRCLE;
                    break;
                case SHARE_TYPE_DD:
                    shareOpenPlatformId = ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_DINGDING;
                    break;
                case SHARE_TYPE_COPY:
                    copyToClipboard();
                    break;
                default:
                    break;
            }
            share(mShareInfo, shareOpenPlatformId);
            dismissPanel();
        }
    }

    /**
     * A null platform id skips the share service call.
     */
    private void share(ShareInfo shareInfo, ShareInfo.SHARE_OPENPLATFORM_ID shareOpenPlatformId) {
        if (shareOpenPlatformId != null) {
            YKLiveService.getService(IShareManager.class).shareToOpenPlatform(mActivityRef.get(), shareInfo, shareCallback, shareOpenPlatformId);
        }
    }

    /**
     * Only a completed share posts the success event, and not once the activity is gone or
     * finishing.
     */
    private IShareCallback shareCallback = new IShareCallback() {
        @Override
        public void onShareComplete(ShareInfo.SHARE_OPENPLATFORM_ID type) {
            if (!isActivityFinishing()) {
                sendViewerSuccessNotifyService(type);
            }
        }

        @Override
        public void onShareCancel(ShareInfo.SHARE_OPENPLATFORM_ID type) {
        }

        @Override
        public void onShareError(ShareInfo.SHARE_OPENPLATFORM_ID type) {
        }
    };

    /**
     * Maps the platform to an API code: Weibo 1, QQ 2, QQ space 3, WeChat circle 4, WeChat 5,
     * DingDing 6. Any other type leaves -1, and no event is posted.
     */
    private void sendViewerSuccessNotifyService(ShareInfo.SHARE_OPENPLATFORM_ID type) {
        if (mRoomId != -1) {
            int apiShareType = -1;
            if (type == ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIBO) {
                apiShareType = 1;
            } else if (type == ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_QQ) {
                apiShareType = 2;
            } else if (type == ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_QQSPACE) {
                apiShareType = 3;
            } else if (type == ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIXINCIRCLE) {
                apiShareType = 4;
            } else if (type == ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIXIN) {
                apiShareType = 5;
            }else if(type ==ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_DINGDING){
                apiShareType =6;
            }

            if (apiShareType > -1) {
                EventBus.getDefault().post(new ViewerLiveEvents.ViewerShareSuccessEvent(apiShareType, mRoomId));
            }
        }
    }

    private void copyToClipboard() {
        if (!isActivityFinishing()) {
            // Copies the share data's URL and then shows a confirmation toast.
            String content = mShareInfo.getUrl();
            UIUtil.copyToClipboard(mActivityRef.get(), content);
            ToastUtil.showToast(mActivityRef.get(), "已复制链接");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The check keeps the fragment from registering twice on repeated view creation.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with the registration in onCreateView, so broadcasts stop once
        // the view is gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The dialog is dismissed only when it is showing. The button flags are reset in every case,
     * even when dismiss throws.
     */
    public void dismissPanel() {
        if (this.isShowing()) {
            try {
                dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        reset();
    }

    public void reset(){
        isShowSave = false;
        isShowDelete = false;
        isShowReport = false;
    }

    /**
     * The panel counts as showing only when its dialog exists and is visible.
     */
    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    /**
     * EventBus delivers this on the main thread. optInt returns 0 for a missing st, so that case
     * also closes the panel. A missing body or malformed JSON throws, the exception is caught, and
     * the panel stays open.
     */
    public void onEventMainThread(ImDownEvents.BroadcastEvent event) {
        try {
            JSONObject responseJo = new JSONObject(event.responseArgs);
            int st = responseJo.optJSONObject("body").optInt("st");
            if (st != 1) {
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isActivityFinishing() {
        // Also true before initData has set the reference.
        return mActivityRef == null || mActivityRef.get() == null || mActivityRef.get().isFinishing();
    }

    /**
     * These setters only store flags. The isShow getters read them back, and reset clears them.
     */
    public void setSaveBtnVisibility(boolean visibility) {
        isShowSave = visibility;
    }

    public void setDelBtnVisibility(boolean visibility) {
        isShowDelete = visibility;
    }

    public void setReportBtnVisibility(boolean visibility) {
        isShowReport = visibility;
    }

    public boolean isShowSaveBtn() {
        return isShowSave;
    }

    public boolean isShowDeleteBtn() {
        return isShowDelete;
    }

    public boolean isShowReportBtn() {
        return isShowReport;
    }

    public void setOnReportBtnClick(OnReportBtnClick mOnReportBtnClick) {
        this.mOnReportBtnClick = mOnReportBtnClick;
    }

    public interface OnReportBtnClick {
        void onClick();
    }
}
