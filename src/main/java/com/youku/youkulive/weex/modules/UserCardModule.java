/*
 * Turns a map of string parameters from a Weex page into a user card object and opens the user
 * card activity with it. showUserCard does not launch directly. It posts the work through the
 * module's handler, and launchUserCard then parses each known key and starts the activity with the
 * page's context.
 */
package com.youku.youkulive.weex.modules;

import android.text.TextUtils;

import com.badoo.mobile.util.WeakHandler;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.youku.youkulive.room.actor.NewUserCradEduActivity;
import com.youku.youkulive.room.bean.NewUserCardUserInfo;

import java.util.Map;

public class UserCardModule extends WXModule {

    private static final String TAG = "UserCardModule";

    /**
     * Holds the posted runnable, so the launch runs on a later turn of the message loop rather
     * than inside the bridge call.
     */
    WeakHandler handler = new WeakHandler();

    @JSMethod(uiThread = true)
    public void showUserCard(final Map<String, String> params) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                launchUserCard(params);
            }
        });
    }

    private void launchUserCard(Map<String, String> params) {
        if (params != null) {
            NewUserCardUserInfo card = new NewUserCardUserInfo();
            // A missing key, or a value Long.parseLong rejects (null included), leaves the field
            // at its default. The error is only printed, and the card still opens.
            if(params.containsKey("userId")){
                try {
                    card.u =  Long.parseLong(params.get("userId"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            if(params.containsKey("nickName")){
                card.n = params.get("nickName");
            }
            if(params.containsKey("faceUrl")){
                card.f = params.get("faceUrl");
            }
            if(params.containsKey("fans")){
                try {
                    card.fs = Long.parseLong(params.get("fans"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            if(params.containsKey("attention")){
                try {
                    card.atn = Long.parseLong(params.get("attention"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            if(params.containsKey("isBan")){
                String isBan = params.get("isBan");
                // Unlike the other numeric keys, an empty isBan is skipped without a parse
                // attempt.
                if(!TextUtils.isEmpty(isBan)){
                    try {
                        card.ib = Long.parseLong(isBan);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Reached for any non-null map, even an empty one, which opens a card with every field
            // at its default.
            NewUserCradEduActivity.launchFromRoomIn(mWXSDKInstance.getContext(), 3, card);
        }
    }

}
