/*
 * Runs a runtime-permission flow for activities, switched on by overriding
 * isSupportCheckPermission. onCreate checks getPermissions(). If all are granted, or none is
 * reported denied, it sets the init flag read through isCheckPermissionBeforeInit. Otherwise a
 * rationale dialog may be shown; its OK button requests the permissions, and the result goes to
 * onNeedPermissionsResult, which either sets the flag or shows an alert whose result returns
 * through onActivityResult. The dialog is held in mPermissionDialog and is dismissed before a new
 * one is shown and in onDestroy.
 */
package com.youku.youkulive.uikit.base;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.youku.garbeto.baselib.support.storagedata.SharedPreferencesUtil;
import com.youku.youkulive.uikit.dialog.DialogUtil;
import com.youku.youkulive.uikit.dialog.YKLiveDialog;
import com.youku.youkulive.uikit.runtimepermission.PermissionCompat;
import com.youku.youkulive.uikit.runtimepermission.PermissionRationale;

public abstract class PermissionCompatActivity extends AppCompatActivity{

    private static final String TAG = "Permission";

    /**
     * Request code passed to PermissionCompat.requestPermissions when the user taps OK in the
     * rationale dialog.
     */
    public static final int PERMISSION_REQUEST = 1000;
    public static final int RUEQUEST_CODE_SETTING = 2000;
    /**
     * Passed to handler.alert with the rationale text; onActivityResult matches against
     * mAlertHandler.requestCode() rather than this constant directly.
     */
    public static final int START_SETTING = 3000;
    /**
     * Set only when the OK button issues the request; while null, permission results are ignored.
     */
    private PermissionCompat.RequestHandler mRequestHandler;
    /**
     * Set only when a permissions result is not fully granted; routes the matching
     * onActivityResult back to the alert.
     */
    private PermissionCompat.AlertHandler mAlertHandler;
    private Dialog mPermissionDialog;

    /**
     * Becomes true once permissions are granted or none is denied; nothing here resets it to
     * false.
     */
    private boolean isInitData = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes forceCheck false, so while isSupportShowPermissionDialog returns false a missing
        // permission leads to neither a dialog nor the init flag.
        if (isSupportCheckPermission()){
            checkNeedPermission(getPermissions(), false);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The superclass forwards results to fragments; they are handled here only while
        // permission checking is enabled.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (isSupportCheckPermission()){
            onNeedPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three checks are needed: the flow must be on, an alert must have been shown, and the
        // request code must match that alert's.
        if (isSupportCheckPermission() && mAlertHandler != null && requestCode == mAlertHandler.requestCode()){
            PermissionCompat.AlertResultHandler handler = mAlertHandler.onActivityResult(requestCode, resultCode, data);
            // If the user still has not granted, nothing further happens and the init flag stays
            // false.
            if (handler.isGranted()){
                checkPermissionBeforeInit();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissPermissionDialog();
    }

    /**
     * 是否支持六级动态权限检查
     * @return false
     */
    protected boolean isSupportCheckPermission() {
        // Returning false makes onCreate, onRequestPermissionsResult and onActivityResult skip all
        // permission handling; subclasses override it to enable the flow.
        return false;
    }

    /**
     * 是否支持自定义权限申请弹窗
     * @return
     */
    protected boolean isSupportShowPermissionDialog(){
        // Only decides anything when forceCheck is false; the public checkNeedPermission() shows
        // the dialog regardless.
        return false;
    }

    /**
     * 申请哪些权限
     * @return
     */
    protected String[] getPermissions(){
        return new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,//外置存储，也就是sdcard写入权限
                Manifest.permission.READ_EXTERNAL_STORAGE,//外置存储，也就是sdcard读取权限
                Manifest.permission.READ_PHONE_STATE//读取手机信息，获取唯一deviceId标识
        };
    }

    /**
     * 检查权限，是否需要申请权限，根据需要申请权限
     */
    public void checkNeedPermission(){
        // Forces the dialog path even if isSupportShowPermissionDialog returns false, and runs
        // whatever isSupportCheckPermission returns.
        checkNeedPermission(getPermissions(), true);
    }

    /**
     * 允许执行初始化或请求网络等数据
     */
    protected void checkPermissionBeforeInit(){
        // An override that skips super leaves isCheckPermissionBeforeInit returning false.
        this.isInitData = true;
    }

    public final boolean isCheckPermissionBeforeInit(){
        return isInitData;
    }

    /**
     * 检查权限
     * @param permissions 权限列表
     * @param forceCheck 是否强制判断是否需要检查权限申请结果
     */
    protected void checkNeedPermission(String[] permissions, boolean forceCheck) {
        // isGranted covers the whole array, so a single missing permission sends control into this
        // branch.
        if (!PermissionCompat.isGranted(getApplicationContext(), permissions)) {
            Log.i(TAG, "permission not granted");
            //支持权限弹窗或强制检查时，展示权限申请弹窗
            if (isSupportShowPermissionDialog() || forceCheck){
                //如果存在禁止的权限
                ArrayMap<String, Integer> deniedMap = PermissionCompat.checkDeniedPermissions(getApplicationContext(), permissions);
                // Copies the map's keys in index order into an array. For example, two denied
                // entries give a two-element array for the dialog. The map's values are not used.
                if(deniedMap.size() > 0){
                    String[] denied = new String[deniedMap.size()];
                    for (int i = 0; i < deniedMap.size(); i++){
                        denied[i] = deniedMap.keyAt(i);
                    }
                    showPermissionDialog(denied);
                }else{//没有被禁止的权限
                    // Not granted but none reported denied still counts as clear to initialise.
                    checkPermissionBeforeInit();
                }
            }
        } else {
            Log.i(TAG, "permission is granted");
            checkPermissionBeforeInit();
        }
    }

    /**
     * 请求权限后的结果
     */
    protected void onNeedPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults){
        // Results with another request code, or arriving before any request was made, are ignored.
        if(mRequestHandler != null && mRequestHandler.requestCode() == requestCode){
            PermissionCompat.ResultHandler handler = mRequestHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
            boolean isEvery = handler.isEveryPermissionGranted();
            if (!isEvery) {
                Log.i(TAG, "onRequestPermissionsResult not granted");
                // The new handler replaces any earlier one, so onActivityResult matches only the
                // latest alert's request code.
                mAlertHandler = handler.alert(this, PermissionRationale.getRationale(permissions), START_SETTING, new PermissionCompat.OnCanceledListener() {
                    @Override
                    public void onCanceled() {
                        onCancePermissionCompat();
                    }
                });
            }else{
                Log.i(TAG, "onRequestPermissionsResult is granted");
                checkPermissionBeforeInit();
            }
        }
    }

    /**
     * 展示权限申请弹窗
     * @param permissions
     */
    protected void showPermissionDialog(final String[] permissions) {
        // Clears any earlier dialog first, so mPermissionDialog holds at most one.
        dismissPermissionDialog();
        YKLiveDialog.DialogConfig dialogConfig = new YKLiveDialog.DialogConfig();
        dialogConfig.title = "权限申请";
        dialogConfig.content = PermissionRationale.getRationale(permissions);
        dialogConfig.okText = "允许";
        dialogConfig.cancelText = "以后再说";
        dialogConfig.onOkBtnClickListener = new YKLiveDialog.OnDialogButtonClickListener() {
            @Override
            public void onClick(View view) {
                // The result returns through onRequestPermissionsResult and is handled only while
                // isSupportCheckPermission returns true; the dialog then dismisses itself.
                mRequestHandler = PermissionCompat.requestPermissions(PermissionCompatActivity.this, PERMISSION_REQUEST, permissions);
                SharedPreferencesUtil.getInstance().putBoolean("isShowPermissionDialog", true);
            }
        };
        dialogConfig.onCancelBtnClickListener = new YKLiveDialog.OnDialogButtonClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only logs and records the same preference flag; the dialog then dismisses
                // itself and the init flag stays unset.
                Log.e(TAG, "permission not granted! killProcess");
                SharedPreferencesUtil.getInstance().putBoolean("isShowPermissionDialog", true);
            }
        };
        mPermissionDialog = DialogUtil.createDialog(this, dialogConfig);
        // With cancelable false, a touch outside or the back key does not close the dialog through
        // the default path.
        mPermissionDialog.setCancelable(false);
        mPermissionDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes the first back-key event (repeat count 0), so that press is not handled
                // by the dialog.
                return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
            }
        });
        mPermissionDialog.show();

    }

    /**
     * 取消权限申请弹窗
     */
    protected void dismissPermissionDialog() {
        if(mPermissionDialog != null){
            // Exceptions from dismiss are swallowed, so the reference is still cleared and
            // onDestroy completes.
            try {
                mPermissionDialog.dismiss();
            }catch (Exception e){
            }
            mPermissionDialog = null;
        }
    }

    /**
     * 当用户取消权限申请时
     */
    protected void onCancelPermissionDialog() {
        finish();
    }

    /**
     * 当用户取消已申请的权限时
     */
    protected void onCancePermissionCompat() {
        // Called from the alert's cancel listener; the activity finishes.
        finish();
    }

}
