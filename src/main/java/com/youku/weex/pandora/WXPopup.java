/*
 * Opens, reuses and closes half-screen popup fragments inside an activity. createView first places
 * a bottom-aligned container, with an optional full-screen blank backdrop beneath it, sized from
 * the URL's query parameters. open, openWithAnima and showFragment then add WXPopupFragment
 * instances into that container, under tags built from a shared prefix and an atomic counter.
 * closeTopFragment, closeAllFragment and the navigation listener's close find popups by that tag
 * prefix, either hide them for reuse or pop the back stack, and then broadcast the popup's comment
 * count. The nested listeners hold the activity and fragment weakly and drive the title bar, close
 * button and backdrop visibility from JSON commands.
 */
package com.youku.weex.pandora;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.aliweex.WXError;
import com.alibaba.fastjson.JSONObject;
import com.draralor.utils.Logger;
import com.draralor.utils.Profile;
import com.taobao.orange.OrangeConfig;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.phenix.request.SchemeInfo;
import com.youku.weex.R;
import com.youku.weex.component.richtext.WXViewUtils;
import com.youku.weex.pandora.callback.NavigationListener;
import com.youku.weex.pandora.callback.OnHiddenChangedListenter;
import com.youku.weex.pandora.model.PandoraType;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class WXPopup {

    /**
     * Every popup tag starts with this prefix. closeTopFragment and closeAllFragment close only
     * fragments whose tag starts with it, so fragments added under other tags are left alone.
     */
    private static final String KEY_PANDORA_FRAGMENT = "WXPopupFragment#";
    /**
     * Local broadcast action that updateCommentCount sends whenever a popup closes with a
     * non-empty object code.
     */
    private static final String ACTION_UPDATE_COMMENT_COUNT = "com.ali.youku.planet.action.close.comment.send.param";

    /**
     * Shared by all activities in the process. incrementAndGet makes the first tag
     * "WXPopupFragment#1" and the next "#2", so each added popup gets a distinct tag.
     */
    private static AtomicInteger sIndex = new AtomicInteger(0);

    /**
     * Creates a WXPopupFragment with the url as its "url" argument and adds it to the half
     * container with a back-stack entry, so a later popFragment removes it. The container view
     * must already exist in the activity (see createView), or the fragment manager cannot place
     * the fragment when the transaction runs.
     */
    public static Fragment open(final String url, final FragmentActivity activity) {
        Bundle args = new Bundle();
        args.putString("url", url);
        WXPopupFragment f = (WXPopupFragment) Fragment.instantiate(activity, WXPopupFragment.class.getName(), args);
        // The listener keeps only weak references, so the fragment holding it does not keep the
        // activity alive through it.
        f.setNavigationListener(new HalfNavigationListener(activity, f));
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        String tag = KEY_PANDORA_FRAGMENT + sIndex.incrementAndGet();
        ft.addToBackStack(tag);
        ft.add(R.id.planet_half_weex_container, f, tag);
        // commitAllowingStateLoss lets this run even after the activity has saved its state; the
        // transaction is then not part of the saved state.
        ft.commitAllowingStateLoss();
        return f;
    }

    /**
     * Same as open, with a fragment open transition added to the transaction.
     */
    public static Fragment openWithAnima(final String url, final FragmentActivity activity) {
        Bundle args = new Bundle();
        args.putString("url", url);
        WXPopupFragment f = (WXPopupFragment) Fragment.instantiate(activity, WXPopupFragment.class.getName(), args);
        f.setNavigationListener(new HalfNavigationListener(activity, f));
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        String tag = KEY_PANDORA_FRAGMENT + sIndex.incrementAndGet();
        ft.addToBackStack(tag);
        ft.add(R.id.planet_half_weex_container, f, tag);
        ft.commitAllowingStateLoss();
        return f;
    }

    /**
     * 显示半弹层
     *
     * @param url       半弹浮层的url
     * @param activity  父类fragmentactivity
     * @param fragment  想要显示的fragment 实例在此方法中进行show上下文操作
     * @return 显示的fragment
     */
    public static Fragment showFragment(String url, FragmentActivity activity, Fragment fragment) {
        // The tag counter advances on every call, even when an existing fragment is reused and the
        // tag goes unused. A newly created fragment gets both listeners, but unlike open no
        // back-stack entry is added for it here.
        Bundle args = new Bundle();
        args.putString("url", url);
        String tag = KEY_PANDORA_FRAGMENT + sIndex.incrementAndGet();
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // A non-null fragment that is not added commits nothing and is returned unchanged.
        if (fragment == null) {
            fragment = Fragment.instantiate(activity, WXPopupFragment.class.getName(), args);
            ((WXPopupFragment) fragment).setNavigationListener(new HalfNavigationListener(activity, fragment));
            ((WXPopupFragment) fragment).setOnHiddenChangedListenter(new HalfOnHiddenChangedListenter(activity, fragment));
            ft.add(R.id.planet_half_weex_container, fragment, tag).show(fragment).commitAllowingStateLoss();
        } else if (fragment.isAdded()) {
            //复用时需要修改url参数重新加载新url
            fragment.getArguments().putString("url", url);
            // Showing a hidden fragment makes the fragment manager deliver onHiddenChanged(false).
            // For a fragment that is already visible, the same callback is invoked directly, so
            // both cases take the same path with the updated argument.
            if (fragment.isHidden()) {
                ft.show(fragment).commitAllowingStateLoss();
            } else {
                fragment.onHiddenChanged(false);
            }
        }
        return fragment;
    }

    /**
     * Returns the view with id planet_half_weex_container, creating it if it is absent, and
     * returns null when topActivity is null. With a usable halfContainerId query parameter, the
     * container goes inside that view group with no backdrop. Otherwise it goes on top of the
     * activity content together with a full-screen blank backdrop.
     */
    public static View createView(Uri uri, final FragmentActivity topActivity) {
        View view = null;
        if (topActivity != null) {
            String halfContainerId = uri.getQueryParameter("halfContainerId");
            ViewGroup halfContainer = null;
            if (!TextUtils.isEmpty(halfContainerId)) {
                try {
                    // halfContainerId must be a decimal view id. A non-numeric value, or a view
                    // that is not a ViewGroup, throws here and is logged, and the code falls back
                    // to the activity content below, as it also does when no view has that id.
                    int id = Integer.valueOf(halfContainerId);
                    halfContainer = (ViewGroup) topActivity.findViewById(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (halfContainer != null) {
                // An existing container is reused, so repeated calls do not stack several
                // containers.
                view = halfContainer.findViewById(R.id.planet_half_weex_container);
                if (view == null) {
                    view = getContainerView(topActivity, null);
                    FrameLayout.LayoutParams params = generalLayoutParams(uri);
                    // Bottom-center gravity means that a height smaller than the parent leaves the
                    // area above the container uncovered by it.
                    params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    halfContainer.addView(view, params);
                }
            } else {
                view = topActivity.findViewById(R.id.planet_half_weex_container);
                if (view == null) {
                    final View blank = getBlankView(uri, topActivity);
                    // The blank view is added before the container, so it lies beneath it in the
                    // content frame and covers everything else. It starts GONE, and the
                    // container's hierarchy listener shows it.
                    topActivity.addContentView(blank, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));

                    view = getContainerView(topActivity, blank);

                    FrameLayout.LayoutParams params = generalLayoutParams(uri);
                    params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    topActivity.addContentView(view, params);

                }
            }
        }
        return view;
    }

    /**
     * Builds the container as a CacheFragmentFramlayout, which is the type close checks before
     * allowing reuse. It ties the blank backdrop's visibility to the container: the backdrop is
     * shown when any child view is added and hidden when the last child is removed or the
     * container leaves the window. With a null blank, as in the halfContainerId case, the
     * listeners change nothing.
     */
    private static View getContainerView(FragmentActivity topActivity, View blank) {
        CacheFragmentFramlayout fl = new CacheFragmentFramlayout(topActivity);
        fl.setId(R.id.planet_half_weex_container);
        final View finalBlank = blank;
        fl.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (finalBlank != null) {
                    finalBlank.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                // Hiding only at zero children keeps the backdrop up while stacked popups remain
                // in the container.
                if (((ViewGroup) parent).getChildCount() == 0) {
                    if (finalBlank != null) {
                        finalBlank.setVisibility(View.GONE);
                    }
                }
            }
        });
        fl.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (finalBlank != null) {
                    finalBlank.setVisibility(View.GONE);
                }
            }
        });
        return fl;
    }

    /**
     * Builds the full-screen backdrop, GONE at first. The blankView parameter decides
     * tap-to-close: a missing or empty value, "1", or "true" in any case closes the topmost popup
     * on tap. Any other value, such as "0", sets no click listener.
     */
    private static View getBlankView(Uri uri, final FragmentActivity topActivity) {
        View blank = new View(topActivity);
        blank.setId(R.id.planet_half_weex_blank);
        blank.setVisibility(View.GONE);
        String touchEvnet = uri.getQueryParameter("blankView");
        //未配置时默认点击空白处关闭
        boolean closeOnTap = TextUtils.isEmpty(touchEvnet)
                || "1".equals(touchEvnet) || "true".equalsIgnoreCase(touchEvnet);
        if (closeOnTap) {
            blank.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeTopFragment(topActivity);
                }
            });
        }
        // blankColor takes any format Color.parseColor accepts, such as "#RRGGBB", "#AARRGGBB" or
        // a color name. Without it the backdrop has no background.
        String blankColor = uri.getQueryParameter("blankColor");
        if (!TextUtils.isEmpty(blankColor)) {
            // Color.parseColor throws IllegalArgumentException for an unrecognised color string;
            // in that case the blank view keeps no background.
            try {
                blank.setBackgroundColor(Color.parseColor(blankColor));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return blank;
    }

    /**
     * 关闭栈顶Fragment
     * @param topActivity
     * @return
     */
    public static boolean closeTopFragment(final FragmentActivity topActivity) {
        // Walks the fragment manager's list from the end, so the last matching fragment in that
        // list is found first. Only a PandoraFragment whose tag has the popup prefix counts.
        // Closes that one fragment and returns true, or returns false when nothing matches or the
        // list is null.
        List<Fragment> fragments = topActivity.getSupportFragmentManager().getFragments();
        if (fragments != null) {
            int size = fragments.size();
            for (int i = size - 1; i >= 0; i--) {
                Fragment fragment = fragments.get(i);
                if (fragment instanceof PandoraFragment) {
                    String tag = fragment.getTag();
                    boolean startWithHalfTag = tag != null && tag.startsWith(KEY_PANDORA_FRAGMENT);
                    if (startWithHalfTag) {
                        close(topActivity, fragment);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 关闭所有Fragment
     * @param topActivity
     * @return
     */
    public static boolean closeAllFragment(final FragmentActivity topActivity) {
        // Closes every matching popup, from last to first. The result is true whenever the
        // fragment list is non-null, even if no fragment matched; it is false only for a null
        // list.
        boolean isClose = false;
        List<Fragment> fragments = topActivity.getSupportFragmentManager().getFragments();
        if (fragments != null) {
            int size = fragments.size();
            for (int i = size - 1; i >= 0; i--) {
                Fragment fragment = fragments.get(i);
                if (fragment instanceof PandoraFragment) {
                    String tag = fragment.getTag();
                    boolean startWithHalfTag = tag != null && tag.startsWith(KEY_PANDORA_FRAGMENT);
                    if (startWithHalfTag) {
                        close(topActivity, fragment);
                    }
                }
            }
            isClose = true;
        }
        return isClose;
    }

    /**
     * Sizes the container from the width and height query parameters. Each value is passed with
     * 750 to WXViewUtils.getRealPxByWidth when it is positive; a missing, non-numeric or
     * non-positive value leaves MATCH_PARENT. When both parameters are absent or empty, the height
     * becomes dip2px(516). Example: width=600 with no height gives a converted width and a
     * MATCH_PARENT height, because the 516 default applies only when both are missing.
     */
    @NonNull
    private static FrameLayout.LayoutParams generalLayoutParams(Uri uri) {
        int width = getInteger(uri, "width");
        int height = getInteger(uri, "height");
        int realWidth = FrameLayout.LayoutParams.MATCH_PARENT;
        int realHeight = FrameLayout.LayoutParams.MATCH_PARENT;
        if (width > 0) {
            realWidth = (int) WXViewUtils.getRealPxByWidth(width, 750);
        }
        if (height > 0) {
            realHeight = (int) WXViewUtils.getRealPxByWidth(height, 750);
        }
        String widthStr = uri.getQueryParameter("width");
        String heightStr = uri.getQueryParameter("height");
        if (TextUtils.isEmpty(widthStr) && TextUtils.isEmpty(heightStr)) {
            realHeight = WXViewUtils.dip2px(516);
        }
        return new FrameLayout.LayoutParams(realWidth, realHeight);
    }

    /**
     * Returns -1 for a null uri, a missing key (Integer.valueOf on null throws
     * NumberFormatException) or any non-integer text. Callers therefore treat values of 0 or less
     * as unset.
     */
    private static int getInteger(Uri uri, String key) {
        int value = -1;
        if (uri != null) {
            try {
                value = Integer.valueOf(uri.getQueryParameter(key));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * 根据url参数和Orange配置判断是否复用fragment
     * @param url
     * @return
     */
    public static boolean isReuseFragment(Uri url) {
        // A null uri or a missing reuseFragment parameter gives false.
        boolean isReuse = false;
        if (url != null) {
            String reuseKey = url.getQueryParameter("reuseFragment");
            isReuse = isReuseFragment(reuseKey);
        }
        return isReuse;
    }

    /**
     * 根据reuseKey和Orange配置判断是否复用fragment
     * @param reuseKey
     * @return
     */
    public static boolean isReuseFragment(String reuseKey) {
        // Reuse needs the reuseKey to be exactly "1" and the Orange planet_config/reuseFragment
        // value to be "1". When that config is not set, the default "1" is used, so the url alone
        // decides. Example: reuseKey "1" with config "0" gives false, and reuseKey "true" gives
        // false whatever the config.
        boolean isReuse = false;
        if (TextUtils.equals(reuseKey, "1")
                && TextUtils.equals(OrangeConfig.getInstance().getConfig("planet_config", "reuseFragment", "1"), "1")) {
            isReuse = true;
        }
        return isReuse;
    }


    /**
     * Either hides the fragment for later reuse or pops the back stack, then broadcasts the
     * fragment's comment count. Returns false only when activity or fragment is null.
     */
    private static boolean close(final FragmentActivity activity, final Fragment fragment) {
        if (activity != null && fragment != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            //获取uri，根据url 判断是否复用fragment
            boolean isReuse = false;
            if (fragment instanceof PandoraFragment) {
                String url = ((PandoraFragment) fragment).getUrl();
                if (!TextUtils.isEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    // Reuse also needs the activity's container to be a CacheFragmentFramlayout,
                    // which getContainerView creates; any other view with that id disables reuse.
                    // A reused WXPopupFragment sends its close broadcast before it is hidden.
                    isReuse = isReuseFragment(uri) &&
                            (activity.findViewById(R.id.planet_half_weex_container) instanceof CacheFragmentFramlayout);
                    if (isReuse && fragment instanceof WXPopupFragment) {
                        if(Profile.LOG){
                            Logger.d("sendCloseBroadcast",""+"WXPopup close->sendCloseBroadcast,fragment="+fragment.hashCode());
                        }
                        ((WXPopupFragment) fragment).sendCloseBroadcast();
                    }
                }
            }
            // Hiding keeps the fragment added, so showFragment can find it through isAdded and
            // show it again.
            if (isReuse) {
                //复用逻辑
                fragmentManager.beginTransaction()
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                        .hide(fragment)
                        .commitAllowingStateLoss();
            } else {
                // popFragment removes the top back-stack entry; it does not look at which fragment
                // was passed here.
                popFragment(fragmentManager);
            }
            if (Profile.LOG) {
                Logger.d("WXPopup", "close fragment: " + fragment.toString());
            }

            // The comment count is broadcast whether the fragment was hidden or popped.
            if (fragment instanceof PandoraFragment) {
                PandoraFragment pandora = (PandoraFragment) fragment;
                updateCommentCount(activity, pandora.getObjectCode(), pandora.getObjectType(), pandora.getCommentCount());
            }
            return true;
        }
        return false;
    }

    /**
     * Skips the broadcast when objectCode is null or empty. Otherwise it sends objectCode,
     * objectType and count through LocalBroadcastManager, so only receivers registered in this
     * process get it.
     */
    private static void updateCommentCount(Context context, String objectCode, int objectType, long count) {
        if (TextUtils.isEmpty(objectCode)) {
            if (Profile.LOG) {
                Logger.d("WXPopup", "updateCommentCount videoId is null, so return");
            }
            return;
        }
        Intent intent = new Intent(ACTION_UPDATE_COMMENT_COUNT);
        intent.putExtra("objectCode", objectCode);
        intent.putExtra("commentCount", count);
        intent.putExtra("objectType", objectType);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        if (Profile.LOG) {
            Logger.d("WXPopup", "update comment action videoId=" + objectCode + ", objectType=" + objectType + ", count=" + count);
        }
    }



    /**
     * An empty back stack does nothing. popBackStackImmediate finishes the pop before returning,
     * so the fragment is already removed when close continues.
     */
    public static void popFragment(FragmentManager fragmentManager) {
        int back = fragmentManager.getBackStackEntryCount();
        if (back > 0) {
            fragmentManager.popBackStackImmediate();
        }
    }



    /**
     * Loads the title bar background resource, sets its fill to the given color and returns it.
     * The cast requires that resource to be a GradientDrawable shape.
     */
    static Drawable getBackgroundDrawable(Context context, int color){
        GradientDrawable drawable = (GradientDrawable) context.getResources()
                .getDrawable(R.drawable.half_fragment_title_bar_transparent_bg);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * Mirrors a popup's hidden state onto the blank backdrop: GONE while hidden and VISIBLE when
     * shown, so a popup hidden for reuse does not leave the backdrop covering the screen. Nothing
     * happens once the activity has been collected, or when the activity has no half container or
     * no blank view.
     */
    private static class HalfOnHiddenChangedListenter implements OnHiddenChangedListenter {

        private WeakReference<FragmentActivity> mRefActivity;
        private WeakReference<Fragment> mRefFragment;

        HalfOnHiddenChangedListenter(FragmentActivity activity, Fragment fragment) {
            mRefActivity = new WeakReference<>(activity);
            mRefFragment = new WeakReference<>(fragment);
        }

        @Override
        public void onHiddenChanged(Fragment fragment, boolean isHidden) {
            FragmentActivity fragmentActivity = mRefActivity.get();
            if (fragmentActivity != null) {
                View container = fragmentActivity.findViewById(R.id.planet_half_weex_container);
                if (container != null) {
                    View blankContainer = fragmentActivity.findViewById(R.id.planet_half_weex_blank);
                    if (blankContainer != null) {
                        blankContainer.setVisibility(isHidden ? View.GONE : View.VISIBLE);
                    }
                }

            }
        }
    }

    /**
     * Handles navigation commands from the popup's page. Each command returns null on success.
     * open and close return a WXError with result "-1" when their target is gone or the data is
     * missing.
     */
    private static class HalfNavigationListener implements NavigationListener {

        private WeakReference<FragmentActivity> mRefActivity;
        private WeakReference<Fragment> mRefFragment;

        HalfNavigationListener(FragmentActivity activity, Fragment fragment) {
            mRefActivity = new WeakReference<>(activity);
            mRefFragment = new WeakReference<>(fragment);
        }

        /**
         * Applies two flags from data: visible ("1" or "true") shows the title bar using
         * themeType, and showClose does the same for the close button. Null data changes nothing.
         */
        @Override
        public WXError showTitleBar(final PandoraType type, final JSONObject data) {
            if (data != null) {
                String visible = data.getString("visible");
                String theme = data.getString("themeType");
                boolean isShow = "1".equals(visible) || "true".equals(visible);
                showTitleBar(isShow, theme);

                String showclose = data.getString("showClose");
                isShow = "1".equals(showclose) || "true".equals(showclose);
                showCloseView(isShow, type, data);
            }
            return null;
        }

        /**
         * Acts only for a live WXPopupFragment with a root view and non-null data; for other page
         * types a null title passes through unchanged.
         */
        @Override
        public WXError setTitle(final PandoraType type, final JSONObject data) {
            if (mRefFragment != null && mRefFragment.get() instanceof WXPopupFragment) {
                WXPopupFragment fragment = (WXPopupFragment) mRefFragment.get();
                if (fragment != null) {
                    View view = fragment.getRootView();
                    if (data != null && view != null) {
                        String title = data.getString("title");
                        TextView name = (TextView) view.findViewById(R.id.title_bar_name);
                        //如果没有设置自定义标题并且是网页 或者 设置标题为网页里title 和淘宝链接都改为--正在加载--
                        if ((type == PandoraType.None || type == PandoraType.Web)
                                && (title == null || title.toUpperCase().contains("<!DOCTYPE>") || title.contains(".taobao.com"))) {
                            title = "正在加载";
                        }
                        if (name != null) {
                            name.setText(title);
                        }
                    }
                }
            }
            return null;
        }

        /**
         * Handles only the "close" item, whose visible flag ("1" or "true") shows or hides the
         * close button; any other item is ignored.
         */
        @Override
        public WXError setItemStyle(final PandoraType type, final JSONObject data) {
            if (data != null) {
                String item = data.getString("item");
                if ("close".equals(item)) {
                    String visible = data.getString("visible");
                    boolean isShow = "1".equals(visible) || "true".equals(visible);
                    showCloseView(isShow, type, data);
                }
            }
            return null;
        }

        /**
         * Opens a further popup in the same activity from data's url, with no transition. Fails
         * with result "-1" when data is null or the activity has been collected.
         */
        @Override
        public WXError open(PandoraType type, JSONObject jsonObject) {
            if (jsonObject != null) {
                String url = jsonObject.getString("url");
                FragmentActivity activity = mRefActivity.get();
                if (activity != null) {
                    WXPopup.open(url, activity);
                    return null;
                }
            }
            WXError wxError = new WXError();
            wxError.result = "-1";
            wxError.message = "failed";
            return wxError;
        }

        /**
         * Closes the fragment this listener was created for through WXPopup.close, so reuse and
         * the comment-count broadcast apply just as for a backdrop tap.
         */
        @Override
        public WXError close(PandoraType pandoraType, JSONObject jsonObject) {
            FragmentActivity activity = mRefActivity.get();
            Fragment fragment = mRefFragment.get();
            if (activity != null && fragment != null) {
                WXPopup.close(activity, fragment);
                return null;
            }
            WXError wxError = new WXError();
            wxError.result = "-1";
            wxError.message = "failed";
            return wxError;
        }

        /**
         * Shows or hides the title text and the title bar's second child, and recolors the bar by
         * theme.
         */
        private void showTitleBar(boolean isShow, String theme) {
            View view = getRootView();
            if (view != null) {
                TextView name = (TextView) view.findViewById(R.id.title_bar_name);
                ViewGroup parent = (ViewGroup) view.findViewById(R.id.title_view);

                View empty = view.findViewById(android.R.id.empty);
                RelativeLayout.LayoutParams layoutParams = null;
                if (empty != null) {
                    layoutParams = (RelativeLayout.LayoutParams) empty.getLayoutParams();
                }
                // An anchor of 0 drops the BELOW rule, so the content view moves up into the title
                // bar's place when the title is hidden.
                if (layoutParams != null) {
                    layoutParams.addRule(RelativeLayout.BELOW, isShow ? R.id.title_view : 0);
                }
                if (name != null) {
                    name.setVisibility(isShow ? View.VISIBLE : View.GONE);
                }
                // With a theme, the bar gets the template background and a theme text color:
                // opaque grey 0xff999999 for "default" and for unknown themes, and white at 0xcc
                // alpha (about 80%) for "dark". Without a theme, or when hidden, the text is black
                // and the bar is white when shown and transparent when hidden.
                if (parent != null && name != null) {
                    if (isShow && !TextUtils.isEmpty(theme)) {
                        //如果需要显示标题，根据主题配置背景
                        parent.setBackground(getBackgroundDrawable(view.getContext(),
                                android.R.color.transparent));
                        //由于主题的不同，标题的字体颜色也不同
                        if ("default".equals(theme)) {
                            name.setTextColor(0xff999999);
                            //dark 主题
                        } else if ("dark".equals(theme)) {
                            name.setTextColor(0xccffffff);
                        } else {
                            //其他主题按default处理
                            name.setTextColor(0xff999999);
                        }
                    } else {
                        name.setTextColor(Color.BLACK);
                        parent.setBackgroundColor(isShow ? Color.WHITE : Color.TRANSPARENT);
                    }
                    //从child 1 是为了不影响title等于child 0 因为title 是view
                    if (parent.getChildCount() > 1) {
                        parent.getChildAt(1).setVisibility(isShow ? View.VISIBLE : View.GONE);
                    }
                }
            }
        }

        /**
         * Needs non-null data, which both callers check first. The icon is reloaded only when the
         * button is shown with a theme; otherwise the image stays as it was and only its
         * visibility changes.
         */
        private void showCloseView(final boolean isShow, final PandoraType type, final JSONObject data) {
            View view = getRootView();
            if (view != null) {
                final View close = view.findViewById(R.id.close);
                final ImageView closeImage = (ImageView) view.findViewById(R.id.id_close_image);
                if (close != null && closeImage != null) {
                    String theme = data.getString("themeType");
                    final String newversion = data.getString("version");
                    if (isShow && !TextUtils.isEmpty(theme)) {
                        //如果需要显示关闭按钮，根据主题配置颜色
                        if ("default".equals(theme)) {
                            // Phenix loads the resource asynchronously. The success listener tints
                            // it with SRC_IN, so every opaque pixel takes the tint color, here
                            // opaque grey 0xff999999.
                            Phenix.instance().with(view.getContext()).load(SchemeInfo.wrapRes(R.drawable.cache_icon_close))
                                    .succListener(new IPhenixListener<SuccPhenixEvent>() {
                                        @Override
                                        public boolean onHappen(SuccPhenixEvent succPhenixEvent) {
                                            BitmapDrawable drawable = succPhenixEvent.getDrawable();
                                            drawable.setColorFilter(0xff999999, PorterDuff.Mode.SRC_IN);
                                            closeImage.setImageDrawable(drawable);
                                            return true;
                                        }
                                    }).fetch();
                        } else if ("dark".equals(theme)) {
                            //新版本使用箭头图标，否则使用着色的关闭图标
                            Phenix.instance().with(view.getContext()).load(SchemeInfo.wrapRes("1".equals(newversion) ? R.drawable.planet_commone_wx_arrow :R.drawable.cache_icon_close))
                                    .succListener(new IPhenixListener<SuccPhenixEvent>() {
                                        @Override
                                        public boolean onHappen(SuccPhenixEvent succPhenixEvent) {
                                            BitmapDrawable drawable = succPhenixEvent.getDrawable();
                                            // The arrow icon used for version "1" keeps its own
                                            // colors; the close icon is tinted white at 0x80
                                            // alpha, about half transparent.
                                            if (!"1".equals(newversion)) {
                                                drawable.setColorFilter(0x80ffffff, PorterDuff.Mode.SRC_IN);
                                            }
                                            closeImage.setImageDrawable(drawable);
                                            return true;
                                        }
                                    }).fetch();
                        } else {
                            Phenix.instance().with(view.getContext()).load(SchemeInfo.wrapRes(R.drawable.cache_icon_close))
                                    .succListener(new IPhenixListener<SuccPhenixEvent>() {
                                        @Override
                                        public boolean onHappen(SuccPhenixEvent succPhenixEvent) {
                                            BitmapDrawable drawable = succPhenixEvent.getDrawable();
                                            drawable.setColorFilter(0xff999999, PorterDuff.Mode.SRC_IN);
                                            closeImage.setImageDrawable(drawable);
                                            return true;
                                        }
                                    }).fetch();
                        }

                    }
                    // The click listener is replaced on each call and routes to this listener's
                    // close with the same type and data.
                    close.setVisibility(isShow ? View.VISIBLE : View.GONE);
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HalfNavigationListener.this.close(type, data);
                        }
                    });
                }
            }
        }

        /**
         * Returns null when the fragment has been collected or is not a WXPopupFragment, so the
         * title and close helpers then do nothing.
         */
        private View getRootView() {
            View view = null;
            if (mRefFragment != null && mRefFragment.get() instanceof WXPopupFragment) {
                WXPopupFragment fragment = (WXPopupFragment) mRefFragment.get();
                if (fragment != null) {
                    view = fragment.getRootView();
                }
            }
            return view;
        }

    }
}
