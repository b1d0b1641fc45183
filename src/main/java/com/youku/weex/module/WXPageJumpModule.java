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
    public void openVideo(Map<String, String> map_) {
        try {
            Logger.d("WXPageJumpModule", "#openVideo# " + map_.toString());
            StringBuilder s = new StringBuilder("youku://play?source=weex");
            if (!TextUtils.isEmpty(map_.get("vid"))) {
                s.append("&vid=").append(map_.get("vid"));
            }
            if (!TextUtils.isEmpty(map_.get("sid"))) {
                s.append("&showid=").append(map_.get("sid"));
            }
            if (!TextUtils.isEmpty(map_.get("aid"))) {
                s.append("&playlist_id=").append(map_.get("aid"));
            }
            if (!TextUtils.isEmpty(map_.get("cookieid"))) {
                s.append("&cookieid=").append(map_.get("cookieid"));
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s.toString()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mWXSDKInstance.getContext().startActivity(intent);
        }catch (Exception e) {
            Logger.d("WXPageJumpModule", "#openVideo# " + e.toString());
        }
    }

    @WXModuleAnno
    public void openStarWorks(Map<String, String> map_) {
        try {
            Logger.d("WXPageJumpModule", "#openStarWorks# " + map_.toString());
            String personName = map_.get("personName");
            String selectedIndex = map_.get("selectedIndex");
            String tabs = map_.get("tabs");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sokusdk://person?" + "name" + "=" + Uri.encode(personName) + "&" + "index" + "=" + selectedIndex + "&" + "tabs" + "=" + Uri.encode(tabs)));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mWXSDKInstance.getContext().startActivity(intent);
        } catch (Exception e) {
            Logger.d("WXPageJumpModule", "#openStarWorks# " + e.toString());
        }
    }
}
