/*
 * Shows two permission dialogs. The tips dialog asks the user to allow a permission and reports
 * the choice through callbacks. The settings dialog sends the user to the system app-permission
 * page and then finishes the activity. Both build an LFDialog with the same cancel wiring,
 * back-key blocking and setCancelable(false).
 */
package com.youku.garbeto.baselib.runtimepermission;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.youku.garbeto.baselib.R;
import com.youku.laifeng.baseutil.widget.dialog.LFDialog;

public class PermissionUtils {

        /**
         * Uses the intent from SettingPage.vivo when Manufacturer.isVivo() is true, and
         * SettingPage.common otherwise, started for the given request code. Any exception, such as
         * a failed start, is printed and swallowed.
         */
        private static void startAppPermissionSettings(final Activity activity, int requestCode) {
        try {
            Intent intent;
            if (Manufacturer.isVivo()) {
                intent = SettingPage.vivo(activity);
            } else {
                intent = SettingPage.common(activity);
            }
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Shows the settings dialog and returns it. Because the launch call swallows errors, the
     * confirm button finishes the activity whether or not the settings page started.
     */
    static Dialog getDialog(final Activity activity,String rational,final int requestCode,final PermissionCompat.OnCanceledListener onCanceledListener) {
        final LFDialog dialog = new LFDialog("权限设置", rational, "取消", "去设置", activity, R.style.LF_DialogStyle, new LFDialog.OnClickListener() {
            @Override
            public void onClick() {
                startAppPermissionSettings(activity,requestCode);
                if(null!=activity&&!activity.isFinishing()){
                    activity.finish();
                }
            }
        });
        // The cancel callback is optional; a null listener is simply not called.
        dialog.setOnCancelListener(new LFDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                if(onCanceledListener!=null){
                    onCanceledListener.onCanceled();
                }
            }
        });
        // Consumes only the first back-key event (repeat count 0) by returning true; repeated
        // events return false and are passed on.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() { // 屏蔽按键
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
    /**
     * 显示权限申请提示
     */
    public static void showTipsDialog(final Activity activity,String rational,final PermissionCompat.OnConfirmedListener onConfirmedListener,final PermissionCompat.OnCanceledListener onCanceledListener) {
        // Unlike getDialog, confirming only invokes onConfirmedListener, leaving the actual
        // permission request to the caller, and the activity stays open.
        final LFDialog dialog = new LFDialog("权限申请", rational, "取消", "允许", activity, R.style.LF_DialogStyle, new LFDialog.OnClickListener() {
            @Override
            public void onClick() {
                if(onConfirmedListener!=null){
                    onConfirmedListener.onconfirmed();
                }
            }
        });
        dialog.setOnCancelListener(new LFDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                if(onCanceledListener!=null){
                    onCanceledListener.onCanceled();
                }
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() { // 屏蔽按键
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

}
