/*
 * Shows a bottom-anchored share sheet for a live room and hands the chosen channel to the share
 * service. The caller builds it with the activity and a ShareInfo, then calls setData with the
 * screen and live IDs before showing it, because onCreate sends an exposure event that reads those
 * IDs. Each channel button sends a click event, checks that the matching app is installed, and
 * then either shows a toast or calls shareToOpenPlatform with this dialog as the IShareCallback.
 * Starting a share does not close the dialog; only the close button, a touch outside or the caller
 * dismisses it.
 */
package com.youku.youkulive.room.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.youku.share.sdk.shareinterface.IShareCallback;
import com.youku.share.sdk.shareinterface.IShareManager;
import com.youku.share.sdk.shareinterface.ShareInfo;
import com.youku.youkulive.constants.TripartiteSupprotUtil;
import com.youku.youkulive.room.actor.R;
import com.youku.youkulive.room.manager.LiveOrientationManager;
import com.youku.youkulive.service.ConfigService;
import com.youku.youkulive.service.UTService;
import com.youku.youkulive.service.UserCenterService;
import com.youku.youkulive.service.YKLiveService;
import com.youku.youkulive.uikit.toast.ToastUtil;

public class ShareDialog extends Dialog implements IShareCallback {

    /**
     * Used as the Context for the install checks and toasts, and as the Activity the share manager
     * starts from.
     */
    private Activity mContext;
    private View mCloseBtn, mButtonWechatFriends, mButtonWechatLifeCircle, mButtonQQFriends, mButtonQQQzone, mButtonSinaWeibo;
    private ShareInfo mShareInfo;
    /**
     * Both IDs stay null until setData runs, and every tracking call passes whatever values they
     * hold at the moment of the call.
     */
    private String mScreenId;
    private String mLiveId;

    public ShareDialog(Activity context, ShareInfo shareInfo) {
        super(context, R.style.BottomPopupDialogStyle);
        mContext = context;
        mShareInfo = shareInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.yklive_dialog_share);
        setCanceledOnTouchOutside(true);
        setDialogWindow();
        initView();
        // Dialog.onCreate runs only on the first show, so showing the same instance again does not
        // repeat the exposure event.
        utReport();
    }

    private void utReport() {
        // The player argument is "fplayer" when LiveOrientationManager reports landscape and
        // "aplayer" otherwise; every click handler below makes the same choice.
        YKLiveService.getService(UTService.class).bo_fenxiang_baoguang(mLiveId, mScreenId, "live", (LiveOrientationManager.getInstance().isLandscapeMode() ? "fplayer" : "aplayer"), YKLiveService.getService(UserCenterService.class).getYkUid());
    }

    /**
     * Call this before show, because onCreate's exposure event reads these values; the click
     * handlers read them again each time a button is tapped.
     */
    public void setData(String screenID, String liveID) {
        mScreenId = screenID;
        mLiveId = liveID;

    }

    private void initView() {
        mCloseBtn = findViewById(R.id.closeBtn);
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mButtonWechatLifeCircle = findViewById(R.id.share_wechat_lifecircle);
        mButtonWechatFriends = findViewById(R.id.share_wechat_friends);
        mButtonQQFriends = findViewById(R.id.share_qq_friends);
        mButtonQQQzone = findViewById(R.id.share_qq_qzone);
        mButtonSinaWeibo = findViewById(R.id.share_sina_weibo);

        // The Weibo button appears only when the enableWeibo flag under youku_sharesdk_config is
        // true. A missing flag falls back to false, so the button is hidden by default.
        if(!YKLiveService.getService(ConfigService.class).get("youku_sharesdk_config","enableWeibo",false)){
            mButtonSinaWeibo.setVisibility(View.GONE);
        }

        mButtonWechatLifeCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click event is sent before the install check, so it is counted even when the
                // toast path is taken.
                YKLiveService.getService(UTService.class).bo_fenxiang(mLiveId, mScreenId, "wechatmonments", "live",
                        (LiveOrientationManager.getInstance().isLandscapeMode() ? "fplayer" : "aplayer"),
                        YKLiveService.getService(UserCenterService.class).getYkUid());
                // Any exception from the support check or the share call is only printed to the
                // log; the user sees no message in that case.
                try {
                    // Both Weixin buttons use this same support check and toast; they differ only
                    // in the platform ID passed to the share manager.
                    boolean hasShareChannel = TripartiteSupprotUtil.isSupportWeixin(mContext);
                    if (!hasShareChannel) {
                        ToastUtil.showToast(mContext, "请先安装微信");
                    } else {
                        // Passing this dialog as the callback routes the share result to
                        // onShareComplete, onShareCancel or onShareError below.
                        YKLiveService.getService(IShareManager.class).shareToOpenPlatform(mContext, mShareInfo, ShareDialog.this,
                                ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIXINCIRCLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mButtonWechatFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YKLiveService.getService(UTService.class).bo_fenxiang(mLiveId, mScreenId, "wechatmyfriend", "live",
                        (LiveOrientationManager.getInstance().isLandscapeMode() ? "fplayer" : "aplayer"),
                        YKLiveService.getService(UserCenterService.class).getYkUid());
                try {
                    boolean hasShareChannel = TripartiteSupprotUtil.isSupportWeixin(mContext);
                    if (!hasShareChannel) {
                        ToastUtil.showToast(mContext, "请先安装微信");
                    } else {
                        YKLiveService.getService(IShareManager.class).shareToOpenPlatform(mContext, mShareInfo, ShareDialog.this,
                                ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIXIN);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mButtonQQFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YKLiveService.getService(UTService.class).bo_fenxiang(mLiveId, mScreenId, "qq", "live",
                        (LiveOrientationManager.getInstance().isLandscapeMode() ? "fplayer" : "aplayer"),
                        YKLiveService.getService(UserCenterService.class).getYkUid());
                try {
                    // Both QQ buttons use isSupportQQ and the same toast; friends and Qzone differ
                    // only in the platform ID.
                    boolean hasShareChannel = TripartiteSupprotUtil.isSupportQQ(mContext);
                    if (!hasShareChannel) {
                        ToastUtil.showToast(mContext, "请先安装QQ");
                    } else {
                        YKLiveService.getService(IShareManager.class).shareToOpenPlatform(mContext, mShareInfo, ShareDialog.this,
                                ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_QQ);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mButtonQQQzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the other buttons, the Qzone click is tracked through bo_qudao. It passes
                // no channel name string and adds a trailing numeric argument instead.
                YKLiveService.getService(UTService.class).bo_qudao(mLiveId, mScreenId, "live",
                        (LiveOrientationManager.getInstance().isLandscapeMode() ? "fplayer" : "aplayer"),
                        YKLiveService.getService(UserCenterService.class).getYkUid(), 9);
                try {
                    boolean hasShareChannel = TripartiteSupprotUtil.isSupportQQ(mContext);
                    if (!hasShareChannel) {
                        ToastUtil.showToast(mContext, "请先安装QQ");
                    } else {
                        YKLiveService.getService(IShareManager.class).shareToOpenPlatform(mContext, mShareInfo, ShareDialog.this,
                                ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_QQSPACE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The listener is attached even when the button was hidden above, but a GONE view cannot
        // be tapped, so it fires only when the config flag showed it.
        mButtonSinaWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YKLiveService.getService(UTService.class).bo_fenxiang(mLiveId, mScreenId, "weibo", "live",
                        (LiveOrientationManager.getInstance().isLandscapeMode() ? "fplayer" : "aplayer"),
                        YKLiveService.getService(UserCenterService.class).getYkUid());
                try {
                    boolean hasShareChannel = TripartiteSupprotUtil.isSupportWeibo(mContext);
                    if (!hasShareChannel) {
                        ToastUtil.showToast(mContext, "请先安装微博");
                    } else {
                        YKLiveService.getService(IShareManager.class).shareToOpenPlatform(mContext, mShareInfo, ShareDialog.this,
                                ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIBO);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * If getWindow returns null, the theme's layout is kept; otherwise the sheet sits at the
     * bottom and spans the full screen width.
     */
    private void setDialogWindow() {
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.gravity = Gravity.BOTTOM;
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(wl);
        }
    }

    /**
     * Share results are received here but do not change the dialog: it neither dismisses nor
     * reports anything on complete, cancel or error.
     */
    @Override
    public void onShareComplete(ShareInfo.SHARE_OPENPLATFORM_ID openplatformId) {

    }

    @Override
    public void onShareCancel(ShareInfo.SHARE_OPENPLATFORM_ID openplatformId) {

    }

    @Override
    public void onShareError(ShareInfo.SHARE_OPENPLATFORM_ID openplatformId) {

    }
}
