/*
 * Shows a share panel as a floating view added directly to a WindowManager and pinned to the
 * bottom of the screen. The constructor inflates the layout and fills the grid with the share
 * targets the device supports. setData must supply the ShareInfo before any target is tapped,
 * attachToWindow positions the view and adds it once, and detachFromWindow removes it. A chosen
 * target is sent to the share service or copies the link, and then the FloatShareViewManager is
 * asked to hide the panel; a click on the backdrop hides it too. The panel is also the share
 * callback and shows each result as a toast.
 */
package com.youku.youkulive.room.floatview.share;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.youku.garbeto.baselib.utils.ShareSupportUtil;
import com.youku.laifeng.baselib.utils.UIUtil;
import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.laifeng.baseutil.widget.toast.ToastUtil;
import com.youku.share.sdk.shareinterface.IShareCallback;
import com.youku.share.sdk.shareinterface.IShareManager;
import com.youku.share.sdk.shareinterface.ShareInfo;
import com.youku.youkulive.room.actor.R;
import com.youku.youkulive.room.floatview.FloatBallUtil;
import com.youku.youkulive.room.floatview.FloatShareViewManager;
import com.youku.live.interactive.utils.DensityUtil;
import com.youku.youkulive.service.YKLiveService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ShareFloatWindow extends FrameLayout implements IShareCallback {
    private static final String TAG = "ShareFloatWindow";

    private WindowManager windowManager;
    private View mRootLayout;
    private GridView mShareView;
    private boolean isFirst = true;
    /**
     * Guards the WindowManager calls, so the view is added at most once and removed only while it
     * is added.
     */
    private boolean isAdded = false;
    private WindowManager.LayoutParams mLayoutParams;
    /**
     * These labels are both the grid text and the keys matched in switchShareType, so a label and
     * its switch case must stay identical.
     */
    private final String SHARE_TYPE_WECHAT = "微信";
    private final String SHARE_TYPE_WECHATCIRCLE = "朋友圈";
    private final String SHARE_TYPE_SINA = "新浪微博";
    private final String SHARE_TYPE_QQ = "QQ";
    private final String SHARE_TYPE_QQZONE = "QQ空间";
    private final String SHARE_TYPE_COPY = "复制链接";
    /**
     * Width of one grid item in dp; 0 means it has not been computed yet.
     */
    private int mItemSize = 0;
    private ArrayList<ShareTypeBean> mShareList;
    private ShareInfo mShareData;

    /**
     * Held weakly so the panel does not keep the Activity alive; get() returns null once the
     * Activity has been collected, and that null is what the share service then receives.
     */
    private WeakReference<Activity> mActivityRef;
    private FloatShareViewManager mShareViewManager;
    private long mRoomId = -1;

    public ShareFloatWindow(@NonNull Context context, Activity activity, FloatShareViewManager shareViewManager) {
        super(context, null);
        mShareList = new ArrayList<>();
        mActivityRef = new WeakReference<>(activity);
        mShareViewManager = shareViewManager;
        // initView fills mShareList, so the list must be created before this call.
        initView(context);
    }

    public void setData(ShareInfo data, long roomid) {
        mRoomId = roomid;
        mShareData = data;
    }

    /**
     * The first call builds the params. Later calls only recompute y from the measured height.
     * Example: screen height 1920, panel 966 px (322 dp at density 3) and navigation bar 126 gives
     * y = 1920 - 966 - 126 = 828.
     */
    public void attachToWindow(WindowManager manager) {
        if (mLayoutParams == null) {
            initLayoutParams(getContext());
        } else if (mLayoutParams != null){
            int layoutHeight = getMeasuredHeight();
            // The measured height is 0 until the view has been laid out, so the same fixed 322 dp
            // used for the window height stands in.
            if (layoutHeight == 0) {
                layoutHeight = DensityUtil.dip2px(getContext(), 322);
            }
            int navBarHeight = 0;
            if (FloatBallUtil.checkDeviceHasNavigationBar(getContext())) {
                navBarHeight = FloatBallUtil.getNavigationBarHeight(getContext());
                MyLog.i(TAG, "NAV BAR height = " + navBarHeight);
            }
            mLayoutParams.y = mShareViewManager.mScreenHeight - layoutHeight - navBarHeight;
        }
        // The manager is stored only after initLayoutParams has run, so the first attach never
        // calls updateViewLayout on a view that is not yet added.
        windowManager = manager;
        if (!isAdded) {
            MyLog.i(TAG, "mLayoutParams(width)= " + mLayoutParams.width + " mLayoutParams(height)= " + mLayoutParams.height);
            MyLog.i(TAG, "width= " + getWidth() + " height= " + getHeight());
            manager.addView(this, mLayoutParams);
            isAdded = true;
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Passing null forwards the refresh to the manager but skips the repositioning block in
        // onConfigurationChanged, which runs only for a real configuration.
        if (visibility == VISIBLE) {
            onConfigurationChanged(null);
        }
    }

    /**
     * On the first attach windowManager is still null here, so no updateViewLayout happens. The
     * panel is bottom-aligned to mScreenHeight minus the nav bar height.
     */
    private void initLayoutParams(Context context) {
        mLayoutParams =
                FloatBallUtil.getLayoutParams(context);

        // The window spans the full width and is 322 dp tall, the same height setRootLayoutParams
        // gives the inflated root.
        mLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mLayoutParams.height = DensityUtil.dip2px(context, 322);
        if (mLayoutParams != null) {
            int layoutHeight = getMeasuredHeight();
            if (layoutHeight == 0) {
                layoutHeight = DensityUtil.dip2px(context, 322);
            }
            int navBarHeight = 0;
            if (FloatBallUtil.checkDeviceHasNavigationBar(context)) {
                navBarHeight = FloatBallUtil.getNavigationBarHeight(context);
                MyLog.i(TAG, "NAV BAR height = " + navBarHeight);
            }
            mLayoutParams.y = mShareViewManager.mScreenHeight - layoutHeight - navBarHeight;
        }

        if (windowManager != null) {
            windowManager.updateViewLayout(this, mLayoutParams);
        }
    }

    public void detachFromWindow(WindowManager manager) {
        // Cleared first, so a later configuration change does not call updateViewLayout on a view
        // that has been removed.
        windowManager = null;
        if (isAdded) {
            // A view whose context is an Activity is removed synchronously with
            // removeViewImmediate; any other view goes through removeView.
            if (getContext() instanceof Activity) {
                manager.removeViewImmediate(this);
            } else {
                manager.removeView(this);
            }
            isAdded = false;
        }
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.lf_dialog_share, this, true);
        mRootLayout = findViewById(R.id.rootLayout);
        setRootLayoutParams();
        // A click on the root layout, outside the grid items, dismisses the panel.
        mRootLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mShareViewManager != null) {
                    mShareViewManager.hide();
                }
            }
        });
        mShareView = (GridView) findViewById(R.id.layout_share);
        initShareView(context);
        initItemSize();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int totalX = (int) event.getRawX();
        int totalY = (int) event.getRawY();
        // DOWN and MOVE are ignored. UP, CANCEL and OUTSIDE all hide the panel, and the event
        // still goes on to the default handling.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                if (mShareViewManager != null) {
                    mShareViewManager.hide();
                }
                break;
        }

        return super.onTouchEvent(event);
    }


    /**
     * Computes the item width once and caches it. The screen width in dp, less the side margins on
     * both sides, is split over 4 columns. Example: 1080 px at density 3 is 360 dp; if the margins
     * come to 4 and 5 dp, then (360 - 18) / 4 = 85.
     */
    public int initItemSize() {

        if (mItemSize == 0) {
            WindowManager wm = (WindowManager) getContext()
                    .getSystemService(Context.WINDOW_SERVICE);

            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            float density = dm.density;
            int densityDpi = dm.densityDpi;
            int screenWidth = (int) (width / density);// 屏幕宽度(dp)
            int screenHeight = (int) (height / density);// 屏幕高度(dp)
            MyLog.i(TAG, "width(px)= " + width + " height(px)= " + height);
            MyLog.i(TAG, "screenWidth(dp)= " + screenWidth + " screenHeight(dp)= " + screenHeight);

            // The pixel constants are converted to dp so that they can be subtracted from the dp
            // screen width.
            int margin = UIUtil.px2dip(12);
            int grv_horiz = UIUtil.px2dip(16);

            int displayContentWidth = screenWidth - (margin + grv_horiz) * 2;
            mItemSize = displayContentWidth / 4;
        }

        return mItemSize;
    }

    private void setRootLayoutParams() {
        ViewGroup.LayoutParams layoutParams = mRootLayout.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = UIUtil.dip2px(322);
        mRootLayout.setLayoutParams(layoutParams);
    }

    private void initShareView(Context context) {
        // A 29 dp padding on each side insets the grid from the panel edges.
        mShareView.setPadding(UIUtil.dip2px(29), 0, UIUtil.dip2px(29), 0);


        // Targets are added in a fixed order: WeChat and Moments, then QQ, each only when sharing
        // and that app are supported.
        if(ShareSupportUtil.isSupportShare(context)){
            if(ShareSupportUtil.isSupportWeixin(context)){
                // 支持微信
                mShareList.add(new ShareTypeBean(SHARE_TYPE_WECHAT, R.drawable.lf_icon_weixin));
                mShareList.add(new ShareTypeBean(SHARE_TYPE_WECHATCIRCLE, R.drawable.lf_icon_pengyouquan));
            }

            if(ShareSupportUtil.isSupportQQ(context)){
                // 支持QQ
                mShareList.add(new ShareTypeBean(SHARE_TYPE_QQ, R.drawable.lf_icon_qq));
            }

        }
        // Copy link is added in every case, so the grid always has at least one item.
        mShareList.add(new ShareTypeBean(SHARE_TYPE_COPY, R.drawable.lf_icon_copy));

        ShareWindowAdapter shareWindowAdapter = new ShareWindowAdapter(context, mShareList);
        mShareView.setAdapter(shareWindowAdapter);
        mShareView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter shows the same mShareList, so the clicked position picks the
                // matching label.
                switchShareType(mShareList.get(position).name);
            }
        });
    }

    private void switchShareType(String name) {
        switch (name) {
            case SHARE_TYPE_WECHAT:
                try {
                    // A failure in looking up the service or in sharing is caught and printed, and
                    // the panel is still hidden below.
                    IShareManager shareService = YKLiveService.getService(IShareManager.class);
                    shareService.shareToOpenPlatform(mActivityRef.get(), mShareData,
                            this, ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIXIN);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case SHARE_TYPE_WECHATCIRCLE:
                try {
                    IShareManager shareService = YKLiveService.getService(IShareManager.class);
                    shareService.shareToOpenPlatform(mActivityRef.get(), mShareData,
                            this, ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIXINCIRCLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case SHARE_TYPE_QQZONE:
                break;
            case SHARE_TYPE_QQ:
                try {
                    IShareManager shareService = YKLiveService.getService(IShareManager.class);
                    shareService.shareToOpenPlatform(mActivityRef.get(), mShareData,
                            this, ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_QQ);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case SHARE_TYPE_SINA:
                break;
            case SHARE_TYPE_COPY:
                copyToClipboard();
                break;
        }

        // Runs after every branch, including a thrown share call, so any choice closes the panel.
        mShareViewManager.hide();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The manager is told first, so the mScreenHeight read below is the value the manager
        // holds after handling the change.
        if (mShareViewManager != null) {
            mShareViewManager.onConfigurationChanged(newConfig);
        }

        if (newConfig != null) {
            mLayoutParams.x = 0;
            if (mLayoutParams != null) {
                int layoutHeight = getMeasuredHeight();
                if (layoutHeight == 0) {
                    layoutHeight = DensityUtil.dip2px(getContext(), 322);
                }
                // Unlike attachToWindow, no navigation bar height is subtracted here; x is reset
                // so the panel stays at the left edge.
                mLayoutParams.y =
                        mShareViewManager.mScreenHeight - layoutHeight;
            }
            // The window is updated only while the view is attached, because detachFromWindow
            // clears windowManager.
            if (windowManager != null) {
                windowManager.updateViewLayout(this, mLayoutParams);
            }
        }
    }

    /**
     * Needs setData already called. mShareData is dereferenced without checks.
     */
    private void copyToClipboard() {
        UIUtil.copyToClipboard(getContext().getApplicationContext(),
                mShareData.getUrl());
        // Uses the application context for the clipboard and the view context for the toast.
        ToastUtil.showCenterToast(getContext(), "已复制链接");
    }

    /**
     * Share service callbacks: each one shows a centered toast and ignores which platform it was.
     */
    @Override
    public void onShareComplete(ShareInfo.SHARE_OPENPLATFORM_ID shareOpenPlatformId) {
        ToastUtil.showCenterToast(getContext(), "分享成功啦");
    }

    @Override
    public void onShareCancel(ShareInfo.SHARE_OPENPLATFORM_ID shareOpenPlatformId) {
        ToastUtil.showCenterToast(getContext(), "分享取消了");
    }

    @Override
    public void onShareError(ShareInfo.SHARE_OPENPLATFORM_ID shareOpenPlatformId) {
        ToastUtil.showCenterToast(getContext(), "分享失败啦");
    }
}
