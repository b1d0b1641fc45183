/*
 * Finds the Activity behind a view or a context. A ViewContext is unwrapped through
 * getCurrentContext, and a view whose own context is neither an Activity nor a ViewContext walks
 * up its parent chain. The screen-size and span helpers call getContext and throwIfNotActivity
 * before reading window metrics, so a non-Activity context fails early in debuggable builds.
 */
package com.youku.responsive.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.youku.asyncview.ViewContext;
import com.youku.middlewareservice.provider.info.AppInfoProviderProxy;

public class ContextUtil {

    /**
     * 向上遍历parent找到真实的context(Activity)
     */
    public static Context getRealContext(View childView) {
        // The search stops at the first Activity or ViewContext. A view with no parent keeps its
        // own context, so the result may still not be an Activity, and getActivity then returns
        // null.
        Context context = childView.getContext();
        if (!(context instanceof Activity)) {// 如果当前的Context不是Activity就继续向上找
            if (context instanceof ViewContext) {// fragment为了获取Activity,传的ViewContext
                context = ((ViewContext) context).getCurrentContext();
            } else {
                if (childView.getParent() != null) {
                    // 向上遍历parent找到Activity
                    context = getRealContext((View) childView.getParent());
                }
            }
        }
        return context;
    }

    public static Activity getActivity(View childView) {
        Context context = getRealContext(childView);
        if (context != null && context instanceof Activity) {
            return (Activity) context;
        } else {
            return null;
        }
    }

    public static Context getContext(Context context) {
        if (context instanceof ViewContext) {// fragment为了获取Activity,传的ViewContext
            context = ((ViewContext) context).getCurrentContext();
        }
        return context;
    }

    public static void throwIfNotActivity(Context context) {
        Context realContext = context;
        if (context instanceof ViewContext) {// fragment为了获取Activity,传的ViewContext
            realContext = ((ViewContext) context).getCurrentContext();
        }
        // Only debuggable builds throw here; release builds let the caller go on with whatever
        // context it passed.
        if (AppInfoProviderProxy.isDebuggable() && !(realContext instanceof Activity)) {
            throw new IllegalStateException("Context must be Activity，Please modify");
        }
    }
}
