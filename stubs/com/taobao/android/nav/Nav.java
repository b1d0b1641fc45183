// Stand-in for com.taobao.android.nav.Nav (Nav router): opens the in-app page that handles a URI, after the registered preprocessors and hookers
package com.taobao.android.nav;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Nav {
    private static final List<NavPreprocessor> sPreprocessors = new CopyOnWriteArrayList<>();
    private static final List<NavHooker> sHookers = new CopyOnWriteArrayList<>();

    private final Context mContext;
    private final Intent mIntent = new Intent(Intent.ACTION_VIEW);
    private boolean mDisallowLoopback;
    private boolean mSkipPreprocess;
    private int mRequestCode = -1;

    /** Sees (and may change) each intent before it is opened; false stops the navigation. */
    public interface NavPreprocessor {
        boolean beforeNavTo(Intent intent);
    }

    /** Sees each intent before it is opened; false means the hooker handled it and nothing more is opened. */
    public interface NavHooker {
        boolean hook(Context context, Intent intent);
    }

    private Nav(Context context) {
        mContext = context;
    }

    public static Nav from(Context context) {
        return new Nav(context);
    }

    public static void registerPreprocessor(NavPreprocessor preprocessor) {
        if (preprocessor != null) {
            sPreprocessors.add(preprocessor);
        }
    }

    public static void registerHooker(NavHooker hooker) {
        if (hooker != null) {
            sHookers.add(hooker);
        }
    }

    public Nav withExtras(Bundle extras) {
        if (extras != null) {
            mIntent.putExtras(extras);
        }
        return this;
    }

    public Nav forResult(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }

    /** Refuses to open a page of the same activity the navigation starts from. */
    public Nav disallowLoopback() {
        mDisallowLoopback = true;
        return this;
    }

    public Nav skipPreprocess() {
        mSkipPreprocess = true;
        return this;
    }

    public boolean toUri(String uri) {
        return uri != null && toUri(Uri.parse(uri.trim()));
    }

    public boolean toUri(NavUri uri) {
        return uri != null && toUri(uri.build());
    }

    /** Opens the app's activity for the URI; false when none handles it or a preprocessor, hooker or loopback stops it. */
    public boolean toUri(Uri uri) {
        if (uri == null || mContext == null) {
            return false;
        }
        Intent intent = mIntent;
        intent.setData(uri);
        if (!mSkipPreprocess) {
            for (NavPreprocessor p : sPreprocessors) {
                if (!p.beforeNavTo(intent)) {
                    return false;
                }
            }
        }
        for (NavHooker h : sHookers) {
            if (!h.hook(mContext, intent)) {
                return true;
            }
        }
        intent.setPackage(mContext.getPackageName());
        List<ResolveInfo> infos = mContext.getPackageManager().queryIntentActivities(intent, 0);
        if (infos == null || infos.isEmpty() || infos.get(0).activityInfo == null) {
            return false;
        }
        String target = infos.get(0).activityInfo.name;
        if (mDisallowLoopback && mContext.getClass().getName().equals(target)) {
            return false;
        }
        intent.setComponent(new ComponentName(infos.get(0).activityInfo.packageName, target));
        if (mContext instanceof Activity) {
            if (mRequestCode >= 0) {
                ((Activity) mContext).startActivityForResult(intent, mRequestCode);
            } else {
                mContext.startActivity(intent);
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
        return true;
    }
}
