/*
 * Activity base that, when isSupportCheckPermission is overridden to return true, checks the
 * permissions from getPermissions in onCreate and drives the runtime request through the
 * PermissionCompat handlers. Permissions found granted at once, in the request result or after the
 * alert's activity result all lead to checkPermissionBeforeInit, which sets the flag read by
 * isCheckPermissionBeforeInit. A refused request shows a rationale alert whose cancel finishes the
 * activity by default. The request handler and alert handler are kept in fields so later callbacks
 * can be matched by request code.
 */
package com.youku.laifeng.baselib.commonwidget.base.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.youku.garbeto.baselib.runtimepermission.PermissionCompat;
import com.youku.garbeto.baselib.runtimepermission.PermissionRationale;
import com.youku.laifeng.baseutil.utils.MyLog;

public abstract class PermissionCompatActivity extends AppCompatActivity{
    private static final String TAG ="Permission";

    /**
     * Request code given to the rationale alert. onActivityResult compares against the alert
     * handler's requestCode, not this constant directly.
     */
    public static final int START_SETTING = 3000;
    /**
     * Request code for the runtime permission request started in checkNeedPermission.
     */
    public static final int PERMISSION_REQUEST = 1000;
    public static final int RUEQUEST_CODE_SETTING = 2000;

    private PermissionCompat.AlertHandler mAlertHandler;
    private PermissionCompat.RequestHandler mRequestHandler;

    /**
     * Set only through checkPermissionBeforeInit and never reset to false in this class.
     */
    private boolean isInitData=false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Off by default, so without an override no check runs and the flag stays false.
        if (isSupportCheckPermission()){
            checkNeedPermission(getPermissions());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // With checking enabled the result is also handled here, after the superclass
        // forwards it to fragments.
        if (isSupportCheckPermission()) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            onNeedPermissionsResult(requestCode, permissions, grantResults);
        }else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handled only for the alert's own request code. A result arriving before any alert was
        // shown is ignored, because mAlertHandler is still null.
        if (isSupportCheckPermission()&& mAlertHandler != null && requestCode == mAlertHandler.requestCode()) {
            PermissionCompat.AlertResultHandler result = mAlertHandler.onActivityResult(requestCode, resultCode, data);
            if (result.isGranted()) {
                checkPermissionBeforeInit();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    protected boolean isSupportCheckPermission(){
        return false;
    }

    /**
     * Default set is external storage write and read plus phone state; subclasses override this to
     * ask for others.
     */
    protected String[] getPermissions() {
        return  new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE};
     }

    /**
     * Subclasses can override this to start work once permissions are present. An override that
     * skips super leaves isCheckPermissionBeforeInit false.
     */
    protected void checkPermissionBeforeInit(){
        isInitData=true;
    }

    protected final boolean isCheckPermissionBeforeInit(){
        return isInitData;
    }

    protected void checkNeedPermission(final String[] permissions) {
        final boolean isValidate = PermissionCompat.isGranted(getApplicationContext(), permissions);
        // If any permission is missing, the request is started and its handler kept for matching
        // the result; otherwise setup proceeds at once.
        if (!isValidate) {
            MyLog.i(TAG, "permission not granted");
            mRequestHandler = PermissionCompat.requestPermissions(PermissionCompatActivity.this, PERMISSION_REQUEST, permissions);
        }else {
            MyLog.i(TAG, "permission is granted");
            checkPermissionBeforeInit();
        }
    }

    protected void onNeedPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results with another request code, or arriving before any request was made, are ignored.
        if (mRequestHandler != null && mRequestHandler.requestCode() == requestCode) {
            PermissionCompat.ResultHandler result = mRequestHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
            final boolean isHaveAllPermissions = result.isEveryPermissionGranted();
            // Any refusal shows the rationale alert with START_SETTING, and its handler is kept so
            // onActivityResult can recognise the return.
            if (!isHaveAllPermissions) {
                MyLog.i(TAG, "onRequestPermissionsResult not granted");
                mAlertHandler = result.alert(this, PermissionRationale.getRationale(permissions), START_SETTING, new PermissionCompat.OnCanceledListener() {
                    @Override
                    public void onCanceled() {
                        onCancePermissionCompat();
                    }
                });
            }else {
                MyLog.i(TAG, "onRequestPermissionsResult is granted");
               checkPermissionBeforeInit();
            }
        }
    }

    protected void onCancelPermissionDialog() {
        finish();
    }

    /**
     * PermissionCompat 用户权限拒绝，
     * 默认行为:销毁Activity;子类可以复写这个方法
     */
    protected void onCancePermissionCompat() {
        // Reached from the alert's cancel listener.
        finish();
    }
}
