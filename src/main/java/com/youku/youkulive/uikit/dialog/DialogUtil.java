package com.youku.youkulive.uikit.dialog;

import android.app.Activity;
import android.app.Dialog;

/**
 * Function ：对话框工具类
 */

public class DialogUtil {
    /**
     * 展示对话框
     *
     * @param context
     * @param title
     * @param content
     * @param l 确认按钮事件监听
     */
    public static void showDialog(Activity context, String title, String content, YKLiveDialog.OnDialogButtonClickListener l) {
        // Other fields keep their DialogConfig defaults, so the cancel button is shown. A null
        // listener makes OK only dismiss the dialog.
        YKLiveDialog.DialogConfig dialogConfig =new YKLiveDialog.DialogConfig();
        dialogConfig.title=title;
        dialogConfig.content=content;
        dialogConfig.onOkBtnClickListener=l;
        Dialog dialog=createDialog(context,dialogConfig);
        dialog.show();
    }


    /**
     * 创建dialog,这样子方便使用者修改里面的形式
     *
     * @param context
     * @param dialogConfig
     * @return
     */
    public static Dialog createDialog(Activity context, YKLiveDialog.DialogConfig dialogConfig) {
        // Returns the dialog without showing it; the caller must call show().
        return new YKLiveDialog(context,dialogConfig);
    }

}
