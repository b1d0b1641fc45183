package com.youku.garbeto.baselib.runtimepermission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Intents that open the app's permission settings.
 */
public class SettingPage {

    /** The app's details page in the system settings. */
    public static Intent common(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        return intent;
    }

    /** Vivo's own permission manager, for this app. */
    public static Intent vivo(Activity activity) {
        Intent intent = new Intent();
        intent.setClassName("com.vivo.permissionmanager",
                "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
        intent.setAction("secure.intent.action.softPermissionDetail");
        intent.putExtra("packagename", activity.getPackageName());
        return intent;
    }
}
