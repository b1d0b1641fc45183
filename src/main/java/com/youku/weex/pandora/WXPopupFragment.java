/*
 * Shows a page address as a bottom-sheet popup fragment that can optionally be closed by sliding,
 * and keeps its comment-count title in sync through local broadcasts. onCreate reads the "url"
 * argument into fields through updateParam and registers the receiver. onCreateView builds the
 * view from those fields, and onActivityCreated applies title-bar options from the same URL. The
 * receiver handles close requests through WXPopup and updates the title. onHiddenChanged re-reads
 * the URL and forwards visibility to the child fragment stored by launchFragment or
 * instartedFragment.
 */
package com.youku.weex.pandora;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.taobao.atlas.util.StringUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draralor.utils.Logger;
import com.draralor.utils.Profile;
import com.taobao.application.common.ApmManager;
import com.youku.weex.R;
import com.youku.weex.pandora.callback.NavigationListener;
import com.youku.weex.pandora.callback.OnHiddenChangedListenter;
import com.youku.weex.pandora.model.PandoraType;

import java.net.URLDecoder;

public class WXPopupFragment extends PandoraFragment {
    /**
     * Local broadcast actions and extra keys; the two close actions are only listened for when
     * this fragment's activity was the top activity at creation.
     */
    private final String CLOSE_ALL_FRAGMENT = "com.ali.youku.planet.action.close.half_page";
    private final String CLOSE_TOP_FRAGMENT = "com.ali.youku.planet.action.close.top.half_page";
    private final String ACTION_UPDATE_HALF_COMMENT_TITLE = "action_update_half_comment_title";
    private final String ACTION_UPDATE_HALF_COMMENT_COUNT = "action_update_half_comment_count";
    private final String KEY_HALF_COMMENT_TITLE = "half_comment_title";
    private final String KEY_HALF_COMMENT_COUNT = "half_comment_count";
    private final String KEY_OBJECT_CODE = "object_code";
    OnHiddenChangedListenter mOnHiddenChangedListenter;
    private String mUrl;
    private Uri mUri;
    private boolean mSlidingClosableEnable = true;
    SlidingClosableFrameLayout mClosableFrameLayout;
    private String mBackgroundColor;
    private String mCloseAction;
    private String mObjectCode;
    /**
     * Running comment count shown in the title; a broadcast may set it absolutely or shift it by a
     * delta, and it is clamped at zero after a delta.
     */
    private long mCommentCount = 0l;//评论数
    private TextView mTextView;
    private int mObjectType;
    private boolean mPullClose = false;
    /**
     * Duration override for the open and close slide animations, in milliseconds; 0 keeps the
     * duration defined in the animation resource.
     */
    private long mAniDuration = 0;

    /**
     * Child fragment placed by launchFragment or recorded by instartedFragment; it receives
     * visibility changes in onHiddenChanged.
     */
    Fragment mFragment;

    /**
     * Value of the reuseFragment query parameter; WXPopup.isReuseFragment decides whether a
     * sliding close hides this fragment or pops it.
     */
    private String reuseKey = null;

    private String mTheme;

    private String appkey = "";

    /**
     * App keys that switch the title format and dark background to the short-video variant; see
     * isShortVideo.
     */
    private static final String SHORT_VIDEO_OLD_APP_KEY = "4500-TTgPTP00";
    private static final String SHORT_VIDEO_NEW_APP_KEY = "5400-3kMujEpV";

    public WXPopupFragment() {
        // Starts with the default theme, but updateParam overwrites it with the themeType
        // parameter, which is null when the URL lacks it.
        mTheme = "default";
    }


    @Override
    protected long getCommentCount() {
        return mCommentCount;
    }

    @Override
    protected String getObjectCode() {
        return mObjectCode;
    }

    @Override
    protected int getObjectType() {
        return mObjectType;
    }

    /**
     * Rebuilds the title text from mCommentCount. Example: a count of 0 gives the no-comments text
     * and 12 gives "12条评论". For a short-video app key the text is always "全部N条", even when N is 0.
     * The TextView lookup is cached after the first successful find.
     */
    private void updateTitle() {
        if (mTextView == null) {
            mTextView = (TextView) getRootView().findViewById(R.id.title_bar_name);
        }

        TextView textView = mTextView;
        try {
            if (textView != null) {
                String messageCount;

                if (mCommentCount <= 0) {
                    messageCount = "暂无评论";
                } else {
                    messageCount = mCommentCount + "条评论";
                }

                if (isShortVideo()) {
                    messageCount = "全部" + mCommentCount + "条";
                }
                mTextView.setText(messageCount);
            }
        } catch (Exception e) {
            mCommentCount = 0;
        }
    }

    /**
     * Sets an explicit title, but ignores an empty one so the existing text remains.
     */
    private void updateTitle(String title) {
        if (mTextView == null) {
            mTextView = (TextView) getRootView().findViewById(R.id.title_bar_name);
        }

        if (mTextView != null && !TextUtils.isEmpty(title)) {
            mTextView.setText(title);
        }
    }

    /**
     * Dispatches on the intent action. Close actions go to WXPopup for the current activity. The
     * title action carries an absolute count and title. The count action carries a signed delta.
     * Both update actions apply only when their object_code extra equals this fragment's
     * mObjectCode.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (CLOSE_ALL_FRAGMENT.equals(action)) {
                WXPopup.closeAllFragment(getActivity());
                if (Profile.LOG) {
                    Logger.d("WXPopupFragment", "onReceive close all fragment: " + (mUrl != null ? mUrl : "empty"));
                }
            } else if (CLOSE_TOP_FRAGMENT.equals(action)) {
                WXPopup.closeTopFragment(getActivity());
                if (Profile.LOG) {
                    Logger.d("WXPopupFragment", "onReceive close top fragment: " + (mUrl != null ? mUrl : "empty"));
                }
            }else if(ACTION_UPDATE_HALF_COMMENT_TITLE.equals(action)) {
                if(!TextUtils.isEmpty(mUrl)) {
                    String objectCode = intent.getStringExtra(KEY_OBJECT_CODE);
                    String title = intent.getStringExtra(KEY_HALF_COMMENT_TITLE);
                    String href = URLDecoder.decode(mUrl);
                    // The count is stored only for this fragment's own object. Both int and long
                    // extras are read.
                    if (objectCode != null && objectCode.equals(mObjectCode)) {
                        Bundle extras = intent.getExtras();
                        Object count = extras != null ? extras.get(KEY_HALF_COMMENT_COUNT) : null;
                        mCommentCount = count instanceof Number ? ((Number) count).longValue() : 0;
                    }
                    // The title is applied only when the decoded URL also contains the object
                    // code. Other fragments showing different objects therefore ignore it.
                    if(objectCode != null && href.contains(objectCode) && objectCode.equals(mObjectCode) &&!TextUtils.isEmpty(title)) {
                        updateTitle(title);
                        if (Profile.LOG) {
                            Logger.d("WXPopupFragment", "onReceive update title=" + title + ", mCommentCount=" + mCommentCount + ", objectCode=" + mObjectCode);
                        }
                    }
                }
            }else if(ACTION_UPDATE_HALF_COMMENT_COUNT.equals(action)) {
                String objectCode = intent.getStringExtra(KEY_OBJECT_CODE);
                if(!TextUtils.isEmpty(objectCode) && objectCode.equals(mObjectCode)) {
                    // The count extra here is read as an int delta. Example: a count of 3 with a
                    // delta of -5 gives -2, which is clamped to 0 and shows the no-comments text.
                    // A delta of 0 changes nothing and skips the title refresh.
                    long updateCommentCount = intent.getIntExtra(KEY_HALF_COMMENT_COUNT, 0);
                    if(updateCommentCount != 0) {
                        mCommentCount += updateCommentCount;
                        if(mCommentCount < 0) {
                            mCommentCount = 0;
                        }
                        updateTitle();
                        if (Profile.LOG) {
                            Logger.d("WXPopupFragment", "onReceive update updateCommentCount=" + updateCommentCount + ", objectCode=" + objectCode);
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Parameters must be parsed here, before onCreateView, because view construction reads
        // mSlidingClosableEnable, mPullClose, mTheme and mBackgroundColor.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String url = bundle.getString("url");
            if (!TextUtils.isEmpty(url)) {
                updateParam(url);
            }
        }

        // Close broadcasts are registered only when the host activity is the top activity. Popups
        // in a background activity then stay open when a close is broadcast.
        Activity topActivity = ApmManager.getTopActivity();

        if(getActivity() != null && getActivity() == topActivity) {
            IntentFilter intentFilter = new IntentFilter(CLOSE_ALL_FRAGMENT);
            intentFilter.addAction(CLOSE_TOP_FRAGMENT);
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadcastReceiver, intentFilter);
        }

        // Title and count updates are registered for every instance regardless of activity, on the
        // same receiver object.
        IntentFilter intentFilter = new IntentFilter(ACTION_UPDATE_HALF_COMMENT_TITLE);
        intentFilter.addAction(ACTION_UPDATE_HALF_COMMENT_COUNT);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadcastReceiver, intentFilter);
        if (Profile.LOG) {
            Logger.d("WXPopupFragment", "onCreate: " + (mUrl != null ? mUrl : "empty"));
        }

    }

    /**
     * Parses every popup option from the URL's query string. Numeric values that fail to parse
     * fall back: a bad aniDuration leaves the previous value, and a missing or invalid objectType
     * becomes 1. Any other parse failure is printed and leaves fields partly updated.
     */
    private void updateParam(String url) {
        if (!TextUtils.isEmpty(url)) {
            mUrl = url;
            try {
                mUri = Uri.parse(url);
                mCloseAction = mUri.getQueryParameter("closeNotice");
                mBackgroundColor = mUri.getQueryParameter("backgroundColor");
                String slideSE = mUri.getQueryParameter("slidingClosable");
                // An absent slidingClosable enables sliding close. "1" or "true" in any case also
                // enables it, and any other value disables it.
                mSlidingClosableEnable = TextUtils.isEmpty(slideSE) ? true : ("1".equals(slideSE) ? true : ("true".equalsIgnoreCase(slideSE) ? true : false));
                mTheme = mUri.getQueryParameter("themeType");
                appkey = mUri.getQueryParameter("appKey");
                mObjectCode = mUri.getQueryParameter("objectCode");
                reuseKey = mUri.getQueryParameter("reuseFragment");
                String pullclose = mUri.getQueryParameter("pullClose");
                String aniduration = mUri.getQueryParameter("aniDuration");

                if (!TextUtils.isEmpty(aniduration)) {
                    try {
                        mAniDuration = Long.parseLong(aniduration);
                    } catch (Exception e) {

                    }
                }
                // Only "1" turns pull-to-close on; other values leave the current flag unchanged
                // rather than resetting it to false.
                if (!TextUtils.isEmpty(pullclose)) {
                    if ("1".equals(pullclose)) {
                        mPullClose = true;
                    }
                }
                try {
                    mObjectType = Integer.parseInt(mUri.getQueryParameter("objectType"));
                } catch (Exception e) {
                    mObjectType = 1;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Logger.d("WXPopupFragment", "onHiddenChanged: " + hidden);
        super.onHiddenChanged(hidden);
        // When a child fragment exists, the URL from this fragment's arguments is copied into the
        // child's arguments as "newUrl". The options are re-parsed and the child gets the same
        // hidden flag, so a reused popup can refresh for new content.
        if (mFragment != null) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                Bundle child = mFragment.getArguments();
                String atlasOldPage = bundle.getString("url");
                if (!TextUtils.isEmpty(atlasOldPage)) {
                    child.putString("newUrl", atlasOldPage);
                    updateParam(atlasOldPage);
                    mFragment.onHiddenChanged(hidden);
                }
            }
        }
        if (mOnHiddenChangedListenter != null) {
            mOnHiddenChangedListenter.onHiddenChanged(this, hidden);
        }
        // A reused popup was hidden rather than removed when slid closed, so showing it again must
        // reopen the sliding layout.
        if (mClosableFrameLayout != null && WXPopup.isReuseFragment(reuseKey) && !hidden) {
            mClosableFrameLayout.open(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        // Without sliding close, the inflated layout is itself the root. Otherwise it is wrapped
        // in a SlidingClosableFrameLayout, which becomes the root passed to setRootView and parse.
        if (!mSlidingClosableEnable) {
            View popupView = initView(inflater);
            setRootView(popupView);
            parse(popupView);
            RelativeLayout successView = popupView.findViewById(R.id.success_view);
            setThemeBg(successView);
            view = popupView;
        } else {
            mClosableFrameLayout = new SlidingClosableFrameLayout(getActivity());
            mClosableFrameLayout.setShadowWidth(0);
            //是否支持下拉关闭
            mClosableFrameLayout.setIsSupportDrag(mPullClose);
            mClosableFrameLayout.setSlidingCloseMode(8);
            mClosableFrameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mClosableFrameLayout.setOnSlidingCloseListener(new SlidingClosableFrameLayout.OnSlidingCloseListener() {
                @Override
                public void onSlidingClosed() {
                    // A nested popup is closed through its parent's child manager, and a top-level
                    // one through the activity's manager.
                    Fragment parent = getParentFragment();
                    FragmentManager fragmentManager;
                    if (parent == null && getActivity() != null) {
                        fragmentManager = getActivity().getSupportFragmentManager();
                    } else {
                        fragmentManager = parent.getChildFragmentManager();
                    }
                    // Non-reused popups are popped from the back stack. Reused ones are only
                    // hidden with a close transition, so onCreateAnimation plays the slide-out.
                    // The closeNotice broadcast goes out only if the popup was not already hidden,
                    // so repeated slides do not resend it.
                    if (!WXPopup.isReuseFragment(reuseKey)) {
                        WXPopup.popFragment(fragmentManager);
                    } else {
                        if (!isHidden()) {
                            fragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE).hide(WXPopupFragment.this).commitAllowingStateLoss();
                            if (Profile.LOG) {
                                Logger.d("sendCloseBroadcast", "WXPopupFragment onSlidingClosed->sendCloseBroadcast,fragment=" + (parent != null ? parent.hashCode() : "null"));
                            }
                            sendCloseBroadcast();
                        }
                    }

                }
            });
            View popupView = initView(inflater);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mClosableFrameLayout.addView(popupView, params);
            setRootView(mClosableFrameLayout);
            parse(mClosableFrameLayout);
            RelativeLayout successView = popupView.findViewById(R.id.success_view);
            setThemeBg(successView);
            view = mClosableFrameLayout;
        }
        return view;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation animation = null;
        // Maps the transition to the bottom slide-in or slide-out animation. Other transits return
        // null, which means no animation, and a positive aniDuration overrides the resource
        // duration.
        if (transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN) {
            animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_bottom);
        } else if (FragmentTransaction.TRANSIT_FRAGMENT_CLOSE == transit) {
            animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_bottom);
        }
        if (animation != null && mAniDuration > 0) {
            animation.setDuration(mAniDuration);
        }
        return animation;
    }

    private View initView(LayoutInflater inflater) {
        View popupView = inflater.inflate(R.layout.native_popup_fragement_layout, null);
        popupView.setBackgroundResource(R.drawable.half_fragment_title_bar_transparent_bg);
        return popupView;
    }

    /**
     * Sets a transparent background unless backgroundColor is a color string Color.parseColor
     * accepts. The __bgColor parameter may then override it, and the fade-in runs only when
     * __bgColor parsed successfully.
     */
    private void parse(View popupView) {
        if (popupView != null) {
            int bgc = Color.parseColor("#00000000");
            if (!TextUtils.isEmpty(mBackgroundColor)) {
                try {
                    bgc = Color.parseColor(mBackgroundColor);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            popupView.setBackground(WXPopup.getBackgroundDrawable(getContext(), bgc));//默认都是透明，实际颜色只从url中获取
            // 背景色与渐变动画
            int bgColor = backgroundColor(mUri, popupView);
            if (-1 != bgColor) {
                animation(mUri, popupView);
            }
        }
    }

    /**
     * Only the "default" and "dark" themes set a background; a null or other theme leaves the
     * layout's own background in place.
     */
    private void setThemeBg(RelativeLayout content) {
        if ("default".equals(mTheme)) {
            content.setBackground(WXPopup.getBackgroundDrawable(getContext(), Color.parseColor("#FFFFFF")));
        } else if ("dark".equals(mTheme)) {
            if (isShortVideo()) {
                content.setBackground(WXPopup.getBackgroundDrawable(getContext(), Color.parseColor("#FA25252B")));
            } else {
                content.setBackground(WXPopup.getBackgroundDrawable(getContext(), Color.parseColor("#F216161a")));
            }
        }

    }

    private boolean isShortVideo() {
        return SHORT_VIDEO_OLD_APP_KEY.equals(appkey) || SHORT_VIDEO_NEW_APP_KEY.equals(appkey);
    }

    @Override
    protected void instartedFragment(Fragment fragment) {
        mFragment = fragment;
    }

    /**
     * The child is placed in the container with id android.R.id.empty under FRAGMENT_TAG_CHILD,
     * and the commit tolerates state loss so it can run after the state is saved.
     */
    @Override
    protected void launchFragment(Fragment fragment) {
        mFragment = fragment;
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(android.R.id.empty, fragment, FRAGMENT_TAG_CHILD);
        ft.setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom, R.anim.slide_in_from_bottom,
                R.anim.slide_out_to_bottom);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        parseUrl(mUrl, getNavigationListener());
    }

    /**
     * Applies title options from the URL. hideGLobalTitleBar "1" or "true" hides the title view,
     * and any other non-empty value shows it. The title and title bar are then handed to
     * PandoraUtil for the navigation listener. Nothing runs without a URL or listener.
     */
    private void parseUrl(String url, NavigationListener listener) {
        try {
            if (!TextUtils.isEmpty(url) && listener != null) {
                Uri atlasOldUri = Uri.parse(url);
                String enableGLobalTitleBar = atlasOldUri.getQueryParameter("hideGLobalTitleBar");
                if (!TextUtils.isEmpty(enableGLobalTitleBar) && getView() != null) {
                    View titleView = getView().findViewById(R.id.title_view);
                    if (titleView != null) {
                        boolean hide = "1".equals(enableGLobalTitleBar) || "true".equals(enableGLobalTitleBar);
                        titleView.setVisibility(hide ? View.GONE : View.VISIBLE);
                    }
                }
                PandoraUtil.parseTitle(PandoraType.Native, atlasOldUri, listener);
                PandoraUtil.parseTitleBar(PandoraType.Native, atlasOldUri, listener);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (Profile.LOG) {
            Logger.d("WXPopupFragment", "sendBroadcast: " + mCloseAction);
        }

        if (Profile.LOG) {
            Logger.d("WXPopupFragment", "onDestroyView: " + (mUrl != null ? mUrl : "empty"));
        }
    }


    /**
     * Sends the action named by the closeNotice query parameter as a local broadcast, and does
     * nothing when that parameter was absent or empty.
     */
    public void sendCloseBroadcast() {
        if (StringUtils.isNotEmpty(mCloseAction)) {
            Intent intent = new Intent(mCloseAction);
            intent.setPackage(getActivity().getPackageName());
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering removes the receiver from every filter it was registered with, covering
        // both registrations made in onCreate.
        if (mBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
        }
        if (Profile.LOG) {
            Logger.d("WXPopupFragment", "onDestroy: " + (mUrl != null ? mUrl : "empty"));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (Profile.LOG) {
            Logger.d("WXPopupFragment", "onDetach: " + (mUrl != null ? mUrl : "empty"));
        }
    }

    /**
     * 渐变动画
     */
    private static void alpha(View alphaView) {
        if (alphaView != null) {
            alphaView.clearAnimation();
            AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1);
            alphaAnimation.setDuration(150);
            alphaView.startAnimation(alphaAnimation);
        }
    }

    /**
     * The fade runs when bgAnimate is absent or "1", and the return value reports whether it ran.
     */
    private static boolean animation(Uri arUri, View animationView) {
        boolean result = false;
        if (arUri != null && animationView != null) {
            String animation = arUri.getQueryParameter("bgAnimate");
            if (TextUtils.isEmpty(animation) || "1".equals(animation)) {
                alpha(animationView);
                result = true;
            }
        }
        return result;
    }

    /**
     * Applies the __bgColor query value as the view's background. It returns -1 when the value is
     * absent or unparsable, which parse uses to skip the fade.
     */
    private static int backgroundColor(Uri arUri, View backgroundView) {
        int bgColor = -1;
        if (arUri != null && backgroundView != null) {
            String colorString = arUri.getQueryParameter("__bgColor");
            bgColor = parseColor(colorString);
            if (-1 != bgColor) {
                backgroundView.setBackgroundColor(bgColor);
            }
        }
        return bgColor;
    }

    /**
     * Parses an eight-digit hex string in RRGGBBAA order into Android's ARGB int. Example:
     * "FF000080" gives 0xFF000080. Shifting right by 8 gives 0x00FF0000, and shifting the low byte
     * to the top with the mask gives 0x80000000. The combined result is 0x80FF0000. Unparsable
     * strings print a stack trace and return -1.
     */
    private static int parseColor(String colorString) {
        int nReturn = -1;
        if (!TextUtils.isEmpty(colorString)) {
            try {
                int color = (int) Long.parseLong(colorString, 16);
                //RRGGBBAA 转为 AARRGGBB
                nReturn = color >>> 8 | color << 24 & ~0xffffff;

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return nReturn;
    }

    /**
     * Returns this so the listener can be set while building the fragment.
     */
    public WXPopupFragment setOnHiddenChangedListenter(OnHiddenChangedListenter onHiddenChangedListenter) {
        mOnHiddenChangedListenter = onHiddenChangedListenter;
        return this;
    }
}
