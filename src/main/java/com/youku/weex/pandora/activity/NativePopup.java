package com.youku.weex.pandora.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

/**
 * Opens the native fragment a pandora URL names (its "fragmentname" parameter) into the root view,
 * with the URL's query parameters as its arguments, and hands it to the callback.
 */
public class NativePopup {

    public interface OpenFragmnetCallBack {
        void callBack(Fragment fragment);
    }

    public static void open(String url, FragmentActivity activity, FragmentManager fragmentManager, View rootView,
                            OpenFragmnetCallBack callBack) {
        if (url == null || activity == null || fragmentManager == null || rootView == null) {
            return;
        }
        Uri uri = Uri.parse(url);
        String fragmentName = uri.getQueryParameter("fragmentname");
        if (fragmentName == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putString("url", url);
        for (String key : uri.getQueryParameterNames()) {
            args.putString(key, uri.getQueryParameter(key));
        }
        Fragment fragment = Fragment.instantiate(activity, fragmentName, args);
        fragmentManager.beginTransaction().replace(rootView.getId(), fragment).commitAllowingStateLoss();
        if (callBack != null) {
            callBack.callBack(fragment);
        }
    }
}
