/*
 * Resolves Android resource ids by name through a small shared cache, converts values between dp
 * and pixels using the display density, and maps a fixed set of text-size dimen ids to pixel sizes
 * supplied by FontStrategyTokenManager. Only getIdentifier keeps state, a process-wide LRU cache
 * of ids it has resolved. The other methods read resources or display metrics from the given
 * Context on every call.
 */
package com.youku.token;

import android.content.Context;
import android.support.annotation.DimenRes;
import android.util.LruCache;
import android.util.TypedValue;

import com.youku.resource.R;

public class TokenUtil {

    /**
     * Holds at most 32 entries keyed by "defType&name", shared by all callers; only positive ids
     * are stored, so a name that failed to resolve is looked up again on each call.
     */
    private static LruCache<String, Integer> sIdCaches = new LruCache<>(32);

    public static int getIdentifier(Context context, String name, String defType) {
        int id = -1;

        if (id <= 0) {
            // For example, defType "drawable" and name "icon" give the key "drawable&icon", so the
            // same name under different types never collides.
            String key = defType + "&" + name;
            Integer rst = sIdCaches.get(key);

            if (rst != null && rst > 0) {
                id = rst;
            } else {
                // The first lookup uses the package of the Context's Java class, which can differ
                // from the application package; Resources.getIdentifier returns 0 when the name is
                // not found there.
                id = context.getResources().getIdentifier(name, defType,
                        context.getClass().getPackage().getName());
                if (id == 0) {
                    // Falls back to the application package name only when the first lookup found
                    // nothing.
                    id = context.getResources().getIdentifier(name, defType,
                            context.getPackageName());
                }

                // A 0 result is returned but not cached, so the caller receives 0 rather than -1
                // when neither package has the resource.
                if(id > 0){
                    sIdCaches.put(key, id);
                }
            }
        }

        return id;

    }

    /**
     * Convert between dp and pixels based on the density of this
     */
    public static int dip2px(Context context, float dpValue) {
        // Density is read on each call, so a change in the Context's display metrics is picked up
        // immediately.
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 14.2dp at
        // density 3.0 gives 42.6 + 0.5 = 43.1, returned as 43.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * applyDimension with COMPLEX_UNIT_DIP treats the argument as dp and multiplies it by density;
     * the cast truncates, so 10 at density 2.75 gives 27.5, returned as 27.
     */
    public static int px2dip(Context context, int dipValue) {
        return (int) TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dipValue,
            context.getResources().getDisplayMetrics());
    }

    /**
     *
     * @param dimToken 字体对应的 dimen 资源 id
     * @return 按照 字体映射策略返回对应的像素值，若命中字体映射策略则返回映射后的像素，否则返回 -1
     */
    public static int getDeviceTextSizePX(Context context, @DimenRes int dimToken) {
        // Stays null for any dimen id not matched below, which makes the method return -1.
        Integer token = null;
        if (dimToken == R.dimen.posteritem_maintitle) {
            token = FontStrategyTokenManager.getInstance().getToken(context, "posteritem_maintitle");
        } else if (dimToken == R.dimen.posteritem_subhead) {
            token = FontStrategyTokenManager.getInstance().getToken(context, "posteritem_subhead");
        } else if (dimToken == R.dimen.button_text) {
            token = FontStrategyTokenManager.getInstance().getToken(context, "button_text");
        } else if (dimToken == R.dimen.button_click_text) {
            token = FontStrategyTokenManager.getInstance().getToken(context, "button_click_text");
        } else if (dimToken == R.dimen.module_headline) {
            token = FontStrategyTokenManager.getInstance().getToken(context, "module_headline");
        } else if (dimToken == R.dimen.top_navbar_text) {
            token = FontStrategyTokenManager.getInstance().getToken(context, "top_navbar_text");
        } else if (dimToken == R.dimen.top_tabbar_text) {
            token = FontStrategyTokenManager.getInstance().getToken(context, "top_tabbar_text");
        } else if (dimToken == R.dimen.top_tabbar_highlight) {
            token = FontStrategyTokenManager.getInstance().getToken(context, "top_tabbar_highlight");
        } else if (dimToken == R.dimen.component_tabbar_text) {
            token = FontStrategyTokenManager.getInstance().getToken(context, "component_tabbar_text");
        } else if (dimToken == R.dimen.module_headline_linktext) {
            token = FontStrategyTokenManager.getInstance().getToken(context, "module_headline_linktext");
        } else if (dimToken == R.dimen.module_headline_auxiliary_text) {
            token = FontStrategyTokenManager.getInstance().getToken(context, "module_headline_auxiliary_text");
        } else if (dimToken == R.dimen.content_text) {
            token = FontStrategyTokenManager.getInstance().getToken(context, "content_text");
        } else if (dimToken == R.dimen.tertiary_auxiliary_text) {
            token = FontStrategyTokenManager.getInstance().getToken(context, "tertiary_auxiliary_text");
        } else if (dimToken == R.dimen.quaternary_auxiliary_text) {
            token = FontStrategyTokenManager.getInstance().getToken(context, "quaternary_auxiliary_text");
        } else if (dimToken == R.dimen.redpoint_text) {
            token = FontStrategyTokenManager.getInstance().getToken(context, "redpoint_text");
        } else if (dimToken == R.dimen.posteritem_auxiliary_text) {
            token = FontStrategyTokenManager.getInstance().getToken(context, "posteritem_auxiliary_text");
        } else if (dimToken == R.dimen.corner_text) {
            token = FontStrategyTokenManager.getInstance().getToken(context, "corner_text");
        } else if (dimToken == R.dimen.posteritem_score_text) {
            token = FontStrategyTokenManager.getInstance().getToken(context, "posteritem_score_text");
        } else if (dimToken == R.dimen.rotation_maintitle) {
            token = FontStrategyTokenManager.getInstance().getToken(context, "rotation_maintitle");
        } else if (dimToken == R.dimen.playerelevated_maintitle) {
            // The manager is queried with this key string, not with the dimen's own name.
            token = FontStrategyTokenManager.getInstance().getToken(context, "player_elevated_maintitle");
        } else if (dimToken == R.dimen.playerelevated_auxiliary_text) {
            token = FontStrategyTokenManager.getInstance().getToken(context, "player_elevated_auxiliary_text");
        } else if (dimToken == R.dimen.doublefeed_auxiliary_text) {
            token = FontStrategyTokenManager.getInstance().getToken(context, "doublefeed_auxiliary_text");
        } else if (dimToken == R.dimen.playerelevated_speed_maintitle) {
            token = FontStrategyTokenManager.getInstance().getToken(context, "playerelevated_speed_maintitle");
        } else if (dimToken == R.dimen.playerelevated_speed_auxiliary_text) {
            token = FontStrategyTokenManager.getInstance().getToken(context, "playerelevated_speed_auxiliary_text");
        } else if (dimToken == R.dimen.playerelevated_speed_explain_text) {
            token = FontStrategyTokenManager.getInstance().getToken(context, "playerelevated_speed_explain_text");
        }
        // A null token, whether from an unmatched id or from the manager, becomes -1; otherwise
        // the Integer is unboxed and returned as the pixel size.
        return token == null ? -1 : token;
    }

}
