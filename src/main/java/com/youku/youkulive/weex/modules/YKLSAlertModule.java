/*
 * Shows alert dialogs for Weex pages and closes them on request or when the module is destroyed.
 * open reads texts and flags from params with defaults and builds a dialog on the widget engine's
 * context. It shows the dialog with a confirm button and an optional cancel button that report the
 * choice to JS through callback. Shown dialogs are recorded so closeAll and destroy can dismiss
 * them.
 */
package com.youku.youkulive.weex.modules;

import android.os.Build;
import android.text.Html;
import android.text.TextUtils;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.Destroyable;
import com.taobao.weex.common.WXModule;
import com.youku.live.widgets.protocol.IEngineInstance;
import com.youku.live.widgets.widgets.weex.WeexHelper;
import com.youku.youkulive.room.dialog.YKLAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"unused", "unchecked"})
public class YKLSAlertModule extends WXModule implements Destroyable {

    public static final String MODULE_NAME = "dago-alert";

    // The latest dialog built by open, whether or not it was shown; destroy dismisses it
    // separately because it may not be in the list.
    private YKLAlertDialog mAlertDialog;
    // Holds only the dialogs open actually showed; closeAll empties it.
    private List<YKLAlertDialog> mAlertDialogList = new ArrayList<>();

    @JSMethod
    public void open(Map<String, Object> params, JSCallback callback) {
        // Present values must be Strings and maskClosable a Boolean; any other type throws
        // ClassCastException out of open. Absent keys fall back to these literals, so with no
        // cancelButtonTitle no cancel button is set.
        String backgroundImage = params.containsKey("backgroundImage") ? (String) params.get("backgroundImage") : "";
        String titleLabel = params.containsKey("titleLabel") ? (String)params.get("titleLabel") : "温馨提示";
        String subTitle = params.containsKey("subTitle") ? (String) params.get("subTitle") :"";
        String confirmButtonTitle = params.containsKey("confirmButtonTitle") ? (String) params.get("confirmButtonTitle") : "确认";
        String cancelButtonTitle = params.containsKey("cancelButtonTitle") ? (String) params.get("cancelButtonTitle") : "";
        boolean maskClosable = params.containsKey("maskClosable") ? (Boolean) params.get("maskClosable") : true;
        // Without an engine instance, nothing is built and callback is never called.
        IEngineInstance engineInstance = WeexHelper.getWidgetEngineInstance(this);
        if (engineInstance != null) {
            mAlertDialog = new YKLAlertDialog(engineInstance.getContext());
            if (!TextUtils.isEmpty(backgroundImage)) {
                mAlertDialog.setBackground(backgroundImage);
            }

            mAlertDialog.setMaskClosable(maskClosable);
            mAlertDialog.setTitle(titleLabel);

            // The dialog is only built and shown when a subtitle is given
            if (!TextUtils.isEmpty(subTitle)) {
                // Html.fromHtml strips markup to plain text, so "<b>Hi</b>" shows as "Hi"; API 24
                // and above use the flags overload.
                String content = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(subTitle, Html.FROM_HTML_MODE_LEGACY).toString() : Html.fromHtml(subTitle).toString();
                mAlertDialog.setContent(content);

                // The default confirm label is non-empty, so a confirm button is set unless the
                // page passes an empty title.
                if (!TextUtils.isEmpty(confirmButtonTitle)) {
                    mAlertDialog.setConfirmButtonListener(confirmButtonTitle, new YKLAlertDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(YKLAlertDialog dialog) {
                            Map<String, Object> parms = new HashMap<>();
                            // Both buttons reply under the same key, true here and false for
                            // cancel, so the page reads one field to learn the choice.
                            parms.put("isConfirm", true);
                            // invoke releases the JS callback after this call, since the dialog
                            // is dismissed and no later button press can reach it.
                            callback.invoke(parms);

                            dialog.dismiss();
                        }
                    });
                }

                if (!TextUtils.isEmpty(cancelButtonTitle)) {
                    mAlertDialog.setCancelButtonListener(cancelButtonTitle, new YKLAlertDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(YKLAlertDialog dialog) {

                            Map<String, Object> parms = new HashMap<>();
                            parms.put("isConfirm", false);
                            callback.invoke(parms);

                            dialog.dismiss();
                        }
                    });
                }

                // Each call replaces mAlertDialog, so earlier dialogs stay reachable only through
                // mAlertDialogList.
                mAlertDialog.show();

                mAlertDialogList.add(mAlertDialog);
            }
        }

    }

    @JSMethod
    public void closeAll() {
        // Dismisses the dialogs in the order they were opened and skips any already closed, then
        // drops every reference.
        int alertCount = mAlertDialogList.size();
        for (int i = 0; i < alertCount; ++i) {
            YKLAlertDialog alertDialog = mAlertDialogList.get(i);
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        }

        mAlertDialogList.clear();
    }

    @Override
    public void destroy() {
        // Every recorded dialog is dismissed, then the most recently opened one.
        closeAll();
        if (mAlertDialog != null) {
            if (mAlertDialog.isShowing()) {
                mAlertDialog.dismiss();
            }
            // Cleared so the destroyed module no longer holds the dialog.
            mAlertDialog = null;
        }
    }
}
