/*
 * Exposes two Weex module methods that turn a JavaScript parameter map into a view URI and launch
 * it with an ACTION_VIEW intent from the Weex instance's context. Each method logs its input,
 * builds the URI and starts the activity inside one try block. A null map, a bad URI or a missing
 * handler activity is therefore only logged, and the JavaScript side gets no result either way.
 */
package com.youku.weex.module;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.draralor.utils.Logger;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import java.util.Map;

public class WXPageJumpModule extends WXModule {

    @WXModuleAnno
    public void openVideo(Map<String, String> params) {
        try {
            Logger.d("WXPageJumpModule", "#openVideo# " + params.toString());
            // Starts from a fixed source=weex query and appends only the ids that are non-empty,
            // renaming sid to showid and aid to playlist_id; e.g. {vid:"a1", aid:"p9"} gives
            // play?source=weex&vid=a1&playlist_id=p9, with the values appended unencoded.
            StringBuilder playUrl = new StringBuilder("youku://play?source=weex");
            if (!TextUtils.isEmpty(params.get("vid"))) {
                playUrl.append("&vid=").append(params.get("vid"));
            }
            if (!TextUtils.isEmpty(params.get("sid"))) {
                playUrl.append("&showid=").append(params.get("sid"));
            }
            if (!TextUtils.isEmpty(params.get("aid"))) {
                playUrl.append("&playlist_id=").append(params.get("aid"));
            }
            if (!TextUtils.isEmpty(params.get("cookieid"))) {
                playUrl.append("&cookieid=").append(params.get("cookieid"));
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(playUrl.toString()));
            // NEW_TASK lets startActivity work when the instance context is not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mWXSDKInstance.getContext().startActivity(intent);
        }catch (Exception e) {
            Logger.d("WXPageJumpModule", "#openVideo# " + e.toString());
        }
    }

    @WXModuleAnno
    public void openStarWorks(Map<String, String> params) {
        try {
            Logger.d("WXPageJumpModule", "#openStarWorks# " + params.toString());
            String personName = params.get("personName");
            String selectedIndex = params.get("selectedIndex");
            String tabs = params.get("tabs");
            // name and tabs go through Uri.encode, while selectedIndex is inserted as given.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sokusdk://person?" + "name" + "=" + Uri.encode(personName) + "&" + "index" + "=" + selectedIndex + "&" + "tabs" + "=" + Uri.encode(tabs)));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mWXSDKInstance.getContext().startActivity(intent);
        } catch (Exception e) {
            Logger.d("WXPageJumpModule", "#openStarWorks# " + e.toString());
        }
    }
}
