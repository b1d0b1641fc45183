/*
 * Opens lfsdk: screens by building a URI string and starting an activity for it from
 * YoukuTmp.context with a fixed custom action, limited to this app's package. The holder class
 * creates one instance on the first getInstance call, relying on class initialization.
 */
package com.youku.util;

import android.content.Intent;
import android.net.Uri;

import com.youku.phone.YoukuTmp;

public class GarbeToManager {
    public static final int CHANNEL_NAV_ID = 56;
    public static final int HOME_NAV_ID = 16;
    public static boolean IsFromGarbeToURL = false;
    public static String LF_SDK_PROTOCOL_ENTER_BROADCAST = "lfsdk://show";
    public static String LF_SDK_PROTOCOL_ENTER_HOME = "lfsdk://home";
    public static String LF_SDK_PROTOCOL_ENTER_RECHARGE = "lfsdk://recharge";
    public static String LF_SDK_PROTOCOL_ENTER_ROOM = "lfsdk://room/";
    public static String LF_SDK_PROTOCOL_ENTER_ROOM_BY_UID = "lfsdk://roomByUid";
    public static final String SCHEME_INTENT_ACTION = "com.youku.garbeto.sdk.SCHEME";
    public static final String TAG = "GarbeToManager";

    private static class HolderClass {
        private static final GarbeToManager instance = new GarbeToManager();

        private HolderClass() {
        }
    }

    private GarbeToManager() {
    }

    public static GarbeToManager getInstance() {
        return HolderClass.instance;
    }

    public void enterGarbetoRoom(String roomID, String cpsString) {
        startActivityByScheme(LF_SDK_PROTOCOL_ENTER_ROOM + roomID + "?type=0&cps=" + cpsString);
    }

    public void enterGarbetoRoom(String roomID, String cpsString, int type) {
        startActivityByScheme(LF_SDK_PROTOCOL_ENTER_ROOM + roomID + "?type=" + type + "&cps=" + cpsString);
    }

    public void enterGarbetoHomePage(String cpsString) {
        startActivityByScheme(LF_SDK_PROTOCOL_ENTER_HOME + "?cps=" + cpsString);
    }

    public void enterGarbetoHomePage(String cpsString, String roomID) {
        startActivityByScheme(LF_SDK_PROTOCOL_ENTER_HOME + "?cps=" + cpsString + "&roomId=" + roomID);
    }

    private void startActivityByScheme(String scheme) {
        Intent intent = new Intent(SCHEME_INTENT_ACTION, Uri.parse(scheme));
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a non-activity
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // setPackage stops the action from resolving to an activity in any other app.
        intent.setPackage(YoukuTmp.context.getPackageName());
        YoukuTmp.context.startActivity(intent);
    }
}
