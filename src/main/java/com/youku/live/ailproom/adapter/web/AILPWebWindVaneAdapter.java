/*
 * Shows a URL in a transparent full-screen WebView layer that slides in over the current
 * Activity's window, placed from Weex coordinates on a 750 by 1333 canvas. open throttles repeated
 * calls, records the geometry and reads the screen size. It then builds or reuses the views,
 * computes margins, prepares the slide-in, lays the views out and starts the animation, in that
 * order. The layer is a vertical LinearLayout holding a tappable transparent spacer above a
 * penetrate frame that wraps the web view. Closing by back press, the spacer or the back image
 * slides the layer out, destroys the web view and clears the field, so the next open creates a new
 * one.
 */
package com.youku.live.ailproom.adapter.web;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.WXModuleManager;
import com.youku.interaction.utils.WebViewUtils;
import com.youku.live.ailproom.R;
import com.youku.live.ailproom.protocol.AILPWebProtocol;
import com.youku.live.ailproom.view.AILPLivePenetrateFrameLayout;
import com.youku.live.ailproom.view.AILPLiveWVWebView;
import com.youku.live.ailproom.wvplugin.AILPLiveWebClient;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Map;

public class AILPWebWindVaneAdapter implements AILPWebProtocol, View.OnClickListener {

    private static String TAG = AILPWebWindVaneAdapter.class.getSimpleName();

    /**
     * Transparent spacer above the web area; in portrait its height is marginTop, and tapping it
     * closes the layer.
     */
    private View mTransparentLayout;

    /**
     * Null whenever no layer is open; onBackPress and the spacer click clear it, and initView
     * creates a new one when it is null or no longer alive.
     */
    protected AILPLiveWVWebView mWebView;

    private AILPLiveWebClient xWebViewClient;

    private AILPLivePenetrateFrameLayout mLivePenetrateLayout;

    /**
     * Vertical container attached directly to the Activity decor view by the slide-in animation
     * and detached when the slide-out ends.
     */
    private LinearLayout mRootLayout;

    private WXSDKInstance mWXSDKInstance;

    private Context mContext;

    /**
     * Screen size in pixels, read in initDeviceInfo on each open; the margins and the slide
     * distance are scaled from it.
     */
    private int phoneWidth;
    private int phoneHeight;

    /**
     * Position and size from the caller in Weex canvas units; a width or height of -1 means the
     * layer reaches the screen edge on that side.
     */
    private int x;
    private int y;
    private int width;
    private int height;

    //weex上的宽度
    private int weexPhoneWidth = 750;
    private int weexPhoneHeight = 1333;

    /**
     * Pixel margins derived by calculateView; of these, only marginTop feeds the layout in
     * addParamsView.
     */
    private int marginLeft;
    private int marginTop;
    private int marginRight;
    private int marginBottom;

    private String url;

    /**
     * Rebuilt on every open and every close respectively.
     */
    private AnimatorSet animatorSetIn;

    private AnimatorSet animatorSetOut;

    /**
     * Time of the last accepted open; it starts at 0, so the first open is never throttled.
     */
    private long lastClickTime = 0L;
    private static final int MIN_CLICK_DELAY_TIME = 1500;
    private View backView;
    private int backViewHeight;
    private int backViewWidth;
    /**
     * Status bar height in pixels, added in front of the scaled top offset.
     */
    private int statusBarHeight;

    /**
     * Keeps the Activity as context and reads the back button size in pixels from dimension
     * resources; a null Activity leaves all three fields unchanged.
     */
    public void setContext(Activity context) {

        if (context != null) {
            mContext = context;
            backViewWidth = (int)context.getResources().getDimension(R.dimen.live_weex_back_width);
            backViewHeight = (int)context.getResources().getDimension(R.dimen.live_weex_back_height);
        }

    }

    /**
     * The context must be an Activity, because it is cast before the URL is checked; with an
     * invalid URL only the context and back sizes change. The steps must run in this order: the
     * margins need the screen size, and addParamsView starts the animator that animIn builds.
     */
    @Override
    public void open(Context context, WXSDKInstance mWXSDKInstance, int x, int y, int width, int height, String url) {
        if (quickClick()) {
            return;
        }
        setContext((Activity) context);
        if (URLUtil.isValidUrl(url)) {
            // A Weex instance with its own context replaces the Activity given above; that context
            // is later cast to Activity as well.
            if (mWXSDKInstance != null && mWXSDKInstance.getContext() != null) {
                this.mContext = mWXSDKInstance.getContext();
                this.mWXSDKInstance = mWXSDKInstance;
            }
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.url = url;
            initDeviceInfo(); //初始化获取手机分辨率
            initView();                             //动态添加需要加载的view
            calculateView();                        //计算布局大小
            animIn();
            addParamsView();
            resetWebModule();
        }

    }

    /**
     * Behaves as a back press, without the return value.
     */
    @Override
    public void close() {
        onBackPress();
    }

    /**
     * Returns true, refusing the call, when no more than 1500 ms have passed since the last
     * accepted call. Refused calls do not move lastClickTime, so after a call accepted at 10000
     * ms, one at 11000 is refused and one at 11600 is accepted.
     */
    private boolean quickClick() {
        boolean isQuickClick = false;
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
        } else {
            isQuickClick = true;
        }
        return isQuickClick;
    }

    /**
     * Reads the display size in pixels through the Activity's window manager, so mContext must be
     * an Activity here.
     */
    private void initDeviceInfo() {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 获取分辨率
        phoneWidth = dm.widthPixels;
        phoneHeight = dm.heightPixels;
    }

    public boolean isScreenOriatationPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Creates each view only when it is missing, so repeated opens reuse the spacer, frame and
     * root, and the web view is reused only while it is alive. Settings and a new web client are
     * applied on every call, and the URL is loaded before WindVane is initialised.
     */
    private void initView() {

        if (mTransparentLayout == null) {

            mTransparentLayout = new View(mContext);

        }

        if (mLivePenetrateLayout == null) {

            mLivePenetrateLayout = new AILPLivePenetrateFrameLayout(mContext, true);
        }

        if (mWebView == null || !mWebView.isAlive()) {

            mWebView = new AILPLiveWVWebView(mContext, mLivePenetrateLayout);
        }
        if (mRootLayout == null) {
            mRootLayout = new LinearLayout(mContext);
        }
        mTransparentLayout.setBackgroundColor(Color.TRANSPARENT);

        mLivePenetrateLayout.setBackgroundColor(Color.TRANSPARENT);

        mWebView.setBackgroundColor(Color.TRANSPARENT);

        mWebView.setPenetrateAlpha("0.1");

        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        WebSettings ws = mWebView.getSettings();

        ws.setJavaScriptEnabled(true);

        ws.setSupportMultipleWindows(true);

        ws.setSavePassword(false);

        xWebViewClient = new AILPLiveWebClient(mContext);
        mWebView.setWebViewClient(xWebViewClient);

        mWebView.loadUrl(url);
        WebViewUtils.initWindVane();
    }


    /**
     * Looks up the platform status_bar_height dimension by name and returns 0 when no resource id
     * is found.
     */
    private int getStatusBarHeight() {
        int resId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? mContext.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * Scales Weex units to pixels by phone size over 750 or 1333, multiplying before the integer
     * division so precision is kept; for example, phoneWidth 1080 and x 75 give marginLeft 108.
     */
    private void calculateView() {

        statusBarHeight = getStatusBarHeight();

        marginLeft = phoneWidth * x / weexPhoneWidth;
        // The status bar height is added on top of the scaled y. For example, phoneHeight
        // 2666 and y 100 give 200 plus that height.
        marginTop = statusBarHeight + phoneHeight * y / weexPhoneHeight;

        // Both are -1, so the layer runs to the right and bottom edges with no right or bottom
        // margin.
        if (width == -1 && width == height) {
            marginRight = 0;
            marginBottom = 0;
        } else if (width != -1 && height != -1) {
            // The canvas space to the right of the box, scaled: with phoneWidth 1080, x 75 and
            // width 600, 750 - 675 = 75 units gives 108 pixels; a box past the canvas edge gives a
            // negative margin.
            marginRight = phoneWidth * (weexPhoneWidth - (x + width)) / weexPhoneWidth;
            marginBottom = phoneHeight * (weexPhoneHeight - (y + height)) / weexPhoneHeight;
        } else if (width != -1 && height == -1) {
            marginRight = phoneWidth * (weexPhoneWidth - (x + width)) / weexPhoneWidth;
            marginBottom = 0;
        } else if (width == -1 && height != -1) {
            marginRight = 0;
            marginBottom = phoneHeight * (weexPhoneHeight - (y + height)) / weexPhoneHeight;
        }
    }

    /**
     * Same as calculateView, except that y is added to the status bar height without scaling.
     */
    private void calculatePortraitView() {

        statusBarHeight = getStatusBarHeight();

        marginLeft = phoneWidth * x / weexPhoneWidth;
        marginTop = statusBarHeight + y;

        if (width == -1 && width == height) {
            marginRight = 0;
            marginBottom = 0;
        } else if (width != -1 && height != -1) {
            marginRight = phoneWidth * (weexPhoneWidth - (x + width)) / weexPhoneWidth;
            marginBottom = phoneHeight * (weexPhoneHeight - (y + height)) / weexPhoneHeight;
        } else if (width != -1 && height == -1) {
            marginRight = phoneWidth * (weexPhoneWidth - (x + width)) / weexPhoneWidth;
            marginBottom = 0;
        } else if (width == -1 && height != -1) {
            marginRight = 0;
            marginBottom = phoneHeight * (weexPhoneHeight - (y + height)) / weexPhoneHeight;
        }
    }

    /**
     * Builds the slide-in but does not start it; addParamsView starts it once the children are in
     * place. The root first slides from one screen width to the left back to 0, then the alpha and
     * rotation animators run with constant values; the 300 ms duration applies to each child
     * animator.
     */
    private void animIn() {
        ObjectAnimator Alpha = ObjectAnimator.ofFloat(mRootLayout, "alpha", 1.0f, 1.0f, 1.0f);
        ObjectAnimator Rotation = ObjectAnimator.ofFloat(mRootLayout, "rotation", 0, 0);
        ObjectAnimator translationX = ObjectAnimator.ofFloat(mRootLayout, "translationX", -phoneWidth, 0);

        animatorSetIn = new AnimatorSet();
        animatorSetIn.play(Alpha).with(Rotation).after(translationX);

        animatorSetIn.setDuration(300);
        animatorSetIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                if (mContext != null) {
                    ((ViewGroup) ((Activity) mContext).getWindow().getDecorView()).removeView(mRootLayout);
                    ((ViewGroup) ((Activity) mContext).getWindow().getDecorView()).addView(mRootLayout);
                }

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
    }

    /**
     * Slides the root back off to the left and starts at once; the root is detached from the decor
     * view only when the animation ends.
     */
    private void animOut() {
        ObjectAnimator Alpha = ObjectAnimator.ofFloat(mRootLayout, "alpha", 1.0f, 1.0f, 1.0f);
        ObjectAnimator Rotation = ObjectAnimator.ofFloat(mRootLayout, "rotation", 0, 0);
        ObjectAnimator translationX = ObjectAnimator.ofFloat(mRootLayout, "translationX", 0, -phoneWidth);

        animatorSetOut = new AnimatorSet();
        animatorSetOut.play(Alpha).with(Rotation).after(translationX);
        animatorSetOut.setDuration(300);
        animatorSetOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                if (mContext != null) {
                    ((ViewGroup) ((Activity) mContext).getWindow().getDecorView()).removeView(mRootLayout);
                }
            }
        });
        animatorSetOut.start();

    }


    /**
     * In portrait the spacer takes marginTop and the web area takes the rest of the screen height;
     * in landscape the spacer is 0 high and the web area takes the full height. For example,
     * phoneHeight 2400 and marginTop 300 give a 2100-pixel web area.
     */
    private void addParamsView() {

        final LinearLayout.LayoutParams transparentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (isScreenOriatationPortrait(mContext)) {
            transparentParams.height = marginTop;
            transparentParams.width = phoneWidth;
        } else {
            transparentParams.height = 0;
            transparentParams.width = phoneWidth;
        }
        mTransparentLayout.setLayoutParams(transparentParams);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        if (isScreenOriatationPortrait(mContext)) {
            params.height = phoneHeight - marginTop;
            params.width = phoneWidth;
        } else {
            params.height = phoneHeight;
            params.width = phoneWidth;
        }

        mWebView.setLayoutParams(params);
        mLivePenetrateLayout.setLayoutParams(params);

        final ViewGroup.LayoutParams rootParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRootLayout.setOrientation(LinearLayout.VERTICAL);
        mRootLayout.setLayoutParams(rootParams);

        // Each remove-then-add stops a reopen from throwing for a child that already has this
        // parent; the web view goes in at index 0, so children added later, such as the back view,
        // draw above it.
        mLivePenetrateLayout.removeView(mWebView);
        mLivePenetrateLayout.addView(mWebView, 0);

        mRootLayout.removeView(mTransparentLayout);
        mRootLayout.addView(mTransparentLayout);

        mRootLayout.removeView(mLivePenetrateLayout);
        mRootLayout.addView(mLivePenetrateLayout);

        // Started only after the root has its children; its start listener attaches the root to
        // the window.
        animatorSetIn.start();

        // Tapping the spacer above the web area closes the layer the same way as a back press.
        mTransparentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView != null) {
                    animOut();
                    mWebView.onDestroy();
                    mWebView = null;
                }
            }
        });

        // A layer placed below the top of the canvas has its close control hidden.
        if (y > 0) {
            mLivePenetrateLayout.hideClose();
        }

    }

    /**
     * Returns true only when a layer was open. The slide-out keeps running on the root while the
     * web view is destroyed, and a second call returns false because mWebView is then null.
     */
    public boolean onBackPress() {
        boolean isIntercept = false;
        if (mWebView != null) {
            animOut();
            mWebView.onDestroy();
            mWebView = null;
            isIntercept = true;
        }
        return isIntercept;
    }


    /**
     * Adds the back button to the penetrate frame only if that frame exists; the view is inflated
     * once and moved on each call. Its size falls back to the dimension resources when setContext
     * never ran, and in portrait its top margin is a third of the caller's height, taken unscaled
     * in Weex units.
     */
    public void addBackView(Context context) {

        if (backView == null) {
            backView = LayoutInflater.from(context).inflate(R.layout.live_weex_layer_back, null);
        }

        if (mLivePenetrateLayout != null) {
            mLivePenetrateLayout.removeView(backView);
            mLivePenetrateLayout.addView(backView);

            final View imgView = backView.findViewById(R.id.live_weex_back_img);
            imgView.setOnClickListener(this);

            if (backViewHeight == 0 || backViewWidth == 0) {
                backViewWidth = (int)context.getResources().getDimension(R.dimen.live_weex_back_width);
                backViewHeight = (int)context.getResources().getDimension(R.dimen.live_weex_back_height);
            }

            // The cast relies on the frame having given the back view FrameLayout params when it
            // was added.
            final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) backView.getLayoutParams();

            if (isScreenOrientationPortrait(context)) {
                params.topMargin = height / 3;
            } else {
                params.topMargin = 0;
            }
            backView.getLayoutParams().height = backViewHeight;
            backView.getLayoutParams().width = backViewWidth;
        }
    }

    public boolean isScreenOrientationPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    public void onClick(View v) {
        // Only the back image closes the layer; in this code it is the only view given this
        // listener.
        if (v.getId() == R.id.live_weex_back_img) {
            onBackPress();
        }
    }


    /**
     * Reads the static sInstanceModuleMap from a new WXModuleManager by reflection; any failure,
     * including creating the instance, is printed and ignored.
     */
    private void resetWebModule() {
        try {
            Map sInstanceModules = (Map) getFieldValueByName2("sInstanceModuleMap", WXModuleManager.class.newInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the named field's value, found on the object's class or a superclass and made
     * accessible first. It returns null when either argument is null, the field is missing or
     * access fails; other runtime exceptions reach the caller.
     */
    static public Object getFieldValueByName2(String fieldName, Object obj) {
        Object value = null;
        try {
            if (null != obj && null != fieldName) {
                Field f = getDeclaredField(obj, fieldName);
                if (null != f) {
                    f.setAccessible(true);
                    if (f.getName().equals(fieldName)) {
                        value = f.get(obj);
                    }
                }
            }
        } catch (IllegalArgumentException e) {
            value = null;
        } catch (IllegalAccessException e) {
            value = null;
        }
        return value;
    }

    /**
     * Walks from the object's class up through its superclasses, stopping before Object, and
     * returns the first declared field with that name, or null if none matches; a null object
     * causes a NullPointerException.
     */
    public static Field getDeclaredField(Object object, String fieldName) {
        Field field = null;
        Class<?> clazz = object.getClass();
        while (clazz != Object.class) {
            try {
                field = clazz.getDeclaredField(fieldName);
                return field;
            } catch (Exception e) {
            }
            clazz = clazz.getSuperclass();
        }
        return null;
    }

}
