/*
 * First screen of the app, which routes the user onward after two one-time gates. onCreate first
 * finishes a redundant launcher start. If the privacy agreement is not yet stored in preferences,
 * it shows the policy dialog; otherwise it goes straight to checkPermissionBeforeJump. That method
 * may show a permission tip once, then either requests READ_PHONE_STATE, whose result arrives in
 * onRequestPermissionsResult, or routes at once. startMainActivity ends every path by opening the
 * actor room or login, depending on login state. The isAgreePrivacyPolicy and isShowPermissionTip
 * flags persist across launches, and onStop finishes the splash once another screen covers it.
 */
package com.youku.youkulive.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.taobao.atlas.runtime.RuntimeVariables;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.ut.device.UTDevice;
import com.youku.garbeto.baselib.support.storagedata.SharedPreferencesUtil;
import com.youku.youkulive.R;
import com.youku.youkulive.lifecycle.YKLiveApplication;
import com.youku.youkulive.lifecycle.process.YKLiveProcess;
import com.youku.youkulive.permission.PrivacyPolicyDialog;
import com.youku.youkulive.router.RouterService;
import com.youku.youkulive.service.LoginService;
import com.youku.youkulive.service.UTService;
import com.youku.youkulive.service.YKLiveService;
import com.youku.youkulive.uikit.runtimepermission.PermissionCompat;
import com.youku.youkulive.uikit.runtimepermission.PermissionUtils;
import com.youku.youkulive.uikit.toast.ToastUtil;
import com.youku.youkulive.utils.MyLog;

public class SplashActivity extends AppCompatActivity {
    private final static String TAG = "SplashActivity";

    /**
     * The request code passed to requestPermissions, matched in onRequestPermissionsResult to know
     * that the result belongs to this request.
     */
    private static final int PERMISSION_REQUEST = 0x0110;

    private String NEED_PERMISSIONS[] = new String[] {
            "android.permission.READ_PHONE_STATE",
    };
    /**
     * Stops the same activity instance from firing a second permission request if the tip is
     * confirmed again.
     */
    private boolean hasRequestedPermission = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        YKLiveApplication.markIfOnBoot("SplashActivity_onCreate-START");
        super.onCreate(savedInstanceState);
        // A launcher start into an existing task finishes here, so that task is shown instead of a
        // second splash.
        if (isDeprecatedCreate()) {
            finish();
        } else {
            // Translucent status and navigation bars need API 19 or higher.
            if (Build.VERSION.SDK_INT >= 19) {
                getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }

            // The default of false means a fresh install always sees the policy dialog first.
            boolean isAgreePrivacyPolicy = SharedPreferencesUtil.getInstance().getBoolean("isAgreePrivacyPolicy", false);
            if (!isAgreePrivacyPolicy) {
                showPrivacyPolicyDialog();
            } else {
                checkPermissionBeforeJump(this);
                YKLiveService.getService(UTService.class).qidong();
                YKLiveApplication.markIfOnBoot("SplashActivity_onCreate-END");
            }
        }
    }

    private void showPrivacyPolicyDialog() {
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(this);
        dialog.setOnSelectListener(new PrivacyPolicyDialog.OnSelectListener() {
            @Override
            public void onAgree() {
                SharedPreferencesUtil.getInstance().putBoolean("isAgreePrivacyPolicy", true);
                // Only the agree path calls YKLiveProcess.instance here; the already-agreed path
                // in onCreate does not call it in this activity.
                YKLiveProcess.instance(getApplication());

                checkPermissionBeforeJump(SplashActivity.this);
                YKLiveService.getService(UTService.class).qidong();
                YKLiveApplication.markIfOnBoot("SplashActivity_onCreate-END");
            }

            @Override
            public void onDisAgree() {
                // On disagreement the activity stays on the dialog and does not route anywhere.
                ToastUtil.showCenterToast(SplashActivity.this, "需同意才可继续使用");
            }
        });
        dialog.setOnKeyListener(keyListener);
        dialog.show();
    }

    /**
     * Consumes back key events with no repeats, so back does not fall through to the dialog's
     * default handling.
     */
    DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            }
            return false;
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent calls see it rather than the launch
        // intent.
        setIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing on stop keeps the splash out of the back stack once the routed screen covers
        // it, and also when the user leaves mid-dialog.
        finish();
    }

    private boolean isDeprecatedCreate() {
        Intent intent = getIntent();
        // True only when this activity is not the task root and the intent is either missing or a
        // plain MAIN launch.
        return !isTaskRoot() &&
                (intent == null || TextUtils.equals(intent.getAction(), Intent.ACTION_MAIN));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        MyLog.v(TAG,"onRequestPermissionsResult 0");
        if (PERMISSION_REQUEST == requestCode) {
            boolean ret = false;
            // A single denied entry is enough to mark a denial; for example, results of granted
            // and denied give "permission deny". Both outcomes route the same way, so only the log
            // line differs.
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    ret = true;
                }
            }
            if (!ret) {
                MyLog.e("PERMISSION_REQUEST", "permission allow");
            } else {
                MyLog.e("PERMISSION_REQUEST", "permission deny");
            }
            startMainActivity(this);
        }
        // Runs for every request code, after any routing above.
        UTDevice.getUtdidForUpdate(RuntimeVariables.androidApplication);
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including those from onCreate and onStop, gets the fade transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void checkPermissionBeforeJump(final Activity context) {
        boolean isShowPermissionTip = SharedPreferencesUtil.getInstance().getBoolean("isShowPermissionTip", false);
        // The tip shows only while the permission is missing and the tip has never been confirmed
        // or closed. Once the flag is set, later launches route directly without any permission
        // request.
        if (!PermissionCompat.isGranted(this.getApplicationContext(), NEED_PERMISSIONS) && !isShowPermissionTip) {
            PermissionUtils.showTipsDialog(
                    this,
                    "权限申请",
                    View.inflate(context, R.layout.yklive_dialog_permission_content, null),
                    new PermissionCompat.OnConfirmedListener() {
                        @Override
                        public void onconfirmed() {
                            if (!hasRequestedPermission) {
                                // Routing on this path happens later, when the system delivers the
                                // result to onRequestPermissionsResult.
                                ActivityCompat.requestPermissions(context, NEED_PERMISSIONS, PERMISSION_REQUEST);
                                hasRequestedPermission = true;
                            }
                            SharedPreferencesUtil.getInstance().putBoolean("isShowPermissionTip", true);
                        }
                    },
                    new PermissionCompat.OnCanceledListener() {
                        @Override
                        public void onCanceled() {
                            // Cancel routes without requesting and without setting the flag, so
                            // the tip appears again on the next launch.
                            startMainActivity(context);
                        }
                    },
                    new PermissionCompat.OnCloseListener() {
                        @Override
                        public void onClosed() {
                            // Closing records the tip as shown, just as confirming does, and then
                            // routes without requesting.
                            SharedPreferencesUtil.getInstance().putBoolean("isShowPermissionTip", true);
                            startMainActivity(context);
                        }
                    }
            );
        } else {
            startMainActivity(context);
        }
    }

    /**
     * Every path through this activity ends here: a logged-in user goes to the actor room, and
     * anyone else goes to login.
     */
    private void startMainActivity(Context context) {

        LoginService loginService = YKLiveService.getService(LoginService.class);
        if (loginService.isLogin()) {
            MyLog.e(TAG, "startMainActivity goActorRoom");
            YKLiveService.getService(RouterService.class).goActorRoom(context);
        } else {
            MyLog.e(TAG, "startMainActivity goLogin");
            YKLiveService.getService(RouterService.class).goLogin(context);
        }
    }

}
