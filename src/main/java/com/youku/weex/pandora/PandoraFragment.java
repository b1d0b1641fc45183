/*
 * Hosts a page given by a URL as a child fragment inside a full-size container. When the view is
 * created, the subclass hook createChildFragment is asked first. If it returns nothing, the page
 * becomes a Weex fragment, then a WindVane web fragment, or the URL is handed to NativePopup when
 * the query names a bundle and a fragment. The chosen child gets this fragment as its listener,
 * along with the stored navigation listener and tracking flag, and is swapped into the container.
 * Load, error and downgrade events from the child go to an outer listener, and a downgrade that
 * listener declines reinstalls the page as a web fragment.
 */
package com.youku.weex.pandora;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.youku.weex.pandora.activity.NativePopup;
import com.youku.weex.pandora.callback.NavigationListener;
import com.youku.weex.pandora.callback.PandoraListener;
import com.youku.weex.pandora.callback.PandoraView;
import com.youku.weex.pandora.model.PandoraError;
import com.youku.weex.pandora.web.WVFragment;
import com.youku.weex.pandora.web.WVPandoraPlugin;
import com.youku.weex.pandora.weex.WXFragment;

import java.util.HashMap;
import java.util.Map;

public class PandoraFragment extends Fragment implements PandoraListener, PandoraView {
    public static final String KEY_URL = "url";
    public static String FRAGMENT_TAG = "pandora_page";
    public static String FRAGMENT_TAG_CHILD = "pandora_page_child";
    /**
     * Shared by all instances, so the plugin registration in init() happens once per process.
     */
    private static boolean sInitialed;
    /**
     * The outer listener. While it is null, each forwarding method returns false.
     */
    private PandoraListener mPandoraListener;
    private String mUrl;

    /**
     * 获取 url
     *
     * @return url
     */
    public String getUrl() {
        return mUrl;
    }

    /**
     * The installed child, kept only when it implements PandoraView; fireEvent sends events to it.
     */
    private PandoraView mFragment;
    private View mRootView;
    private NavigationListener mNavigationListener;
    /**
     * Copied to each child at install time, so changing it later does not reach a child that is
     * already installed.
     */
    private boolean mUserTrackEnable = false;

    public static Fragment installFragment(FragmentActivity activity, FragmentManager fragmentManager, String url, int rootViewId, NavigationListener
            navigationListener) {
        return installFragment(activity, fragmentManager, url, rootViewId, navigationListener, false);
    }

    /**
     * The URL goes into the arguments bundle, while the navigation listener is only set as a field
     * on this instance. replace() puts the page under FRAGMENT_TAG in rootViewId. isimmidate
     * chooses commitNowAllowingStateLoss, which runs the transaction before returning, over
     * commitAllowingStateLoss, which only schedules it.
     */
    public static Fragment installFragment(FragmentActivity activity, FragmentManager fragmentManager, String url, int rootViewId, NavigationListener navigationListener, boolean isimmidate) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);
        final PandoraFragment fragment = (PandoraFragment) Fragment.instantiate(activity, PandoraFragment.class.getName(), bundle);
        fragment.setNavigationListener(navigationListener);

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction.replace(rootViewId, fragment, FRAGMENT_TAG);
        if (isimmidate) {
            transaction.commitNowAllowingStateLoss();
        } else {
            transaction.commitAllowingStateLoss();
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // mUrl stays null when the fragment has no arguments.
            mUrl = bundle.getString(KEY_URL);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout frameLayout = new FrameLayout(getActivity());
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The container takes the id android.R.id.empty because launchFragment replaces into that
        // id through the child manager.
        frameLayout.setId(android.R.id.empty);
        mRootView = frameLayout;
        return frameLayout;
    }

    /**
     * Default values for subclasses to override: a comment count of 0, an empty object code and an
     * object type of 1.
     */
    protected long getCommentCount() {
        return 0;
    }

    protected String getObjectCode() {
        return "";
    }

    protected int getObjectType() {
        return 1;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers the "pandora" WindVane plugin before any child can load a page.
        init();
        Fragment fragment = createChildFragment(getActivity(), mUrl, getChildFragmentManager(), mRootView);

        // The URL-based choice runs only when the subclass hook returned null.
        if (fragment == null) {
            // On the NativePopup path createFragment returns null, and the opened fragment arrives
            // through this callback. The callback only calls instartedFragment, so that fragment
            // is not wired to this host's listeners here.
            fragment = createFragment(getActivity(), mUrl, getChildFragmentManager(), mRootView, new NativePopup.OpenFragmnetCallBack() {
                @Override
                public void callBack(Fragment fragment) {
                    instartedFragment(fragment);
                }
            });
        }
        // A null fragment is ignored by installFragment.
        installFragment(fragment);
    }

    /**
     * Hook called after each child is launched and from the NativePopup callback; it does nothing
     * here.
     */
    protected void instartedFragment(Fragment fragment) {
    }

    public void installFragment(Fragment fragment) {
        if (fragment != null) {
            // Only a PandoraView child gets this fragment as its listener and becomes the target
            // of fireEvent, but any other fragment is still launched. instartedFragment runs once
            // the replace has been scheduled, not necessarily after it has executed.
            if (fragment instanceof PandoraView) {
                ((PandoraView) fragment).setPandoraListener(this);
                ((PandoraView) fragment).setNavigationListener(mNavigationListener);
                ((PandoraView) fragment).setUserTrackEnable(mUserTrackEnable);
                mFragment = ((PandoraView) fragment);
            }
            launchFragment(fragment);
            instartedFragment(fragment);
        }
    }

    protected void launchFragment(Fragment fragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The fixed tag lets setUserVisibleHint find the current child later, and each install
        // replaces the previous child.
        transaction.replace(android.R.id.empty, fragment, FRAGMENT_TAG_CHILD);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Subclass hook; returning a non-null fragment skips the URL-based selection.
     */
    protected Fragment createChildFragment(FragmentActivity activity, String url, FragmentManager childFragmentManager, View rootView) {
        return null;
    }

    private static Fragment createFragment(FragmentActivity activity, String url,
                                           FragmentManager fragmentManager, View rootView, NativePopup.OpenFragmnetCallBack callBack) {
        Fragment fragment = null;
        Uri uri = Uri.parse(url);
        String bundleName = PandoraUtil.getString(uri, PandoraUtil.KEY_BUNDLE_NAME);
        String fragmentName = PandoraUtil.getString(uri, PandoraUtil.KEY_FRAGMENT_NAME);
        // For example, a query with bundlename=a&fragmentname=b goes to NativePopup and this
        // method returns null. If either parameter is missing or empty, WXFragment is tried first
        // and WVFragment only when that returns null.
        if (TextUtils.isEmpty(bundleName) || TextUtils.isEmpty(fragmentName)) {
            fragment = WXFragment.newInstanceWithUrl(activity, url);
            if (fragment == null) {
                fragment = WVFragment.newInstanceWithUrl(activity, url);
            }
        } else {
            NativePopup.open(url, activity, fragmentManager, rootView, callBack);
        }
        return fragment;
    }


    @Override
    public boolean onLoadStart(View view, String url) {
        return mPandoraListener != null && mPandoraListener.onLoadStart(view, url);
    }

    @Override
    public boolean onLoadFinish(View view, String url) {
        return mPandoraListener != null && mPandoraListener.onLoadFinish(view, url);
    }

    @Override
    public boolean onLoadError(PandoraError error) {
        return mPandoraListener != null && mPandoraListener.onLoadError(error);
    }

    @Override
    public void fireEvent(String eventName, HashMap<String, Object> params) {
        // Events are dropped while no PandoraView child is installed.
        if (mFragment != null) {
            mFragment.fireEvent(eventName, params);
        }
    }

    @Override
    public boolean onDowngrade(PandoraError error, Map<String, Object> params) {
        // The outer listener gets the first chance. If it declines and the error carries a URL,
        // the page is reinstalled as a web fragment for mUrl, not for error.url. Any throwable is
        // printed, and true is returned in every case, so the caller always sees the downgrade as
        // handled.
        boolean result = mPandoraListener != null && mPandoraListener.onDowngrade(error, params);
        if (!result && !TextUtils.isEmpty(error.url)) {
            try {
                installFragment(WVFragment.newInstanceWithUrl(getActivity(), mUrl));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Fragment childFragment;
        // getHost() is checked first because getChildFragmentManager() throws when the fragment is
        // not attached, and this hint can arrive before attachment.
        if (getHost() != null && (childFragment = getChildFragmentManager().findFragmentByTag(FRAGMENT_TAG_CHILD)) != null) {
            childFragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void setNavigationListener(NavigationListener navigationListener) {
        mNavigationListener = navigationListener;
    }

    public NavigationListener getNavigationListener() {
        return mNavigationListener;
    }

    @Override
    public void setUserTrackEnable(boolean userTrackEnable) {
        this.mUserTrackEnable = userTrackEnable;
    }

    @Override
    public void setPandoraListener(PandoraListener pandoraListener) {
        mPandoraListener = pandoraListener;
    }

    public void setRootView(View rootView) {
        mRootView = rootView;
    }

    public View getRootView() {
        return mRootView;
    }

    /**
     * Registers the plugin class under the name "pandora" the first time any instance creates its
     * view; later calls do nothing.
     */
    private static void init() {
        if (!sInitialed) {
            sInitialed = true;
            WVPluginManager.registerPlugin("pandora", WVPandoraPlugin.class);
        }
    }
}
