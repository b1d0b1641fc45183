/*
 * Builds the two permission dialogs on top of the shared dialog helper. getGoSettingDialog returns
 * an unshown dialog whose confirm button opens the app's permission settings page for a result, so
 * the caller's activity later receives requestCode. showTipsDialog builds and immediately shows an
 * informational dialog with a caller-supplied content view and routes each button to an optional
 * listener. Both dialogs are non-cancelable and consume back-key presses.
 */
package com.youku.youkulive.uikit.runtimepermission;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.youku.garbeto.baselib.runtimepermission.SettingPage;
import com.youku.youkulive.uikit.dialog.DialogUtil;
import com.youku.youkulive.uikit.dialog.YKLiveDialog;

public class PermissionUtils {
    /**
     * The settings intent is chosen by a device-manufacturer check. Any exception while building
     * or launching it is only printed, so no page opens and no result comes back for requestCode.
     */
    private static void startAppPermissionSettings(Activity context, int requestCode) {
        Intent intent = null;
        try {
            intent = Manufacturer.isVivo() ? SettingPage.vivo(context) : SettingPage.common(context);

            context.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog is returned without being shown; the caller must call show(). The cancel button
     * only notifies the optional listener.
     */
    static Dialog getGoSettingDialog(final Activity activity, String rational, final int requestCode, final PermissionCompat.OnCanceledListener onCanceledListener) {
        YKLiveDialog.DialogConfig config = new YKLiveDialog.DialogConfig();
        config.title = "权限设置";
        config.content = rational;
        config.okText = "去设置";
        config.onOkBtnClickListener = new YKLiveDialog.OnDialogButtonClickListener() {
            @Override
            public void onClick(View v) {
                startAppPermissionSettings(activity, requestCode);
            }
        };
        config.onCancelBtnClickListener = new YKLiveDialog.OnDialogButtonClickListener() {
            @Override
            public void onClick(View v) {
                if (onCanceledListener != null) {
                    onCanceledListener.onCanceled();
                }
            }
        };
        Dialog dialog = DialogUtil.createDialog(activity, config);

        dialog.setCancelable(false);
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes back-key events with no repeat, so a back press neither
                // reaches the activity nor dismisses the dialog.
                return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
            }
        });

        return dialog;
    }

    /**
     * The cancel button is configured hidden, so the user normally leaves through the OK button
     * (confirmed listener) or the close button (closed listener). Every listener may be null.
     */
    public static void showTipsDialog(final Activity activity, String title, View rational, final PermissionCompat.OnConfirmedListener onConfirmedListener, final PermissionCompat.OnCanceledListener onCanceledListener, final PermissionCompat.OnCloseListener onCloseListener) {

        YKLiveDialog.DialogConfig config = new YKLiveDialog.DialogConfig();
        config.title = title;
        config.contentView = rational;
        config.okText = "我知道了";
        config.cancelText = "取消";
        config.isShowCancelBtn = false;
        config.isShowCloseBtn = true;
        config.onOkBtnClickListener = new YKLiveDialog.OnDialogButtonClickListener() {
            @Override
            public void onClick(View v) {
                if (onConfirmedListener != null) {
                    onConfirmedListener.onconfirmed();
                }
            }
        };
        config.onCancelBtnClickListener = new YKLiveDialog.OnDialogButtonClickListener() {
            @Override
            public void onClick(View v) {
                if (onCanceledListener != null) {
                    onCanceledListener.onCanceled();
                }
            }
        };
        config.onCloseBtnClickListener = new YKLiveDialog.OnDialogButtonClickListener() {
            @Override
            public void onClick(View v) {
                if (onCloseListener != null) {
                    onCloseListener.onClosed();
                }
            }
        };
        Dialog dialog = DialogUtil.createDialog(activity, config);
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // This is the same back-key handling as the settings dialog, so a back press does
                // not close this dialog either.
                return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
            }
        });
        // Shown here rather than returned, so the caller holds no reference to dismiss it.
        dialog.show();
    }
}
