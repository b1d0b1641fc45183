/*
 * Shows a protocol dialog through a Weex module method and reports the user's response through two
 * callbacks. `open` builds a fresh dialog on the engine instance's context. A click on the dialog
 * invokes the success callback, and a cancel invokes the failure callback. `destroy` cancels the
 * dialog if it is still showing and drops the single stored reference.
 */
package com.youku.live.dago.widgetlib.module;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.Destroyable;
import com.taobao.weex.common.WXModule;
import com.youku.live.recharge.View.ExchargeProcotolDialog;
import com.youku.live.widgets.protocol.IDataHandler;
import com.youku.live.widgets.protocol.IEngineInstance;
import com.youku.live.widgets.widgets.weex.WeexHelper;

import java.util.Map;

public class DagoExchargeAuthorizeModule extends WXModule implements Destroyable, IDataHandler {
    /**
     * Holds the dialog from the latest `open` call; it is null before the first call and after
     * `destroy`.
     */
    private ExchargeProcotolDialog exchargeProcotolDialog;

    @JSMethod
    public void open(Map<String, Object> options, final JSCallback successCallback, final JSCallback failedCallback) {
        IEngineInstance engineInstance = WeexHelper.getWidgetEngineInstance(this);
        // Without an engine instance no dialog is shown and neither callback runs.
        if (engineInstance!= null) {
            // An earlier dialog is cancelled before the field is replaced, so repeated `open`
            // calls do not leave several dialogs on screen.
            if (exchargeProcotolDialog != null) {
                exchargeProcotolDialog.cancel();
            }
            exchargeProcotolDialog = new ExchargeProcotolDialog(engineInstance.getContext());
            exchargeProcotolDialog.setOnClickListener(new ExchargeProcotolDialog.OnClickListener() {
                @Override
                public void onClick() {
                    if (successCallback != null) {
                        successCallback.invoke(null);
                    }
                }
            });
            exchargeProcotolDialog.setOnCancelListener(new ExchargeProcotolDialog.OnCancelListener() {
                @Override
                public void onCancel() {
                    if (failedCallback != null) {
                        failedCallback.invoke(null);
                    }
                }
            });
            exchargeProcotolDialog.show();
        }
    }

    @JSMethod
    public void close() {

    }

    @Override
    public void destroy() {
        // Only a visible dialog is cancelled, but the field is cleared in every case.
        if (exchargeProcotolDialog != null &&
                exchargeProcotolDialog.isShowing()) {
            exchargeProcotolDialog.cancel();
        }
        exchargeProcotolDialog = null;
    }

    @Override
    public void onDataChanged(String key, Object oldValue, Object newValue) {

    }
}
