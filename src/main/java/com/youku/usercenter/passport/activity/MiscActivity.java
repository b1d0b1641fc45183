/*
 * Launches a single passport screen inside this activity, chosen from the launch intent's extras
 * or from a URI path. onCreate stops early when PassportManager is not initialized. Otherwise
 * handleIntent builds a bundle through getBundleFromIntent, and dispatchByType maps its "number"
 * or "type" value to a fragment or dialog fragment shown through MiscUtil. The back-stack
 * callbacks watch for a login dialog fragment sitting under a mobile input fragment, so that
 * returning to the login dialog after a login dismisses it, and the activity finishes once the
 * back stack empties.
 */
package com.youku.usercenter.passport.activity;

import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ali.user.mobile.log.UserTrackAdapter;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.R;
import com.youku.usercenter.passport.ServiceUrls;
import com.youku.usercenter.passport.fragment.BackListener;
import com.youku.usercenter.passport.fragment.BindMobileFragment;
import com.youku.usercenter.passport.fragment.BindSnsFragment;
import com.youku.usercenter.passport.fragment.LoginDialogFragment;
import com.youku.usercenter.passport.fragment.MobileInputFragment;
import com.youku.usercenter.passport.fragment.OneKeyLoginFragment;
import com.youku.usercenter.passport.fragment.QQLoginWebFragment;
import com.youku.usercenter.passport.fragment.SecurityDeviceFragment;
import com.youku.usercenter.passport.fragment.WebViewFragment;
import com.youku.usercenter.passport.util.MiscUtil;
import com.youku.usercenter.passport.util.PassportLogger;
import com.youku.usercenter.passport.util.ToastUtil2;

/**
 * 为fragment显示进行了concrete，优化了其他的默认参数，以用最少的代码快速启动fragment
 */
public class MiscActivity extends BaseActivity {

  /**
   * Set when both the login fragment and the mobile input fragment have been pushed to this
   * activity.
   */
  private boolean loginFragmentPending = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // None of the fragments can run without an initialized manager, so the user sees a toast and
    // the activity closes before the intent is read.
    if (!PassportManager.getInstance().isInitialized()) {
      ToastUtil2.showNotReadyToast(this);
      finish();
      return;
    }
    handleIntent();
  }

  private void handleIntent() {
    Intent intent = getIntent();
    // A null intent returns without finishing, which leaves the activity open with nothing pushed.
    if (intent == null) {
      return;
    }
    Bundle bundle = getBundleFromIntent(intent);
    // getBundleFromIntent returns null when there are no extras, or when a URI path has no mapped
    // URL, so the screen closes.
    if (bundle == null) {
      this.finish();
      return;
    }
    dispatchByType(bundle);
  }

  private void dispatchByType(Bundle bundle) {
    // getBundleString returns null instead of throwing when a key is missing or unreadable, so
    // every comparison below is null-tolerant.
    String type = getBundleString(bundle, "type");
    String number = getBundleString(bundle, "number");
    // A non-empty "number" takes priority over any "type" and shows the one-key login fragment.
    // The animation flag defaults to true when it is absent.
    if (!TextUtils.isEmpty(number)) {
      // 一键登录
      UserTrackAdapter.sendUT("MOBILE_AUTH_MASK_SUCCESS");
      boolean addFragmentWithAnimation = bundle.getBoolean(
          "add_fragment_with_animation", true);
      MiscUtil.showFragment(this, OneKeyLoginFragment.class, bundle, addFragmentWithAnimation);
    } else if (TextUtils.equals(type, "webview")) {
      String url = getBundleString(bundle, "url");
      if (TextUtils.isEmpty(url)) {
        finish();
        return;
      }
      showWebView(url, null);
    } else if (TextUtils.equals(type, "bindmobile")) {
      String mobile = getBundleString(bundle, "mobile");
      String maskMobile = getBundleString(bundle, "maskMobile");
      // The bind fragment is used only when both mobile and maskMobile are non-empty; if either is
      // missing the mobile input fragment is shown instead.
      Class fragment = !TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(maskMobile) ?
          BindMobileFragment.class : MobileInputFragment.class;
      MiscUtil.showFragment(this, fragment, bundle, false);
    } else if (TextUtils.equals(type, "verifydevice")) {
      MiscUtil.showFragment(this, SecurityDeviceFragment.class, bundle, false);
    } else if (TextUtils.equals(type, "qq_oauth")) {
      String url = getBundleString(bundle, "url");
      if (TextUtils.isEmpty(url)) {
        finish();
        return;
      }
      showAuthFragment(url, getResources().getString(R.string.passport_qq_auth));
    } else if ("bind_sns".equals(type)) {
      MiscUtil.showFragment(this, BindSnsFragment.class, bundle, false);
    } else if ("common".equals(type)) {
      // 显示通用界面在这里扩展参数
      String target = getBundleString(bundle, "target");
      // "common" loads a fragment class by its fully qualified name from "target". A null or
      // unknown name makes Class.forName throw, which is caught, so clz stays null, nothing is
      // shown and the activity stays open.
      Class clz = null;
      try {
        clz = Class.forName(target);
      } catch (Throwable e) {
        e.printStackTrace();
      }
      // Only subclasses of android.app.Fragment pass. Dialog fragments are shown as dialogs and
      // others are pushed with the animation flag, and any failure while showing is logged.
      if (clz != null && Fragment.class.isAssignableFrom(clz)) {
        try {
          if (DialogFragment.class.isAssignableFrom(clz)) {
            MiscUtil.showDialogFragment(this, clz, bundle);
          } else {
            boolean addFragmentWithAnimation = bundle.getBoolean(
                "add_fragment_with_animation", true);
            MiscUtil.showFragment(this, clz, bundle, addFragmentWithAnimation);
          }
        } catch (Throwable e) {
          PassportLogger.logException(e);
        }
      }
    } else {
      // An unrecognized type closes the activity immediately.
      finish();
    }
  }

  /**
   * Any Throwable from the lookup is logged and null is returned.
   */
  private String getBundleString(Bundle bundle, String key) {
    String result = null;
    try {
      result = bundle.getString(key);
    } catch (Throwable e) {
      PassportLogger.logException(e);
    }
    return result;
  }

  @Override
  public void onFragmentPushed(BackListener aListener) {
    super.onFragmentPushed(aListener);
    // Set only for the exact two-entry stack of a LoginDialogFragment under a MobileInputFragment.
    // Pushing a third fragment later leaves the flag unchanged.
    if (backStack.size() == 2
        && backStack.get(0) instanceof LoginDialogFragment
        && backStack.get(1) instanceof MobileInputFragment) {
      loginFragmentPending = true;
    }
  }

  @Override
  public void onFragmentPopped(BackListener aListener) {
    super.onFragmentPopped(aListener);
    // Fires when a pop returns to a lone login dialog after the two-deep state above. The flag is
    // cleared first so later pops don't repeat this. If the user is logged in by then, the dialog
    // is dismissed and asked to continue with the old nickname.
    if (loginFragmentPending
        && backStack.size() == 1
        && backStack.get(0) instanceof LoginDialogFragment) {
      loginFragmentPending = false;
      if (PassportManager.getInstance().isLogin()) {
        LoginDialogFragment newLoginFragment = (LoginDialogFragment) backStack.get(0);
        newLoginFragment.dismiss();
        newLoginFragment.loginWithOldNickname();
      }
    }
  }

  @Override
  public void onBackStackEmpty() {
    super.onBackStackEmpty();
    // Nothing is left to display once every fragment has been popped.
    finish();
  }

  @Override
  public void finish() {
    super.finish();
    // After super.finish(), a login dialog still at the bottom of the stack is asked to continue
    // with the old nickname, whichever path closed the activity.
    if (backStack != null && backStack.size() > 0 && backStack.get(0) instanceof LoginDialogFragment) {
      LoginDialogFragment newLoginFragment = (LoginDialogFragment) backStack.get(0);
      newLoginFragment.loginWithOldNickname();
    }
  }

  @Override
  protected void onActivityResult(int aRequestCode, int aResultCode, Intent aData) {
    super.onActivityResult(aRequestCode, aResultCode, aData);
    try {
      // Results are forwarded only to the topmost back-stack entry, and only when that entry is a
      // Fragment.
      if (backStack != null && backStack.size() > 0) {
        BackListener topListener = backStack.get(backStack.size() - 1);
        if (topListener instanceof Fragment) {
          ((Fragment) topListener).onActivityResult(aRequestCode, aResultCode, aData);
        }
      }
      // For this one request code, an OK result also closes the activity; other codes only reach
      // the top fragment.
      if (aRequestCode == 285212673 && (aResultCode == RESULT_OK)) {
        finish();
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  /**
   * Both helpers do nothing while finishing or when the URL is empty. They pass only url and
   * title, not the incoming bundle, and use MiscUtil's default animation.
   */
  private void showWebView(String aUrl, String aTitle) {
    if (isFinishing()
            || TextUtils.isEmpty(aUrl)) {
      return;
    }
    Bundle args = new Bundle();
    args.putString("url", aUrl);
    args.putString("title", aTitle);
    MiscUtil.showFragment(this, WebViewFragment.class, args);
  }

  private void showAuthFragment(String aUrl, String aTitle) {
    if (isFinishing()
            || TextUtils.isEmpty(aUrl)) {
      return;
    }
    Bundle args = new Bundle();
    args.putString("url", aUrl);
    args.putString("title", aTitle);
    // Same as showWebView, but it hosts QQLoginWebFragment, with the title taken from a string
    // resource by the caller.
    MiscUtil.showFragment(this, QQLoginWebFragment.class, args);
  }

  private Bundle getBundleFromIntent(Intent aIntent) {
    Bundle bundle = null;
    if (aIntent == null) {
      return bundle;
    }
    // The extras are the starting point; a URI then overrides type and url.
    bundle = aIntent.getExtras();
    Uri uri = aIntent.getData();
    if (uri != null) { // 通过uri scheme打开
      // The URI's last path segment is the lookup key for ServiceUrls. For a URI ending in "/x",
      // the bundle keeps its extras and gains type "webview" with the URL mapped to "x". If no URL
      // maps, the whole bundle is dropped even when extras exist, which makes handleIntent finish.
      String lastPathSegment = uri.getLastPathSegment();
      String url = ServiceUrls.getUrl(lastPathSegment);
      if (!TextUtils.isEmpty(url)) {
        if (bundle == null) {
          bundle = new Bundle();
        }

        bundle.putString("type", "webview");
        bundle.putString("url", url);
      } else {
        bundle = null;
      }
    }
    return bundle;
  }

  /**
   * Helper function to start fragment by specifying it class and arguments.
   */
  public static <T extends Fragment> void startFragment(Context aContext,
      Class<T> aFragment, Bundle aData) {
    // Uses launch mode 0 with the animation turned on.
    startFragmentWithMode(aContext, aFragment, aData, 0, true);
  }

  public static <T extends Fragment> void startFragmentWithMode(Context aContext,
                                                                Class<T> aFragment,
                                                                Bundle aData,
                                                                int launchMode,
                                                                boolean addFragmentWithAnimation) {
    Intent intent = LoginActivity.buildLaunchIntent(aContext, aFragment, aData, launchMode, addFragmentWithAnimation);
    // buildLaunchIntent can return null, in which case nothing is started.
    if (intent != null) {
      aContext.startActivity(intent);
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (getIntent() != null) {
      // Stores, under "save", the same bundle handleIntent would compute, including any type and
      // url derived from the URI.
      Bundle bundle = getBundleFromIntent(getIntent());
      if (bundle != null) {
        outState.putBundle("save", bundle);
      }
    }
  }

  @Override
  public void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
  }
}
