/*
 * Lets a Weex page show a virtual-coin exchange dialog for given ucoins and starcoins amounts, and
 * close it again. open stores both amount strings and gets the widget engine instance, then builds
 * the dialog from that instance's context. When an exchange happens, the dialog's callback fires a
 * global "rechargecallback" event to the page and dismisses the dialog. The module tracks one
 * dialog, and destroy releases it.
 */
package com.youku.live.dago.widgetlib.module;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.Destroyable;
import com.taobao.weex.common.WXModule;
import com.youku.live.recharge.virtualcoins.VirtualCoinsExchangeDialog;
import com.youku.live.widgets.protocol.IEngineInstance;
import com.youku.live.widgets.widgets.weex.WeexHelper;

import java.util.HashMap;
import java.util.Map;

public class YKLVirtualCoinsModule extends WXModule implements Destroyable {
    private IEngineInstance mEngineInstance;
    private String mUCoins;
    private String mStarCoins;
    private VirtualCoinsExchangeDialog mDialog;

    @JSMethod
    public void open(Map<String,String> dict, JSCallback callback){
        IEngineInstance instance = WeexHelper.getWidgetEngineInstance(this);
        // The amounts are kept in fields, so a call with a null or empty map reuses the values
        // from the previous call.
        if (dict != null && dict.size() > 0){
            mUCoins = dict.get("ucoins");
            mStarCoins = dict.get("starcoins");
        }
        if(instance != null){
            mEngineInstance = instance;
            showVirtualCoinsExchangeDialog(mEngineInstance.getContext());
        }
    }

    @JSMethod
    public void close(){
        closeDialog();
    }

    private void showVirtualCoinsExchangeDialog(Context context){
        // Both strings must be non-empty; Long.parseLong throws NumberFormatException on text like
        // "12a".
        if (!TextUtils.isEmpty(mUCoins) && !TextUtils.isEmpty(mStarCoins)){
            long ucoins = Long.parseLong(mUCoins);
            long startcoins = Long.parseLong(mStarCoins);
            // Dismisses any earlier dialog before the field is overwritten.
            closeDialog();
            mDialog = new VirtualCoinsExchangeDialog(context, ucoins, startcoins);
            mDialog.setExchangeCallback(new VirtualCoinsExchangeDialog.ExchangeCallback() {
                @Override
                public void onDoExchange() {
                    mWXSDKInstance.fireGlobalEventCallback("rechargecallback", new HashMap<String, Object>());
                    closeDialog();
                }
            });
            mDialog.show();
        }
    }

    /**
     * Only dismisses the dialog and keeps the reference.
     */
    private void closeDialog(){
        if (mDialog != null){
            mDialog.dismiss();
        }
    }

    @Override
    public void destroy() {
        // Dismisses the dialog and drops the reference.
        if (mDialog != null){
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
